/*
 * Keeps the pass key in a caller-supplied SharedPreferences under "pass_key", encoded through Hex
 * on write and decoded on read. It also manages a boolean flag stored under the key ENCRYPED_TAG.
 * The same string serves as both the log tag and the flag's preference key.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.SharedPreferences;

import com.evbeto.account.sdk.itf.utils.LogUtil;

public class PassKeyUtil {

    private static String encrypedTag = "ENCRYPED_TAG";

    /**
     * A null key or null prefs is logged and nothing is written; commit writes synchronously.
     */
    public static void storePassKey(SharedPreferences sp, String passKey) {
        if (passKey == null || sp == null) {
            // the pass key itself is not written to the log
            LogUtil.e(encrypedTag, "passKey =" + (passKey == null ? "null" : "***") + "sp =" + sp);
            return;
        }
        LogUtil.d(encrypedTag, "storePassKey");
        sp.edit().putString("pass_key", encodePasskey(passKey)).commit();
    }

    private static String getPassKey(SharedPreferences sp) {
        LogUtil.d(encrypedTag, "getPassKey");
        String encrypedPassKey = sp.getString("pass_key", null);
        if (encrypedPassKey == null) {
            LogUtil.d(encrypedTag, "encrypedPassKey is null");
            return null;
        }
        String passKey = Hex.decode(encrypedPassKey);
        return passKey;
    }

    private static boolean hasEncryptTag(SharedPreferences sp) {
        boolean hasEncrypt = sp.getBoolean(encrypedTag, false);
        LogUtil.d(encrypedTag, "hasEncryptTag =" + hasEncrypt);
        return hasEncrypt;
    }

    public static void storeEncryptTag(SharedPreferences sp) {
        sp.edit().putBoolean(encrypedTag, true).commit();
    }

    /**
     * The flag defaults to false, so prefs where storeEncryptTag was never called report true.
     */
    public static boolean hasNotEncryptTag(SharedPreferences sp) {
        boolean hasEncrypt = sp.getBoolean(encrypedTag, false);
        LogUtil.d(encrypedTag, "hasEncryptTag =" + hasEncrypt);
        return !hasEncrypt;
    }

    /**
     * Decodes the stored value, so the result is true only when "pass_key" exists and Hex.decode
     * returns non-null for it.
     */
    public static boolean hasStoredPassKey(SharedPreferences sp) {
        String passkey = getPassKey(sp);
        return passkey != null;
    }

    public static String encodePasskey(String passKey) {
        return Hex.encode(passKey);
    }

    public static String decodePasskey(String passKey) {
        return Hex.decode(passKey);
    }

}
