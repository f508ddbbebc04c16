package com.evbeto.account.sdk.itf.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Log output of the account SDK under one tag. Debug and info lines are written only when the
 * host app is debuggable (decided by initServerEnviroment); warnings and errors always are.
 */
public class LogUtil {
    private static final String TAG = "SSUIAccountSDK";
    private static boolean sDebug = false;

    public static void initServerEnviroment(Context context) {
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void e(Object o) {
        if (o instanceof Throwable) {
            Log.e(TAG, String.valueOf(o), (Throwable) o);
        } else {
            Log.e(TAG, String.valueOf(o));
        }
    }
}
