package com.obtatec.account.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small helpers of the profile screen: pictures, masked names, dates and stored strings.
 */
public class CommonUtil {
    /**
     * Pixels on the longer side of the portrait.
     */
    private static final int PORTRAIT_SIZE = 200;

    public static void putPoraitPath(Bundle bundle, String path) {
        bundle.putString("path", path);
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the bytes are never smaller
        // than the picture needs.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The picture scaled down to at most the portrait size on its longer side.
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= PORTRAIT_SIZE) {
            return bitmap;
        }
        // The aspect ratio is kept and integer division rounds down: 800x600 gives 200x150, and
        // 1000x333 gives 200x66.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * PORTRAIT_SIZE / longer,
                bitmap.getHeight() * PORTRAIT_SIZE / longer, true);
    }

    public static void compressFile(String src, String dst) {
        GnSDKCommonUtils.savePortraitBitmap(dst, compressImage(BitmapFactory.decodeFile(src)));
    }

    public static File newFile(String path) {
        return new File(path);
    }

    /**
     * A phone number with its middle four digits hidden, 138****5678; other names unchanged.
     */
    public static String getMaskedName(String name) {
        // Only exactly 11 digits are masked; the first three and last four stay, so any other
        // name, even an all-digit one, passes through.
        if (!TextUtils.isEmpty(name) && name.length() == 11 && TextUtils.isDigitsOnly(name)) {
            return name.substring(0, 3) + "****" + name.substring(7);
        }
        return name;
    }

    public static String formatTime(Calendar calendar, String pattern) {
        // Locale.US keeps digits and month names the same whatever the device language.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    public static void putString2Sp(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        GNAccountSDKApplication.getSp().edit().putString(key, value).commit();
    }
}
