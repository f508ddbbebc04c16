/*
 * Reads app identity values from the package manager: the application's meta-data bundle, the app
 * id and channel id keys inside it, and the version name. getAppIdFromContext turns any lookup
 * failure into AppInfoException. getChannelIdFromContext and getAppVersionName instead log package
 * lookup failures and fall back to "".
 */
package com.zaltavia.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.zaltavia.statistics.exception.AppInfoException;

public class PackageInfoUtils {

	/**
	 * Throws NameNotFoundException for an unknown package or a null ApplicationInfo. The returned
	 * bundle is null when the manifest declares no meta-data.
	 */
	public static Bundle getMetadata(Context context)
			throws NameNotFoundException {
		Bundle metaData = null;
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();

		ApplicationInfo applicationInfo = packageManager
				.getApplicationInfo(packageName,
						PackageManager.GET_META_DATA);
		if (applicationInfo == null) {
			LogUtils.error(
					"PackageInfoUtils",
					LogUtils.getMethodTrace("getMetadata")
							+ " applicationInfo of " + packageName + " is null");
			throw new NameNotFoundException(
					"getApplicationInfo is null");
		}
		metaData = applicationInfo.metaData;

		return metaData;
	}

	// 获取AppID
	private static String getAppId(Bundle metaData, String packageName)
			throws AppInfoException {
		String appId = null;

		// A missing bundle and a missing or empty "YJ_APP_ID" both throw, so callers never receive
		// an empty app id.
		if (CommonUtils.isNull(metaData)) {
			throw new AppInfoException(
					"metaData is null " + packageName);
		}
		appId = metaData.getString("YJ_APP_ID");
		if (CommonUtils.isEmpty(appId)) {
			throw new AppInfoException(
					"metaData appID is null " + packageName);
		}

		return appId;
	}

	// 根据app名称获取AppID;
	public static String getAppIdFromContext(Context context)
			throws AppInfoException {
		String packageName = context.getPackageName();
		String appid = "";
		// Only NameNotFoundException is wrapped here; an AppInfoException from getAppId passes
		// through unchanged.
		try {
			Bundle metaData = getMetadata(context);
			appid = getAppId(metaData, packageName);
		} catch (NameNotFoundException e) {
			throw new AppInfoException(
					"can not find this application " + packageName);
		}

		return appid;
	}

	// 获取ChannelID;
	private static String getChannelId(Bundle metaData, String packageName) {
		// Bundle.getString returns null for an absent key, so the result is "" only when the
		// bundle itself is null.
		if (CommonUtils.isNotNull(metaData)) {
			return metaData.getString("YJ_CHANNEL_ID");
		}
		return "";
	}

	public static String getChannelIdFromContext(Context context) {
		String channelId = "";
		String packageName = context.getPackageName();
		try {
			Bundle metaData = getMetadata(context);
			channelId = getChannelId(metaData, packageName);
		} catch (NameNotFoundException e) {
			LogUtils.error(
					"PackageInfoUtils",
					LogUtils.getMethodTrace("getChannelID")
							+ e.toString());
		}
		return channelId;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		String packageName = "";

		try {
			PackageManager packageManager = context.getPackageManager();
			packageName = context.getPackageName();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			LogUtils.error(
					"PackageInfoUtils",
					LogUtils.getMethodTrace("getAppVersionName")
							+ " can not find " + packageName);
		}

		return versionName;
	}
}
