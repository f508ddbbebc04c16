/*
 * Runs the game-upgrade check as a process-wide singleton. A background task requests upgrade data
 * for the host package over HTTP, parses the JSON data block into an UpgradeInfo and publishes it
 * through EventCenter. setNeedNotify is the only entry point that starts a check. Its flag decides
 * whether the finished check raises the second event and whether a fetched response is kept for
 * reuse. state and upgradeInfo are static and written from the pool thread, while getUpgradeInfo
 * and isUpgradeReady read them from the caller's thread.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeChecker {
    private static final String TAG = "test";
    private static final int STATE_NONE = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_READY = 2;

    private String cachedResponse = "";
    /**
     * volatile because the pool thread reads it twice during a run, so a change made mid-check
     * decides whether event 21 is raised.
     */
    private volatile boolean needNotify = true;

    private static int state = STATE_NONE;
    private static UpgradeInfo upgradeInfo;

    public static UpgradeChecker getInstance() {
        return SingletonHolder.instance;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
        // A new check starts unless one is running; while a check runs, only the flag changes, and
        // the running task picks it up when it reads the flag.
        switch (state) {
            case STATE_NONE:
            case STATE_READY:
                startCheck();
                break;
            case STATE_CHECKING:
                GameSdkLog.logDebug(TAG, "upgrade is checking...,reset mNeedNotify value is:" + this.needNotify);
            default:
                break;
        }
    }

    private void startCheck() {
        // Set before submitting, so a further setNeedNotify call in the meantime does not start a
        // second check.
        state = STATE_CHECKING;
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                // A silent run (needNotify false) always fetches and leaves the response cached,
                // and the next notifying run finds it non-empty, skips the request and then clears
                // it. Example: setNeedNotify(false) fetches R and keeps it; setNeedNotify(true)
                // reuses R; another setNeedNotify(true) fetches again.
                if (!needNotify || TextUtils.isEmpty(cachedResponse)) {
                    cachedResponse = requestUpgradeData();
                }

                GameSdkLog.logDebug(TAG, "getUpgradeData=" + cachedResponse);
                // Overwritten on every run, and set to null when the response is empty, invalid or
                // unparsable.
                upgradeInfo = parseUpgradeInfo(cachedResponse);
                // Marked ready even when upgradeInfo is null, which is why isUpgradeReady checks
                // both.
                state = STATE_READY;
                notifyUpgradeInfo();
                if (!needNotify) {
                    return;
                }
                // listeners are asked to present the result
                EventCenter.dispatch(21, new Object[]{upgradeInfo});
                // Cleared only after a notifying run, so the next notifying run fetches fresh
                // data.
                cachedResponse = "";
            }
        });
    }

    // broadcasts the result of every finished check
    private void notifyUpgradeInfo() {
        EventCenter.dispatch(20, new Object[]{upgradeInfo});
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public boolean isUpgradeReady() {
        return state == STATE_READY && upgradeInfo != null;
    }

    private String requestUpgradeData() {
        // Without a network, the empty string makes parseUpgradeInfo return null.
        if (!GameUtils.isNetworkAvailable()) {
            return "";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            PackageInfo packageInfo = GameUtils
                    .getPackageVersionInfo(GameUtils.getHostPackageName());
            params.put("packageName", packageInfo.packageName);
            params.put("versionName", packageInfo.versionName);
            params.put("versionCode", String.valueOf(packageInfo.versionCode));
        } catch (Exception e) {
            GameSdkLog.logDebug(TAG, e + "");
        }
        return HttpUtils.httpGet("https://game-upgrade.example/Api/Sdk_Game/gameUpgrade", params);
    }

    private UpgradeInfo parseUpgradeInfo(String info) {
        if (TextUtils.isEmpty(info) || !HttpUtils.isValidResponse(info)) {
            return null;
        }

        try {
            // A missing data object throws JSONException and yields null; missing fields inside it
            // become empty strings through optString.
            JSONObject dataJson = new JSONObject(info).getJSONObject("data");
            String upgradeType = dataJson.optString("upgradeType");
            String packageName = dataJson.optString("packageName");
            String newVersionName = dataJson.optString("newVersionName");
            String newVersionCode = dataJson.optString("newVersionCode");
            String appSize = dataJson.optString("appSize");
            String patchSize = dataJson.optString("patchSize");
            String gameId = dataJson.optString("gameId");
            String downloadUrl = dataJson.optString("downloadUrl");

            return new UpgradeInfo(upgradeType,
                    packageName,
                    newVersionName,
                    newVersionCode,
                    appSize,
                    patchSize,
                    gameId,
                    downloadUrl);
        } catch (JSONException e) {
            GameSdkLog.logDebug(TAG, e + "");
        }
        return null;
    }

    private static class SingletonHolder {
        private static UpgradeChecker instance = new UpgradeChecker();
    }

}
