/*
 * Takes account and game details from an Intent's extras and stores them only when they differ
 * from what is already held. processIntent reads the bundle keys and hands them to saveSdkInfo. It
 * then refreshes AppConfig and the account info, even when the intent carries no extras.
 */
package com.obtatec.gameservice.utils;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;

public class GameSdkInfoUtils {

    public static void processIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        processIntentExtras(intent);
        refreshInfo();
    }

    private static void processBundle(Bundle bundle) {
        // Missing keys come back as null and are passed on unchanged to the change checks.
        String gamePkg = bundle.getString("key_game_package");
        String account = bundle.getString("key_account");
        String appId = bundle.getString("app_id");
        String userId = bundle.getString("key_uuid");
        saveSdkInfo(userId, account, appId, gamePkg);
    }

    private static void processIntentExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        processBundle(bundle);
    }

    public static void saveSdkInfo(String uuId, String account, String appId, String gamePkg) {
        // isDataChanged stops at the first difference, checking account, app id, package and then
        // uuid. When none differs, nothing is reset or written.
        if (!isDataChanged(uuId, account, appId, gamePkg)) {
            return;
        }
        // Cached state is cleared before the new values are written, so nothing from the previous
        // account or game survives.
        clearCachedInfo();
        AccountManager.saveAccountUid(uuId);
        AccountManager.saveToken(account);
        AppConfig.setAppId(appId);
        AppConfig.setPackageName(gamePkg);
    }

    private static boolean isDataChanged(String uuId, String account, String appId, String gamePkg) {
        if (AccountManager.isAccountChanged(account)) {
            GameSdkLog.logDebug("GameSdkInfoUtils","account change");
            return true;
        }
        if (AppConfig.appIdDiffers(appId)) {
            GameSdkLog.logDebug("GameSdkInfoUtils","appId change");
            return true;
        }
        if (AppConfig.packageDiffers(gamePkg)) {
            GameSdkLog.logDebug("GameSdkInfoUtils","gamePkgName change");
            return true;
        }
        if (AccountManager.isTokenChanged(uuId)) {
            GameSdkLog.logDebug("GameSdkInfoUtils","userId change");
            return true;
        }
        GameSdkLog.logDebug("GameSdkInfoUtils","data not changed");
        return false;
    }

    private static void clearCachedInfo() {
        AppConfig.reset();
        AccountManager.reset();
    }

    private static void refreshInfo() {
        AppConfig.refresh();
        AccountManager.getAccountInfo(null);
    }
}
