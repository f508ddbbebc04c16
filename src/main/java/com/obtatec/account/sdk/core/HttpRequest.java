/*
 * Sends an HTTP or HTTPS POST and reduces the reply to a string map. The body is rawBody when
 * given, otherwise the byte content sent as JSON. For status 200 the whole body is read and
 * interpreted by Content-Type: octet-stream is decrypted with CryptoUtility, JSON is decoded with
 * the given charset, and anything else is treated as picture bytes whose saved path is wrapped in
 * a small JSON object. Status 401 keeps the error body and the WWW-Authenticate header, while
 * other statuses record only "responseCode". Exceptions are logged, and the map built so far is
 * returned.
 */
package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class HttpRequest {

	private static final String TAG = "HttpRequest";
	/**
	 * 1000 * 10 - 50 gives 9950 ms; the field is static, so the setters change the timeout for
	 * every later request in the process.
	 */
	private static int READ_TIMEOUT = 1000 * 10 - 50;
	private static int CONNECT_TIMEOUT = 1000 * 10 - 50;

	public static int getREAD_TIMEOUT() {
		return READ_TIMEOUT;
	}

	public static void setREAD_TIMEOUT(int rEAD_TIMEOUT) {
		READ_TIMEOUT = rEAD_TIMEOUT;
	}

	public static int getCONNECT_TIMEOUT() {
		return CONNECT_TIMEOUT;
	}

	public static void setCONNECT_TIMEOUT(int cONNECT_TIMEOUT) {
		CONNECT_TIMEOUT = cONNECT_TIMEOUT;
	}

	public Map<String, String> sendPostRequeset(String baseUrl, String charset, String content,
			Map<String, String> headerParams, String[] responseHeaders, byte[] rawBody) {
		try {
			LogUtil.i("content=" + content);
			byte[] req = null;
			// Null or empty content becomes no body at all rather than an empty one.
			if (!TextUtils.isEmpty(content)) {
				req = content.getBytes("utf-8");
			}
			return sendPostRequeset(baseUrl, charset, req, headerParams, responseHeaders, null, rawBody);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only if the UTF-8 encoding is unsupported; the caller then gets an empty map
		// with no "responseCode".
		return new HashMap<String, String>();
	}

	public Map<String, String> sendPostRequeset(String baseUrl, String charset, String content,
			Map<String, String> headerParams, String[] responseHeaders) {
		// Passes no rawBody, and the overload above passes no crypto parameters, so octet-stream
		// replies sent through these two overloads get no "content" entry.
		return sendPostRequeset(baseUrl, charset, content, headerParams, responseHeaders, null);
	}

	/**
	 * 发送post请求并获取结果
	 *
	 * @param baseUrl
	 *            请求地址和参数
	 * @param charset
	 *            响应内容编码格式
	 * @param content
	 *            post内容
	 * @param headerParams
	 *            请求头内容
	 * @param responseHeaders
	 *            需要从响应头中读取的字段
	 * @param cryptoUtilityParams
	 *            解密响应内容所需的参数
	 * @param rawBody
	 *            原始请求体,不为空时优先于content发送
	 * @return 结果
	 */
	public Map<String, String> sendPostRequeset(String baseUrl, String charset, byte[] content,
			Map<String, String> headerParams, String[] responseHeaders, CryptoUtilityParams cryptoUtilityParams,
			byte[] rawBody) {
		LogUtil.e("baseUrl=" + baseUrl);
		LogUtil.i("headerParams=" + headerParams);
		// Possible keys are "responseCode", "content", "contentType", each requested header, and
		// "WWW-Authenticate" for a 401.
		Map<String, String> responseInfo = new HashMap<String, String>();

		try {
			URL url = null;
			HttpURLConnection connection = null;

			// A case-sensitive prefix match; only this branch applies the TLS factory and the
			// fixed port from getHttpsConnection.
			if (baseUrl.startsWith("https")) {
				connection = (HttpURLConnection) getHttpsConnection(baseUrl);
			} else {
				url = new URL(baseUrl);
				connection = (HttpURLConnection) url.openConnection();
			}

			connection.setRequestMethod("POST");
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			if (headerParams != null && !headerParams.isEmpty()) {
				for (Map.Entry<String, String> header : headerParams.entrySet()) {
					// Caller headers are set before the body; the content branch below replaces
					// any caller Content-Type with application/json, while rawBody keeps the
					// caller's.
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}

			// 请求
			LogUtil.i(TAG, "send request");

			if (rawBody != null) {
				OutputStream dos = connection.getOutputStream();
				dos.write(rawBody);
				dos.flush();
				dos.close();
			} else if (content != null) {
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream dos = connection.getOutputStream();
				dos.write(content);
				dos.flush();
				dos.close();
			}

			// This waits for the reply; an I/O failure here jumps to the catch, and the returned
			// map is empty.
			int reponseCode = connection.getResponseCode();
			LogUtil.i(TAG, "receive response,reponseCode=" + reponseCode);
			responseInfo.put("responseCode", reponseCode + "");

			String contentType = connection.getHeaderField("Content-Type");
			LogUtil.i(TAG, "Content-Type: " + contentType);

			if (connection.getResponseCode() == 200) {

				// Requested headers are copied even when the reply lacks them, in which case their
				// values in the map are null.
				if (responseHeaders != null) {
					for (int i = 0; i < responseHeaders.length; i++) {
						String key = responseHeaders[i];
						String value = connection.getHeaderField(key);
						responseInfo.put(key, value);
						LogUtil.i(TAG, "responseHeaders key=" + key);
						LogUtil.i(TAG, "responseHeaders value=" + value);
					}
				}
				InputStream is = connection.getInputStream();
				byte[] responseByteArray = readInputStream(is);
				// This match is case-sensitive, unlike the one in isJsckonData.
				if (contentType != null && !contentType.isEmpty() && contentType.contains("application/octet-stream")) {
					if (cryptoUtilityParams != null) {
						// Decrypts with the caller's nonce, timestamp, pass key and IV; without
						// these parameters the map gets no "content".
						String info = CryptoUtility.aesDecryptString(cryptoUtilityParams.getNonce(),
								cryptoUtilityParams.getTs(), cryptoUtilityParams.getPassKey(),
								cryptoUtilityParams.getIv(), responseByteArray);
						responseInfo.put("content", info);

						LogUtil.i(TAG, "content=" + info);
					} else {
						LogUtil.i(TAG, "cryptoUtilityParams is null");
					}
				} else if (isJsckonData(contentType)) {
					responseInfo.put("content", new String(responseByteArray, charset));
				} else {
					// Any other type, or a missing Content-Type, sends the bytes to
					// ResponseUtil.getBitmapPath under PortraitUtil.PHONE_POTRAIT_PATH, and the
					// returned path becomes {"path": ...}.
					String portraitPath = ResponseUtil.getBitmapPath(PortraitUtil.PHONE_POTRAIT_PATH, responseByteArray);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("path", portraitPath);
					responseInfo.put("content", jsonObject.toString());
				}
				responseInfo.put("contentType", connection.getContentType());
				is.close();

			} else if (connection.getResponseCode() == 401) {
				// The 401 body comes from the error stream and is decoded with charset whatever
				// its Content-Type.
				InputStream is = connection.getErrorStream();
				byte[] responseByteArray = readInputStream(is);

				responseInfo.put("content", new String(responseByteArray, charset));
				responseInfo.put("WWW-Authenticate", connection.getHeaderField("WWW-Authenticate"));

				if (responseHeaders != null) {
					for (int i = 0; i < responseHeaders.length; i++) {
						String key = responseHeaders[i];
						String value = connection.getHeaderField(key);
						responseInfo.put(key, value);
					}
				}
				responseInfo.put("contentType", connection.getContentType());
				is.close();

			}
			// disconnect is skipped when an exception jumps to the catch.
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, e);
		}
		LogUtil.i("responseInfo=" + responseInfo);
		return responseInfo;
	}

	private boolean isJsckonData(String contentType) {
		// Case-insensitive, so "Application/JSON; charset=utf-8" also counts as JSON.
		if (!TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("application/json")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1 and closes inStream before
	 * returning; read errors propagate to the caller.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 获取https连接对象
	 *
	 * @param url
	 *            链接地址
	 * @return https连接对象
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	private static URLConnection getHttpsConnection(String url) throws NoSuchAlgorithmException,
			KeyManagementException, IOException, MalformedURLException {
		SSLContext sc = SSLContext.getInstance("TLS");
		// Null key and trust managers make the context use the platform defaults for both.
		sc.init(null, null, new SecureRandom());
		SSLSocketFactory factory = sc.getSocketFactory();

		URL url1 = new URL(url);
		// 正式环境使用443端口,其他环境使用6443端口
		int port = 443;
		// Any port in the URL is replaced: 443 in production and 6443 otherwise. For example, a
		// URL on port 8443 opens port 6443 outside production, with the same protocol, host, path
		// and query, since getFile keeps the path and query.
		if (!GNAccountSDKApplication.isPRO_ENV()) {
			port = 6443;
		}
		HttpsURLConnection con = (HttpsURLConnection) new URL(url1.getProtocol(), url1.getHost(), port, url1.getFile())
				.openConnection();
		con.setSSLSocketFactory(factory);
		return con;
	}
}
