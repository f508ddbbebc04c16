package com.obtatec.gamesdk.business.core.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the data the game-hall screens show before their own request answers (the welfare guide
 * JSON, keyed by its page url), in the SDK's own preferences.
 */
public class UiInitializer {
    private static SharedPreferences preferences;

    /**
     * Must run before save or load, which use the preferences field without a null check.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("gamesdk_ui", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String load(String key) {
        // null when nothing was saved under the key.
        return preferences.getString(key, null);
    }
}
