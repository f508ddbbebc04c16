/*
 * Stores per-account values in one private shared-preferences file by suffixing every key with the
 * current account uid. init must run first, because every other method uses the preferences it
 * opens. Writes use apply, so they reach disk asynchronously, while later reads in the same
 * process already see them.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.gameservice.user.AccountManager;

public final class AccountPrefs {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("sdk_account_pref", Context.MODE_PRIVATE);
    }

    public static void remove(String key) {
        key = buildKey(key);
        prefs.edit().remove(key).apply();
    }

    public static void setInt(String key, int value) {
        key = buildKey(key);
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        key = buildKey(key);
        return prefs.getInt(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        key = buildKey(key);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        key = buildKey(key);
        return prefs.getBoolean(key, defValue);
    }

    public static void setString(String key, String value) {
        key = buildKey(key);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns an empty string when the key is absent for this account.
     */
    public static String getString(String key) {
        key = buildKey(key);
        return prefs.getString(key, "");
    }

    public static void setLong(String key, long value) {
        key = buildKey(key);
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        key = buildKey(key);
        return prefs.getLong(key, defaultValue);
    }

    private static String buildKey(String key) {
        // For example, key level with uid 42 becomes level_42. Values stored under one uid are not
        // seen once the uid changes.
        return key + "_" + AccountManager.getAccountUid();
    }

}
