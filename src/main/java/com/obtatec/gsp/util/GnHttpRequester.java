/*
 * Sends HTTP GET and POST requests to the base address in GnCommonConfig.sRequestUrl, using the
 * "taskTag" parameter as a path segment, and reads each text response into a GnHttpRespons. It
 * also streams raw bytes from any URL into a file, into a byte array, or into an APK download that
 * reports progress. Every connection comes from getHttpURLConnection, which sets 20-second connect
 * and read timeouts. The sendGet and sendPost overloads all lead into send, which builds the URL,
 * writes any POST body, hands the open connection to makeContent, and disconnects in finally. Both
 * APK download methods share one loop: read a 10 KB chunk, check for cancellation, report
 * progress, write, then compare the byte total with Content-Length and delete the target file on
 * any failure.
 */
package com.obtatec.gsp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 请求http服务
 */
public class GnHttpRequester {
    //默认的http请求返回内容字符编码
    private String defaultContentEncoding;

    public GnHttpRequester() {
        // The platform default charset is used by makeContent whenever the connection's
        // getContentEncoding returns null.
        this.defaultContentEncoding = Charset.defaultCharset().name();
    }

    /**
     * With no params, no taskTag segment and no query string are added, so the request goes to the
     * base address plus a trailing slash.
     */
    public GnHttpRespons sendGet(Context context) throws IOException {
        return send(context, "GET", null, null);
    }

    public GnHttpRespons sendGet(Context context, Map<String, String> params) throws IOException {
        return send(context, "GET", params, null);
    }

    public GnHttpRespons sendGet(Context context, Map<String, String> params, Map<String, String> propertys) throws IOException {
        return send(context, "GET", params, propertys);
    }

    public GnHttpRespons sendPost(Context context) throws IOException {
        return send(context, "POST", null, null);
    }

    public GnHttpRespons sendPost(Context context, Map<String, String> params) throws IOException {
        return send(context, "POST", params, null);
    }

    public GnHttpRespons sendPost(Context context, Map<String, String> params, Map<String, String> propertys) throws IOException {
        return send(context, "POST", params, propertys);
    }

    /**
     * Throws IOException with the NOT_CONNECTION result text when GnCommonUtil.isConnnected
     * returns false, before any connection is opened.
     */
    private GnHttpRespons send(Context context, String method, Map<String, String> params, Map<String, String> propertys) throws IOException {
        if (!GnCommonUtil.isConnnected(context)) {
            throw new IOException(GnResultCode.getResult(GnResultCode.NOT_CONNECTION));
        }

        HttpURLConnection urlConnection = null;
        try {
            String strPathUrl = GnCommonConfig.sRequestUrl;
            if (!strPathUrl.endsWith("/")) {
                strPathUrl = strPathUrl + "/";
            }
            if (params != null) {
                // String concatenation turns a missing taskTag into the text "null". The taskTag
                // entry also stays in params, so it is sent again in the query or body.
                strPathUrl = strPathUrl + params.get("taskTag");
            }
            // Builds the query from every entry, with "?" before the first and "&" before the
            // rest. For example, taskTag=login and user="a b" give
            // ".../login?taskTag=login&user=a+b" in the map's iteration order, because URLEncoder
            // turns a space into "+".
            if (method.equalsIgnoreCase("GET") && params != null) {
                StringBuffer buffer = new StringBuffer();
                int j = 0;
                for (String key : params.keySet()) {
                    if (j == 0) {
                        buffer.append("?");
                    } else {
                        buffer.append("&");
                    }
                    buffer.append(key).append("=").append(encodeValue(params.get(key)));
                    j++;
                }
                strPathUrl += buffer;
            }
            urlConnection = getHttpURLConnection(strPathUrl);
            urlConnection.setRequestMethod(method);
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // Output is enabled only for POST, so a GET never opens a request body.
            urlConnection.setDoOutput(method.equalsIgnoreCase("POST"));
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            // Caller headers are added after the fixed Charset header. addRequestProperty appends
            // rather than replaces, so a caller "Charset" key gives that header a second value.
            if (propertys != null) {
                for (String key : propertys.keySet()) {
                    urlConnection.addRequestProperty(key, propertys.get(key));
                }
            }

            // Each pair is prefixed with "&", so the body starts with "&". Unlike the GET query,
            // values are written as they are, and getBytes() uses the platform default charset.
            if (method.equalsIgnoreCase("POST") && params != null) {

                StringBuffer buffer = new StringBuffer();
                for (String key : params.keySet()) {
                    buffer.append("&").append(key).append("=").append(params.get(key));
                }
                urlConnection.getOutputStream()
                        .write(buffer.toString().getBytes());
                urlConnection.getOutputStream().flush();
                urlConnection.getOutputStream().close();
            }

            // The whole response is read here, inside try, so the body is complete before finally
            // disconnects the connection.
            return makeContent(strPathUrl, urlConnection);
        } finally {
            // This runs on success and on any exception, including those thrown while writing the
            // body or reading the response.
            GnCommonUtil.disconnectHttpURLConnection(urlConnection);
        }
    }

