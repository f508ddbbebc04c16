/*
 * Reads identifying details of an installed package: its label, an MD5 of its APK file and a
 * combined digest of its signing certificates. It also checks whether a package name qualifies.
 * The signature digest takes the MD5 of each signature and renders it as upper-case
 * colon-separated hex. It then sorts these strings, joins them and hashes the result again.
 */
package com.obtatec.gameservice.utils;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

public class AppPackageUtils {

    /**
     * 获取 packageInfo 中对应app 的名称
     */
    public static String getAppName(PackageInfo packageInfo) {
        return (String) CommonApplication.getInstance().getContext().getPackageManager()
                .getApplicationLabel(packageInfo.applicationInfo);
    }

    public static String getApkMd5(PackageInfo packageInfo) {
        String apkMd5 = "";
        // Hashes the APK at the package's source path, so the cost grows with the file size.
        File srcFile = new File(packageInfo.applicationInfo.sourceDir);
        apkMd5 = GameUtils.getFileMd5(srcFile);
        return apkMd5;
    }

    /**
     * 获得应用签名值
     */
    public static String getSignature(PackageInfo packageInfo) {
        String signature = "";
        final Signature[] arrSignature = packageInfo.signatures;
        // A null or empty signature array yields an empty string.
        if (arrSignature == null) {
            return "";
        }
        if (arrSignature.length > 0) {
            signature = AppPackageUtils.hashSignatures(arrSignature);
        }
        return signature;
    }

    /**
     * 各签名的md5值排序拼接后再求md5
     */
    private static String hashSignatures(Signature[] sigs) {
        ArrayList<String> list = new ArrayList<String>(sigs.length);
        for (Signature s : sigs) {
            list.add(hashSignature(s));
        }
        // Sorting makes the result independent of the order of the signatures in the array.
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
        }
        // The sorted strings are joined with no separator before the final hash.
        return GameUtils.getStringMd5(sb.toString());
    }

    private static String hashSignature(Signature sig) {
        return toColonSeparated(md5Hex(sig.toByteArray()));
    }

    private static String md5Hex(final byte[] data) {
        final char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            final byte[] bytes = digest.digest();
            final char[] toReturn = new char[bytes.length * 2];
            for (int i = 0, j = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                // The byte is sign-extended to int, and the mask after the shift keeps only the
                // high nibble. For example, byte 0xAB gives 'a' and then 'b'.
                toReturn[j++] = hexChar[b >>> 4 & 0x0f];
                toReturn[j++] = hexChar[b & 0x0f];
            }
            // The 16 digest bytes give 32 lower-case hex characters. Any exception yields null,
            // which toColonSeparated turns into an empty string.
            return new String(toReturn);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("DefaultLocale")
    private static String toColonSeparated(final String in) {
        if (TextUtils.isEmpty(in)) {
            return "";
        }
        // Expects an even length, which holds for the 32-character digest. For example, ab12
        // becomes AB:12.
        final char[] chars = in.toUpperCase().toCharArray();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i += 2) {
            if (i != 0) {
                sb.append(":");
            }
            sb.append(chars[i]);
            sb.append(chars[i + 1]);
        }
        return sb.toString();
    }

    /**
     * A name passes only if it counts as third party, is installed and differs from the adaptive
     * value. The first check that fails returns false.
     */
    public static boolean isValidValue(String packageName) {
        if (!GameUtils.isThirdPartyPackage(packageName)) {
            return false;
        }

        if (GameUtils.getInstalledPackageInfo(packageName) == null) {
            return false;
        }

        final String adaptivePackage = GameUtils.getAdaptiveValue();
        if (packageName.equals(adaptivePackage)) {
            return false;
        }

        return true;
    }
}
