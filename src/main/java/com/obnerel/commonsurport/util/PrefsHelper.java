/*
 * Wraps the app's default SharedPreferences for int and string values. The constructor loads the
 * preferences once, and every getter and setter uses that same instance.
 */
package com.obnerel.commonsurport.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

@SuppressLint("NewApi")
public class PrefsHelper {

    private SharedPreferences prefs = null;

    private Context context;

    public PrefsHelper(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public void putInt(String key, int value) {
        // Each put builds its own editor and commits one key synchronously, ignoring the success
        // flag that commit returns; the getters return the given default when a key is absent.
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
