package com.obtatec.account.sdk.core.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hex form of a string's UTF-8 bytes, as the pass key is stored.
 */
public class Hex {
    /**
     * Each UTF-8 byte becomes two lowercase digits; "hi" gives "6869".
     */
    public static String encode(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Two hex digits per byte, the reverse of encode: "6869" gives "hi".
     */
    public static String decode(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
