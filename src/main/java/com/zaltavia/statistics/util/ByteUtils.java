package com.zaltavia.statistics.util;

/**
 * 大端字节序转换
 */
public class ByteUtils {

    /**
     * The lowest byte goes last and bytes beyond n are dropped, e.g. toBytes(0x0102, 3) gives 00
     * 01 02.
     */
    public static byte[] toBytes(long value, int n) {
        byte[] bytes = new byte[n];
        for (int i = n - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
