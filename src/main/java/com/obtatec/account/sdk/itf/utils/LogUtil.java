package com.obtatec.account.sdk.itf.utils;

import android.util.Log;

/**
 * Log output of the account SDK under one tag; a Throwable passed to e() is logged with its stack.
 */
public class LogUtil {
    private static final String TAG = "GnAccountSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void e(Object o) {
        if (o instanceof Throwable) {
            Log.e(TAG, "", (Throwable) o);
        } else {
            Log.e(TAG, String.valueOf(o));
        }
    }
}
