package com.zaltavia.statistics.util;

/**
 * 上传报文的RC4加密,加密与解密是同一运算
 */
public class Rc4Cipher {
    private static final byte[] KEY = "zaltavia_stats_rc4".getBytes();

    /**
     * The state is rebuilt on every call, so each call starts the keystream afresh and applying it
     * twice returns the input; output length equals input length.
     */
    public static byte[] rc4Crypt(byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (KEY[i % KEY.length] & 0xff)) & 0xff;
            swap(s, i, j);
        }
        byte[] result = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            swap(s, i, j);
            result[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return result;
    }

    private static void swap(int[] s, int i, int j) {
        int t = s[i];
        s[i] = s[j];
        s[j] = t;
    }
}