    /**
     * Opening does not contact the server yet. The connection is made on the first getInputStream
     * or getOutputStream call, and each timeout is 20000 ms.
     */
    static HttpURLConnection getHttpURLConnection(String url) throws IOException {
        URL urlObject = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) urlObject.openConnection();
        urlConnection.setConnectTimeout(20000);
        urlConnection.setReadTimeout(20000);
        return urlConnection;
    }

    /**
     * Encodes with UTF-8 and passes null through unchanged.
     */
    private static String encodeValue(String value) throws IOException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Copies the body line by line, then fills the remaining response fields from the connection
     * and its URL, timing the whole step for the debug log.
     */
    private GnHttpRespons makeContent(String urlString, HttpURLConnection urlConnection) throws IOException {
        GnHttpRespons httpResponser = new GnHttpRespons();
        long time = System.currentTimeMillis();
        GnLogUtil.d("-----开始请求url，" + time);

        // For an HTTP error status, HttpURLConnection.getInputStream throws IOException, so error
        // responses reach the caller as exceptions rather than as a GnHttpRespons.
        InputStream in = urlConnection.getInputStream();
        // The reader decodes with the platform default charset and has a 10 KB buffer. readLine
        // removes line terminators, so the text is rebuilt below with "\r\n" after every line,
        // including the last.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in), 10 * 1024);
        httpResponser.contentCollection = new Vector<String>();
        StringBuffer temp = new StringBuffer();
        String line = bufferedReader.readLine();
        while (line != null) {
            httpResponser.contentCollection.add(line);
            temp.append(line).append("\r\n");
            line = bufferedReader.readLine();
        }
        bufferedReader.close();

        // The header value, or the default charset when it is missing, is used below to decode the
        // collected text.
        String ecod = urlConnection.getContentEncoding();
        if (null == ecod) {
            ecod = defaultContentEncoding;
        }

        httpResponser.urlString = urlString;

        httpResponser.defaultPort = urlConnection.getURL().getDefaultPort();
        httpResponser.file = urlConnection.getURL().getFile();
        httpResponser.host = urlConnection.getURL().getHost();
        httpResponser.path = urlConnection.getURL().getPath();
        httpResponser.port = urlConnection.getURL().getPort();
        httpResponser.protocol = urlConnection.getURL().getProtocol();
        httpResponser.query = urlConnection.getURL().getQuery();
        httpResponser.ref = urlConnection.getURL().getRef();
        httpResponser.userInfo = urlConnection.getURL().getUserInfo();

        // The text is turned back into platform-default bytes and decoded with ecod. With the
        // default encoding, this round trip leaves the text unchanged.
        httpResponser.content = new String(temp.toString().getBytes(), ecod);
        httpResponser.contentEncoding = ecod;
        // Response code and message are read after the body, once the connection has already been
        // established.
        httpResponser.code = urlConnection.getResponseCode();
        httpResponser.message = urlConnection.getResponseMessage();
        httpResponser.contentType = urlConnection.getContentType();
        httpResponser.method = urlConnection.getRequestMethod();
        httpResponser.connectTimeout = urlConnection.getConnectTimeout();
        httpResponser.readTimeout = urlConnection.getReadTimeout();
        GnLogUtil.d("-----完成请求url，" + (System.currentTimeMillis() - time));
        return httpResponser;
    }


    public String getDefaultContentEncoding() {
        return this.defaultContentEncoding;
    }

    /**
     * Affects only makeContent calls made after this setter.
     */
    public void setDefaultContentEncoding(String defaultContentEncoding) {
        this.defaultContentEncoding = defaultContentEncoding;
    }

    /**
     * Runs a GET with a null Context and prints a few response fields; any exception is printed
     * instead.
     */
    public static void main(String[] args) {

        try {
            GnHttpRequester r = new GnHttpRequester();
            GnHttpRespons hr = r.sendGet(null);
            System.out.println(hr.getUrlString());

            System.out.println(hr.getProtocol());
            System.out.println(hr.getHost());
            System.out.println(hr.getPort());


            System.out.println(hr.getContentEncoding());
            System.out.println(hr.getMethod());
            System.out.println(hr.getContent());
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }

    }

    /**
     * 保存互联网数据到文件
     *
     * @param urlInternet 互联网地址
     * @param path        文件存放地址
     * @return 保存成功返回true
     */
    public static boolean saveUrlAs(String urlInternet, String path) {
        // Returns false on any exception after printing it, and a partly written file at path is
        // left in place.
        HttpURLConnection urlCon = null;
        DataInputStream dis = null;
        DataOutputStream dos = null;
        try {
            urlCon = getHttpURLConnection(urlInternet);
            dis = new DataInputStream(urlCon.getInputStream());
            dos = new DataOutputStream(new FileOutputStream(path));
            byte buffer[] = new byte[4096];

            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            for (int count; (count = dis.read(buffer)) > 0; ) {
                dos.write(buffer, 0, count);
            }

            dos.flush();
            return true;
        } catch (Exception e) {
            System.out.println(e + urlInternet + path);
            return false;
        } finally {
            GnCommonUtil.closeIOStream(dos, dis);
            // urlCon stays null if getHttpURLConnection threw, so this check keeps disconnect from
            // being called on null.
            if (!GnCommonUtil.isNull(urlCon)) {
                urlCon.disconnect();
            }
        }
    }

    /**
     * 读取互联网图片数据
     *
     * @param urlInternet 互联网地址
     * @return byte[] 图片数据
     */
    public static byte[] getPicData(String urlInternet) {
        // Buffers the whole body in memory and returns null on any failure, including a bad URL or
        // a read error.
        HttpURLConnection urlCon = null;
        DataInputStream dis = null;
        ByteArrayOutputStream outStream = null;
        try {
            urlCon = getHttpURLConnection(urlInternet);
            dis = new DataInputStream(urlCon.getInputStream());

            outStream = new ByteArrayOutputStream();
            byte buffer[] = new byte[4096];
            for (int count; (count = dis.read(buffer)) > 0; ) {
                outStream.write(buffer, 0, count);
            }
            outStream.flush();
            return outStream.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            GnCommonUtil.closeIOStream(dis, outStream);
            GnCommonUtil.disconnectHttpURLConnection(urlCon);
        }
    }

    /**
     * 下载服务端apk
     *
     * @param activity
     * @param urlInternet     互联网地址
     * @param localOutStream  本地输出流
     * @param saveFile        下载的文件，下载失败时删除
     * @param appName         应用名称
     * @param gnDownloadDialog 下载的dialog
     * @param list            非空时表示用户取消了下载
     * @param index           安装包序号，显示在下载进度中
     * @return 下载成功返回true
     */
    public static boolean downloadApp(final Activity activity, String urlInternet, FileOutputStream localOutStream, final File saveFile, final String appName, final GnDownloadDialog gnDownloadDialog, List<Integer> list, final int index) {
        // 下载url指定文件,并保存到参数指定的文件中;
        // urlInternet 要下载文件的url
        // localOutStream 输出到本地的输出流

        HttpURLConnection urlCon = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        // per and perCompatR are declared outside try, so the failure dialog in catch can show the
        // last progress that was reached.
        int per = 0, perCompatR = 0;
        try {

            urlCon = getHttpURLConnection(urlInternet);

            // 获取文件总长度
            long countProgress = urlCon.getContentLength();
            bufferedInputStream = new BufferedInputStream(urlCon.getInputStream());
            // The caller's stream is wrapped here and closed through closeIOStream in finally.
            bufferedOutputStream = new BufferedOutputStream(localOutStream);
            byte buffer[] = new byte[10 * 1024];
            // Shows 0% before the first byte arrives.
            GnDownloadDialog.updateDialog(activity, gnDownloadDialog, appName, 0, 0, "开始下载", false);

            double totalReadedLength = 0, progress = 0;

            long startTimeMillis = 0;
            startTimeMillis = System.currentTimeMillis();
            // len counts progress refreshes and is used only in the console log.
            int len = 1;
            for (int count = 0; (count = bufferedInputStream.read(buffer)) > 0; ) {
                // A non-empty list means the user cancelled. It is checked after each read, so at
                // most one extra chunk is read. The thrown exception goes to catch, which deletes
                // saveFile.
                if (list.size() > 0) {
                    throw new Exception("用户点击了取消操作");
                }

                totalReadedLength += count;
                // 系统时间回拨时跳过本次进度刷新
                if (System.currentTimeMillis() - startTimeMillis >= 0) {
                    startTimeMillis = System.currentTimeMillis();
                    String averageSpeed = "正在下载安装包" + index + "：";
                    String progressText;
                    if (countProgress == -1) {
                        // With no known length, the text shows whole kilobytes read, for example
                        // 25600 bytes becomes "25(KB)". per and perCompatR stay at 0.
                        progressText = (int) (totalReadedLength / 1024.0) + ("(KB)      ");
                    } else {
                        // For example, 512000 of 1024000 bytes gives 0.5, so per is 50 and
                        // perCompatR is 55.
                        progress = totalReadedLength / countProgress;
                        per = (int) (progress * 100);
                        perCompatR = per + 5;
                        progressText = per + "%      ";
                    }


                    System.out.println("---i=" + len + averageSpeed + "," + "count=" + count);

                    String downloadText = averageSpeed + progressText;
                    SpannableStringBuilder downloadBuilder = new SpannableStringBuilder(downloadText);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                    // Colours only the progress part red; the "正在下载安装包N：" prefix keeps its normal
                    // colour.
                    downloadBuilder.setSpan(redSpan, averageSpeed.length(), downloadText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    final int finalPer = per;
                    final int finalPerCompatR = perCompatR;
                    final SpannableStringBuilder finalDownloadBuilder = downloadBuilder;
                    GnDownloadDialog.updateDialog(activity, gnDownloadDialog, appName, finalPer, finalPerCompatR, finalDownloadBuilder, false);
                    len++;
                }
                // A chunk is written only after the cancel check and progress update, so a
                // cancelled chunk is never written.
                bufferedOutputStream.write(buffer, 0, count);
            }
            bufferedOutputStream.flush();
            // A server that declared 1000 bytes but ended the stream after 800 causes a failure,
            // and the file is deleted. The check is skipped when the length is unknown.
            if (!(countProgress == -1 || totalReadedLength == countProgress)) {
                throw new Exception("下载的数据长度和获取到的长度不一致");
            }
            // Set first so that, if the success update throws, the failure dialog still shows 100.
            per = 100;
            perCompatR = 100;
            GnDownloadDialog.updateDialog(activity, gnDownloadDialog, appName, 100, 100, "下载成功", false);

            try {
                // Holds the calling thread for one second before returning true. An interruption
                // is only printed.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            // Every failure ends here, including cancellation and a length mismatch.
            GnCommonUtil.printStackTrace(e);
            try {
                saveFile.delete();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Only MalformedURLException gets a different message. The socket branches and every
            // other exception, including cancellation, show the network text.
            String exceptionMsg = "网络异常，无法连接下载服务器";
            if(e instanceof MalformedURLException){
                exceptionMsg = "无法获取下载地址";
            }else if(e instanceof SocketException){
                exceptionMsg = "网络异常，无法连接下载服务器";
            }else if(e instanceof SocketTimeoutException){
                exceptionMsg = "网络异常，无法连接下载服务器";
            }
            // This is the only updateDialog call that passes true as the last argument.
            GnDownloadDialog.updateDialog(activity, gnDownloadDialog, appName, per, perCompatR, GnResultCode.getResult(GnResultCode.DOWNLOAD_APP_FAILED) + "\r\n" + exceptionMsg, true);
            return false;
        } finally {
            // The streams are closed only after catch has already deleted saveFile.
            GnCommonUtil.closeIOStream(bufferedInputStream, bufferedOutputStream);
            GnCommonUtil.disconnectHttpURLConnection(urlCon);
        }
    }

    /**
     * 脱机使用的时候的更新代码
     *
     * @param activity
     * @param urlInternet       互联网地址
     * @param localOutStream    本地输出流
     * @param saveFile          下载的文件，下载失败时删除
     * @param gnDownloadListener 下载监听，用于判断取消和回调进度
     * @return 下载成功返回true
     * @throws GnException 下载失败
     */
    public static boolean downloadAppForStandalone(final Activity activity, String urlInternet, FileOutputStream localOutStream, final File saveFile, final IGnDownloadListener gnDownloadListener) throws GnException {
        // Uses the same read loop as downloadApp, but asks the listener about cancellation, sends
        // percentages through it, and throws GnException instead of returning false.
        HttpURLConnection urlCon = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            urlCon = getHttpURLConnection(urlInternet);

            // 获取文件总长度
            long countProgress = urlCon.getContentLength();
            bufferedInputStream = new BufferedInputStream(urlCon.getInputStream());
            bufferedOutputStream = new BufferedOutputStream(localOutStream);
            byte buffer[] = new byte[10 * 1024];

            double totalReadedLength = 0, progress = 0;

            long startTimeMillis = 0;
            startTimeMillis = System.currentTimeMillis();

            for (int count = 0; (count = bufferedInputStream.read(buffer)) > 0; ) {
                // Checked after each read, so at most one extra chunk is read after cancelling.
                if (gnDownloadListener.isCancel()) {
                    throw new Exception("用户点击了取消操作");
                }
                totalReadedLength += count;
                // 系统时间回拨时跳过本次进度刷新
                if (System.currentTimeMillis() - startTimeMillis >= 0) {
                    startTimeMillis = System.currentTimeMillis();
                    // When the length is unknown, no progress callback is ever made.
                    if (countProgress != -1) {
                        progress = totalReadedLength / countProgress;
                        // The value is copied into a final local so the Runnable posted to the UI
                        // thread reports this chunk's percentage, even if the loop has moved on by
                        // the time it runs.
                        final int progressUpdate = (int) (progress * 100);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gnDownloadListener.onProgressUpdate(progressUpdate);
                            }
                        });
                    }
                }
                bufferedOutputStream.write(buffer, 0, count);
            }
            bufferedOutputStream.flush();
            // Skipped when the length is unknown; otherwise the byte total must equal the declared
            // length exactly.
            if (!(countProgress == -1 || totalReadedLength == countProgress)) {
                throw new GnException("下载的数据长度和获取到的长度不一致");
            }
            return true;
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
            try {
                saveFile.delete();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            String exceptionMsg = "网络异常，无法连接下载服务器";
            if(e instanceof MalformedURLException){
                exceptionMsg = "无法获取下载地址";
            }else if(e instanceof SocketException){
                exceptionMsg = "网络异常，无法连接下载服务器";
            }else if(e instanceof SocketTimeoutException){
                exceptionMsg = "网络异常，无法连接下载服务器";
            }
            // The caller gets only the mapped message; the original exception is only printed
            // above.
            throw new GnException(exceptionMsg);
        } finally {
            // Runs after saveFile has been deleted on failure, and also after a successful return.
            GnCommonUtil.closeIOStream(bufferedInputStream, bufferedOutputStream);
            GnCommonUtil.disconnectHttpURLConnection(urlCon);
        }
    }

}
