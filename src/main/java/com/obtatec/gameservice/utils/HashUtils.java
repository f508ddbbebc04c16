package com.obtatec.gameservice.utils;

import android.content.Context;

import com.obnerel.commonsurport.util.Md5Util;
import com.obnerel.commonsurport.util.PhoneInfo;

/**
 * Hash of the device id, so the raw id never leaves the device.
 */
public final class HashUtils {

    public static String getDeviceHash(Context context) {
        return Md5Util.toMd5(PhoneInfo.getImei(context));
    }
}
