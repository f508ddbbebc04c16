package com.obtatec.account.sdk.core;

import com.obtatec.account.sdk.core.utils.MD5;

/**
 * Turns the device IMEI into the device id (sdid) the account server is sent: its MD5 hex.
 */
public class GNDecodeUtils {
    public static String get(String imei) {
        return MD5.getMessageDigest(imei.getBytes());
    }
}
