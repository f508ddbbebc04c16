/*
 * Builds a GET request that describes the app and the device, sends it through the shared HTTP
 * helper's cached GET, and parses the JSON reply into an RTime. All parameter lookups share one
 * try block, so if one throws, the keys put before it are still sent and the later ones are left
 * out.
 */
package com.obnerel.commonsurport.support.comm;

import android.content.Context;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.PhoneInfo;
import com.obnerel.commonsurport.support.bean.RTime;
import com.obnerel.commonsurport.http.HttpRequestHelper;
import com.obnerel.commonsurport.json.GsonUtils;

import java.util.HashMap;

public class DownloadTimeRequester {

	public static RTime fetchTime(Context context) {
		// Fixed host and port of the endpoint that serves the download time, unless the setting
		// commonsurport.download_time.domain names another.
		String domain = System.getProperty("commonsurport.download_time.domain", "http://203.0.113.10:30700");
		String url = domain + "/sdk/download_time";
		HashMap<String, String> paramsMaps = new HashMap<String, String>();
		try {
			paramsMaps.put("packageName", context.getPackageName());
			paramsMaps.put("versionCode", PhoneInfo.getVersionCode(context)
					+ "");
			paramsMaps.put("versionName", PhoneInfo.getVersionName(context));
			paramsMaps.put("uuid", PhoneInfo.getNetworkInfo(context));
			paramsMaps.put("osVersion", PhoneInfo.getOsVersion() + "");
			paramsMaps.put("commpany", PhoneInfo.getManufacturer());
			paramsMaps.put("imei", PhoneInfo.getImei(context));
			paramsMaps.put("phoneDensity", PhoneInfo.getScreenDensity(context)
					+ "");
			paramsMaps.put("deviceType", PhoneInfo.getPhoneType2(context) + "");
			paramsMaps.put("signNature", PhoneInfo.getSignatureMd5(context));
		} catch (Exception e) {
			// After a failed lookup the request still goes out, carrying only the parameters added
			// before the exception.
			MLog.e("sdk", "paramsMaps", e);
		}
		HttpRequestHelper httpRequestHelper = HttpRequestHelper
				.getInstance(context);
		// The last argument is 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
		String result = httpRequestHelper.doGetWithCache(url, paramsMaps, true,
				5 * 60 * 1000L);
		RTime rTime = GsonUtils.fromJson(result, RTime.class);

		return rTime;
	}
}
