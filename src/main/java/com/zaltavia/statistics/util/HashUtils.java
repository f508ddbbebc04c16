package com.zaltavia.statistics.util;

import java.security.MessageDigest;

public class HashUtils {

    /**
     * @return MD5的十六进制串,失败时为空串
     */
    public static String hash(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x keeps leading zeros, e.g. byte 0x0a gives 0a, so a success is always 32
                // lowercase hex characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
