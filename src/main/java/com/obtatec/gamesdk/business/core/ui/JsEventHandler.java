package com.obtatec.gamesdk.business.core.ui;

import android.app.Activity;

import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Answers the events and values an H5 page asks the JS bridge for.
 */
public class JsEventHandler {

    /**
     * "gamehall.close" closes the page, "gamehall.toast" shows data.msg, "gamehall.copy" copies
     * data.text; returns whether the event was handled.
     */
    public static boolean handleEvent(String event, Activity activity, JSONObject data) {
        // Event names match regardless of case. close ignores data, while toast and copy need a
        // non-null data.
        if ("gamehall.close".equalsIgnoreCase(event)) {
            activity.finish();
            return true;
        } else if ("gamehall.toast".equalsIgnoreCase(event)) {
            // optString gives an empty string for a missing key, so a missing msg shows an empty
            // toast.
            ToastUtils.showToastOnUi(data.optString("msg"));
            return true;
        } else if ("gamehall.copy".equalsIgnoreCase(event)) {
            GameUtils.copyToClipboard(data.optString("text"));
            return true;
        }
        return false;
    }

    /**
     * The game's and the player's values a page reads: gameId, appId, packageName, uid, token.
     */
    public static String getValue(String key, JSONObject args) {
        if ("gameId".equals(key)) {
            return AppConfig.getGameId();
        } else if ("appId".equals(key)) {
            return AppConfig.getAppId();
        } else if ("packageName".equals(key)) {
            return AppConfig.getPackageName();
        } else if ("uid".equals(key)) {
            return AccountManager.getAccountUid();
        } else if ("token".equals(key)) {
            return AccountManager.getToken();
        }
        // An unknown key gives an empty string, never null.
        return "";
    }
}
