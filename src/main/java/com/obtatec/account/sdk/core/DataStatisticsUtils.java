/*
 * Counts usage events in SharedPreferences and uploads the totals as one JSON report. record
 * stamps a start time on its first call and then increments a long counter under the event key.
 * uploadData has getData build the report from every stored key starting with "stat_", POSTs it,
 * and judges success from the status code and the response content type. The preferences file is
 * the only shared state, so record must have run at least once, leaving "time" set, before an
 * upload sends anything.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataStatisticsUtils {

	public static final String TAG = "DataStatisticsUtils";

	public static final String DATE_FORMAT_YMDH = "yyyyMMddHHmmss";

	public static final String APP_PACKAGE_NAME = "com.obtatec.account";
	// 移动认证登陆事件统计
	public static final String STAT_FEINT_LOGOUT = "stat_feint_logout"; //打开页面后仅仅选择手机号，但未登陆的事件数
	public static final String STAT_MANUAL_LOGOUT = "stat_manual_logout"; //打开页面后自行填写电话号码，但未登陆的事件数

	// 注册相关
	public static final String STAT_CLICK_REGISTER = "stat_click_register"; //注册 按钮被点击次数
	public static final String STAT_ENTER_REGISTER = "stat_enter_register"; //进入注册界面次数
	public static final String STAT_ENTER_GIONEE_SERVICE = "stat_enter_gionee_service"; //进入金立服务协议界面次数

	// 统计注册界面发出验证码 但 没有收，阅读验证码短信次数
	public static final String STAT_REGISTER_FAIL_NO_SIMCARD = "stat_register_fail_no_simcard"; //无SIM卡
	public static final String STAT_REGISTER_FAIL_SIMCARD_UNKNOW = "stat_register_fail_simcard_unknow"; //SIM卡未知
	public static final String STAT_REGISTER_FAIL_SIMCARD_AIRPLANE_MODE = "stat_register_fail_simcard_airplane_mode"; //SIM卡处于飞行模式
	public static final String STAT_REGISTER_FAIL_SIMCARD_CLOSED = "stat_register_fail_simcard_closed"; //SIM卡被关闭
	public static final String STAT_REGISTER_FAIL_NO_NETWORK = "stat_register_fail_no_network"; //无网络
	public static final String STAT_REGISTER_FAIL_NETWORK_ERROR = "stat_register_fail_network_error"; //网络不可用
	public static final String STAT_REGISTER_FAIL_NO_RECEIVE_SMS = "stat_register_fail_no_receive_sms"; //未收取验证短信

	// 点击入口次数
	public static final String STAT_CLICK_ACCOUNT_MANAGER = "stat_click_account_manager"; //点击帐号管理入口次数
	public static final String STAT_CLICK_CLOUD_SYNCHRONIZER = "stat_click_cloud_synchronizer"; //点击云同步入口次数
	public static final String STAT_CLICK_CUSTOMER_SERVICE = "stat_click_customer_service"; //点击客户服务入口次数

	/**
	 * 将需要统计的数据保存在SP中
	 */
	public static void record(SharedPreferences sp, String event) {
		// The start time is stored only if none exists yet, so the first recorded event fixes the
		// "time" reported with every counter.
		checkTime(sp);
		long value = sp.getLong(event, 0);
		value++;
		// A missing counter starts at 0, so the first call for an event stores 1 and the fifth
		// stores 5; commit writes synchronously.
		sp.edit().putLong(event, value).commit();

		LogUtil.i(TAG, event + "=" + value);
	}

	private static void checkTime(SharedPreferences sp) {
		String time = sp.getString("time", "");
		if (TextUtils.isEmpty(time)) {
			LogUtil.i(TAG, "checkTime, time is empty, recordTime now");
			recordTime(sp);
		}
	}

	private static void recordTime(SharedPreferences sp) {
		Date now = new Date(System.currentTimeMillis());
		// The pattern gives a 14-digit local timestamp string.
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_YMDH);
		String time = dateFormat.format(now);
		sp.edit().putString("time", time).commit();
		LogUtil.i(TAG, "recordTime, time=" + time);
	}

	/**
	 * Returns false without any network call when getData has nothing to send; network and JSON
	 * errors reach the caller as exceptions.
	 */
	public static boolean uploadData(SharedPreferences sp, String source, String event, Context context)
			throws Exception {
		String requestContent = getData(sp, source, event);
		if (TextUtils.isEmpty(requestContent)) {
			LogUtil.i(TAG, "uploadDataStat cancel, requestContent is empty");
			return false;
		}

		URL url;
		HttpURLConnection connection = null;
		OutputStreamWriter osw = null;
		try {
			url = new URL(AccountConstants.URL.UPLOAD_STATISTICS_DATA);
			LogUtil.i(TAG, "uploadData url=" + AccountConstants.URL.UPLOAD_STATISTICS_DATA);
			connection = (HttpURLConnection) url.openConnection();
			// Enabling output makes the connection send the JSON body as a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type", "application/json");
			osw = new OutputStreamWriter(connection.getOutputStream(), "utf-8");
			osw.write(requestContent);
			osw.flush();
			// Reading the status code sends the request and waits for the reply; the content type
			// is read here because the connection is closed on the next lines.
			int responseCode = connection.getResponseCode();
			String contentType = connection.getContentType();
			LogUtil.i(TAG, "ResponseCode:" + responseCode);
			connection.disconnect();

			// Any 2xx code counts, so 200 and 204 pass while 301 or 404 fail.
			if (HttpURLConnection.HTTP_OK <= responseCode && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
				if (checkContentType(contentType, context)) {
					LogUtil.i(TAG, "uploadDataStat success");
					return true;
				} else {
					LogUtil.i(TAG, "uploadDataStat fail, contentType not right");
					return false;
				}
			} else {
				LogUtil.i(TAG, "uploadDataStat fail, responseCode not right");
				return false;
			}
		} finally {
			// Close errors are only logged, so they cannot replace the result already returned.
			try {
				if (osw != null) {
					osw.close();
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
	}

	/**
	 * Returns null when no start time was ever recorded or no counter exists, which uploadData
	 * treats as nothing to send.
	 */
	private static String getData(SharedPreferences sp, String source, String event) throws Exception {
		JSONArray dataArray = new JSONArray();
		String time = sp.getString("time", "");
		if (TextUtils.isEmpty(time)) {
			LogUtil.i(TAG, "uploadDataStat cancel, time is empty");
			return null;
		}
		Set<? extends Map.Entry<String, ?>> set = sp.getAll().entrySet();
		for (Map.Entry<String, ?> entry : set) {
			if (entry.getKey().startsWith("stat_")) {
				String key = entry.getKey();
				// Values under stat_ keys must be longs, as record writes them; any other type
				// stored under such a key makes this cast throw.
				long val = (Long) entry.getValue();
				JSONArray data = new JSONArray();
				// Each counter becomes a four-element array of key, 0, stored start time and
				// count, for example a register-click counter of 3 yields its key, 0, the time and
				// 3.
				data.put(key).put(0).put(time).put(val);
				dataArray.put(data);
			}
		}
		LogUtil.i(TAG, "dataArray.length = " + dataArray.length());
		if (dataArray.length() == 0) {
			LogUtil.i(TAG, "uploadDataStat cancel, dataArray.lenth()=0");
			return null;
		}
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_YMDH);
		String nowTime = dateFormat.format(now);
		// The user id is empty when none was ever stored.
		String userId = sp.getString("user_id", "");
		JSONObject requestJson = new JSONObject();
		requestJson.put("v", dataArray);
		requestJson.put("u", userId);
		requestJson.put("e", source);
		requestJson.put("s", event);
		requestJson.put("a", DataStatisticsUtils.APP_PACKAGE_NAME);
		requestJson.put("t", nowTime);
		// Every backslash is removed from the serialized text before it is sent.
		String requestContent = requestJson.toString().replace("\\", "");
		LogUtil.i(TAG, "dataContent = " + requestContent);
		return requestContent;
	}

	private static boolean checkContentType(String contentType, Context context) {
		// A missing content type is accepted only on the cmwap mobile APN; otherwise the type must
		// start with one of three media types.
		if (contentType == null) {
			if (isCMWAP(context)) {
				return true;
			} else {
				return false;
			}
		} else {
			return contentType.startsWith("application/octet-stream")
					|| contentType.startsWith("application/json")
					|| contentType.startsWith("text/xml");
		}
	}

	private static boolean isCMWAP(Context context) {
		String current_apn = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Only the exact, case-sensitive extra info "cmwap" of the mobile network qualifies; a
		// missing network or empty extra info does not.
		current_apn = networkInfo == null ? null : networkInfo.getExtraInfo();
		if (current_apn == null || "".equals(current_apn)) {
			return false;
		} else {
			if ("cmwap".equals(current_apn)) {
				LogUtil.e("Current APN is CMWAP");
				return true;
			}
			return false;
		}
	}
}
