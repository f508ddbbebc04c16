/*
 * Computes MD5 digests of byte arrays and strings, either as the raw 16 bytes or as 32 lowercase
 * hex characters. Failures are logged and give null, or an empty string from getMD5.
 */
package com.obtatec.account.sdk.core.utils;

import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.security.MessageDigest;

public final class MD5 {

    private static final String TAG = "MD5";

    public static final String getMessageDigest(byte[] buffer) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The unsigned shift plus mask picks the high nibble despite sign extension. Byte
                // 0xA5 becomes int 0xFFFFFFA5, which shifts and masks to 0xA, so the pair written
                // is "a5".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return null;
    }

    public static final byte[] getRawDigest(byte[] buffer) {
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            return md;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

        return null;
    }

    public static String getMD5(String val) {

        String md5 = "";

        try {
            // getBytes uses the platform default charset, so non-ASCII text hashes as that
            // encoding's bytes. A null val throws inside the try and leaves the empty string as
            // the result.
            md5 = MD5.getMessageDigest(val.getBytes());
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

        return md5;
    }
}
