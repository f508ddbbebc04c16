/*
 * Builds a signing fingerprint for an installed package by getting its signatures from the
 * PackageManager and joining the MD5 digest of each certificate. Each failure shows a message
 * through the shared ToastEnumUtil toast and ends in an empty result.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignUtil {
    private final Context ctx;

    public SignUtil(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Returns "" when no signatures are found. With two certificates the result is both digests
     * joined with no separator, in the order the platform returns them.
     */
    public String getSign(String packageName) {
        Signature[] signs = getRawSignature(ctx, packageName);
        if (signs == null || signs.length == 0) {
            ToastEnumUtil.builder.displayShort("signs is null");
            return "";
        }

        String sign = "";
        for (Signature signature : signs) {
            byte[] certBytes = signature.toByteArray();
            sign += MD5.getMessageDigest(certBytes);
        }
        return sign;
    }

    /**
     * Returns null for a null or empty name, an unknown package or missing info, and getSign
     * checks for that null.
     */
    private Signature[] getRawSignature(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            ToastEnumUtil.builder.displayShort("getSignature, packageName is null");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            ToastEnumUtil.builder.displayShort("NameNotFoundException");
            return null;
        }
        if (info == null) {
            ToastEnumUtil.builder.displayShort("info is null, packageName = " + packageName);
            return null;
        }
        return info.signatures;
    }

}
