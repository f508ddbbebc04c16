/*
 * Gathers device properties and assembles them into one underscore-separated description string.
 * Most values come from system properties read reflectively in getSystemProperty, where the text
 * "null" is passed as the default for a missing value. Model, ROM and Android version have their
 * own underscores turned into plus signs so they cannot add separators. The last segment is the
 * HashUtils device hash passed through CryptoUtils.encryptWithDefaultKey.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obtatec.gameservice.CommonApplication;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 设备信息工具
 */
public final class DeviceInfoUtils {

    public static String getHashedDeviceId() {
        return CryptoUtils.encryptWithDefaultKey(getDeviceIdentity());
    }

    public static String getDeviceIdentity() {
        String deviceId = "";
        // Any failure in HashUtils leaves the empty string, and getHashedDeviceId then encrypts
        // that.
        try {
            deviceId = HashUtils.getDeviceHash(CommonApplication.getInstance().getContext());
        } catch (Exception e) {
        }
        return deviceId;
    }

    public static String getDeviceInfo(boolean hostOperation) {
        StringBuffer buffer = new StringBuffer();
        // When hostOperation is true the custom segment stays the literal "null" and InfoProvider
        // is not consulted.
        String customInfo = "null";
        if(!hostOperation){
            customInfo = getCustomInfo();
        }
        // The segment order is model_channel_rom_androidVersion_width*height_null_custom_hashedId,
        // eight segments in all; channel and custom info are appended without underscore
        // replacement.
        buffer.append(getDeviceModel()).append("_").append(GameUtils.getChannelId()).append("_").append(getRomVersion())
            .append("_").append(getAndroidVersion()).append("_").append(getScreenSize()[0] + "*" + getScreenSize()[1])
            .append("_").append(getPlaceholderValue()).append("_").append(customInfo).append("_").append(getHashedDeviceId());
        return buffer.toString();
    }

    private static String getCustomInfo() {
        return InfoProvider.getInstance().getInfo();
    }

    private static String replaceUnderscores(final String value) {
        return value.replaceAll("_", "+");
    }

    public static String getDeviceModel() {
        String value = getSystemProperty("ro.product.model", "null");
        if (!"null".equals(value)) {
            value = value.trim();
            value = replaceUnderscores(value);
        }
        // The "null" default skips trimming and replacement but is still passed to urlEncode.
        value = GameUtils.urlEncode(value);
        return value;
    }

    // ROM版本号可能不是以数字开头的（例如ROYA9SA10S01V1.0），此时从第一个数字开始取值
    public static String getRomVersion() {
        String value = getSystemProperty("ro.gn.gnromvernumber", "null");
        if (!"null".equals(value)) {
            Pattern patte = Pattern.compile("[0-9]");
            Matcher matcher = patte.matcher(value);
            // Traced on the example above, the first digit is the 9 at index 4, leaving
            // "9SA10S01V1.0"; if there is no digit, the value is kept whole.
            if (matcher.find()) {
                value = value.substring(matcher.start());
            }
        }
        value = replaceUnderscores(value);
        return value;
    }

    public static String getAndroidVersion() {
        String value = getSystemProperty("ro.build.version.release", "null");
        if (!"null".equals(value)) {
            // For example, a release of 11 becomes "Android11", with no separator.
            value = "Android" + value;
        }
        value = replaceUnderscores(value);
        return value;
    }

    /**
     * 获取手机品牌.
     * 
     * @return phone brand
     */
    public static String getBrand() {
        String value = getSystemProperty("ro.product.brand", "null");
        value = GameUtils.urlEncode(value);
        return value;
    }

    public static int[] getScreenSize() {
        Context context = CommonApplication.getInstance().getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Heights from 700 to 800 inclusive report as 800, and heights from 1180 to 1280 report as
        // 1280, so 720 gives 800; widths are never adjusted.
        if (screenHeight >= 700 && screenHeight <= 800) {
            screenHeight = 800;
        }
        if (screenHeight >= 1180 && screenHeight <= 1280) {
            screenHeight = 1280;
        }
        return new int[] { screenWidth, screenHeight };
    }

    /**
     * get system property via reflection call.
     * 
     * @param propName : property name
     * @param defValue : defValue
     * @return value
     */
    public static String getSystemProperty(String propName, String defValue) {
        String value = defValue;
        try {
            // SystemProperties is looked up by name and its get(String, String) is invoked
            // reflectively; any failure along the way is logged and defValue is returned
            // unchanged.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object object = clazz.newInstance();
            Method method =
                    clazz.getMethod("get", new Class[] { String.class, String.class });
            value =
                    (String) method.invoke(object,
                            new Object[] { propName, defValue });
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable("SystemPropertiesUtil",
                    GameSdkLog.getCallerTrace(), e);
        }
        return value;
    }

    /**
     * Always the text "null"; it fills the sixth segment of getDeviceInfo.
     */
    private static Object getPlaceholderValue() {
        return "null";
    }

}
