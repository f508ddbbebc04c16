package com.zaltavia.statistics.util;

import android.os.Build;
import android.os.SystemProperties;

/**
 * 机型、ROM与协议相关的常量
 */
public class Config {
    /**
     * Read once when the class loads; later property changes are not seen.
     */
    public static boolean improvementCheck = true;
    public static String model = Build.MODEL;
    public static String romVersion = CommonUtils.getRomVersion();
    public static String modelSoftwareVersion = Build.DISPLAY;
    public static String protocolTag = "v5";
    /**
     * Each flag is true only for that exact property value.
     */
    public static boolean mtkMultiSim = "true".equals(SystemProperties.get("ro.mediatek.gemini_support", ""));
    public static boolean qcMultiSim = "dsds".equals(SystemProperties.get("persist.radio.multisim.config", ""));

    /**
     * @return 系统属性的值,没有时为空串
     */
    public static String getConfigValue(String key) {
        return SystemProperties.get(key, "");
    }
}
