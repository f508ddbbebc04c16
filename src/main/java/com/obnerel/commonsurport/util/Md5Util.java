/*
 * Computes an MD5 digest of a string or a byte array and returns it as 32 uppercase hex
 * characters, logging the result. Both entry points share the hex conversion and return an empty
 * string if the digest fails.
 */
package com.obnerel.commonsurport.util;

import com.obnerel.commonsurport.MLog;

import java.security.MessageDigest;

public class Md5Util {

    private final static char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toMd5(String cp) {
        String convet_str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text can hash differently
            // where that charset differs.
            md.update(cp.getBytes());

            byte[] md5 = md.digest();

            convet_str = toHex(md5);
            android.util.Log.d("MD5", "MD5:convet_str = " + convet_str);
        } catch (Exception e) {
            MLog.e("MD5", "MD5.toMd5 Exception", e);
        }
        return convet_str;
    }

    public static String toMd5(byte[] cp) {
        String convet_str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(cp);

            byte[] md5 = md.digest();

            convet_str = toHex(md5);
            MLog.d("MD5", "MD5:convet_str = " + convet_str);
        } catch (Exception e) {
            MLog.e("MD5", "MD5.toMd5 Exception", e);
        }
        return convet_str;
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        // Each byte becomes two characters, so for 0x3C the high nibble 3 and the low nibble 0xC
        // give "3C". Masking before the shift keeps negative bytes in range, so 0xFF gives "FF".
        for (int i = 0; i < b.length; i++) {
            // 高位
            sb.append(hexChar[(b[i] & 0xf0) >>> 4]);

            // 低位
            sb.append(hexChar[b[i] & 0xf]);
        }

        return sb.toString();
    }

}
