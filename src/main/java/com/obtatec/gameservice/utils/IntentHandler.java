package com.obtatec.gameservice.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;

/**
 * Takes the game's app id (app_id) and the player's token (key_account) from the intent that
 * opened the game hall.
 */
public class IntentHandler {
    public static void handle(Intent intent) {
        // A null intent changes nothing.
        if (intent == null) {
            return;
        }
        String account = intent.getStringExtra("key_account");
        String appId = intent.getStringExtra("app_id");
        // Empty or missing extras leave the saved token and app id as they were, so a relaunch
        // without them keeps the earlier values.
        if (!TextUtils.isEmpty(account)) {
            AccountManager.saveToken(account);
        }
        if (!TextUtils.isEmpty(appId)) {
            AppConfig.setAppId(appId);
        }
    }
}
