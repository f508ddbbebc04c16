/*
 * Static access to one SharedPreferences file, opened in private mode by init. init must run
 * before any getter or setter, because prefs stays null until then. Calling init again switches
 * every later call to the new file. Writes use apply, so the in-memory value changes at once and
 * is saved to disk in the background.
 */
package com.obtatec.gamesdk.floatwindow.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helper around a single SharedPreferences file.
 */
public final class PrefsHelper {
    private static SharedPreferences prefs;

    public static void init(String preferencesName,Context context) {
        prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public static void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }


    public static void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

}
