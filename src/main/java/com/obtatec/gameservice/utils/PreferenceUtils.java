/*
 * Wraps a single private SharedPreferences file named game_service_pref with typed getters and
 * setters. init must run first, because every accessor dereferences the static prefs field that it
 * sets. Writes use apply, so readers see them at once while the disk write happens in the
 * background.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * SharedPreferences 封装工具类。
 */
public class PreferenceUtils {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("game_service_pref", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 存储数值，并加上一个附加的时间间隔。
     */
    public static void putLongWithOffset(String key, long value) {
        // Stores value plus whatever GameUtils.getRandomIntervalMillis returns, so a later read
        // gives a shifted number rather than value itself.
        putLong(key, value + GameUtils.getRandomIntervalMillis());
    }

    public static void saveVersionFromJson(String key, String value) {
        try {
            // Invalid JSON, a null value or a missing version field throws and is swallowed, so
            // nothing is written and any earlier value for key stays.
            JSONObject jsonObject = new JSONObject(value);
            String version = jsonObject.getString("version");
            putString(key, version);
        } catch (Exception e) {}
    }
}
