/*
 * Fetches the latest game hall download info from a remote endpoint. If the reported version is
 * numerically newer than the installed game hall, link, tips and version are stored in preferences
 * and event 19 is dispatched. The request starts through ThrottledTask.refreshNow under the
 * "gamehall_last_check_time" key. onResponse runs only after ResultTask has judged the response
 * valid.
 */
package com.obtatec.gameservice.common;

import android.text.TextUtils;

import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;

import org.json.JSONObject;

public class GameHallUpdateChecker {

	public static void checkGameHallUpdate() {
		new ThrottledTask("gamehall_last_check_time") {

			@Override
			protected String getSource() {
				return HttpUtils.httpGet("http://api.example/Api/Sdk_DownloadUrl/getUrl", null);
			}

			@Override
			protected void onResponse(String response) {
				try {
					// A missing "data" object throws and is logged below. Missing fields become
					// empty strings through optString, and an empty version is rejected.
					JSONObject jResult = new JSONObject(response);
					JSONObject jData = jResult.getJSONObject("data");
					String link = jData.optString("link");
					String tips = jData.optString("update_tips");
					String version = jData.optString("version");
					if (!isVersionNewer(version)) {
						GameSdkLog.logDebug("GameHallApkInfoChecker", "gamehall version link invalid");
						return;
					}
					saveInfo(link, tips, version);
					EventCenter.dispatch(19);
				} catch (Exception e) {
					GameSdkLog.logWarnThrowable("GameHallApkInfoChecker", GameSdkLog.getCallerTrace(), e);
				}
			}

			private void saveInfo(String link, String tips, String version) {
				PreferenceUtils.putString("gamehall_info_link_key", link);
				PreferenceUtils.putString("gamehall_info_tips_key", tips);
				PreferenceUtils.putString("gamehall_info_version_key", version);
			}
		}.refreshNow();
	}

	private static boolean isVersionNewer(String version) {
		if (TextUtils.isEmpty(version)) {
			return false;
		}
		// Example: remote "2.10" against installed "2.9" compares 10 with 9, which is positive, so
		// it is newer. Equal versions are not.
		return compareVersions(version, GameUtils.getGameHallVersionName()) > 0;
	}

	// Compares dotted versions part by part as numbers, so "10.0" is newer than "9.2".
	private static int compareVersions(String version, String other) {
		String[] parts = version.split("\\.");
		String[] otherParts = other.split("\\.");
		for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
			int diff = versionPart(parts, i) - versionPart(otherParts, i);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	/**
	 * Missing parts count as 0, so "1.2" equals "1.2.0". Parts that are not numbers, such as
	 * "beta", also count as 0.
	 */
	private static int versionPart(String[] parts, int index) {
		try {
			return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
