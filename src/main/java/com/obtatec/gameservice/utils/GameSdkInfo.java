/*
 * Holds the SDK version name, version code and jar type for the process, in one instance created
 * lazily by the holder class. init records the jar type, then reads the version values
 * reflectively as static fields of a build class and keeps their string forms. If reflection
 * throws, the version name falls back to a common config value.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gsp.common.GnCommonConfig;

public class GameSdkInfo {

    private String versionName = "";
    private String versionCode = "";
    private String jarType = "";

    private GameSdkInfo() {

    }

    private static class SdkInfoHolder {
        public static GameSdkInfo INSTANCE = new GameSdkInfo();
    }

    public static GameSdkInfo getInstance() {
        return SdkInfoHolder.INSTANCE;
    }

    public String getVersionName() {
        return versionName;
    }

    public void init(String jarType) {
        try {
            // Set first, so it is kept even when the reflective reads throw.
            this.jarType = jarType;
            String clsName = "com.obtatec.sdk.AmigoGameSDKBuild";
            String fieldName1 = "RELEASE_VERSION_NAME";
            String fieldName2 = "RELEASE_VERSION_CODE";
            Object obj = ReflectUtils.getStaticField(clsName, fieldName1);
            // A null field value leaves the default empty string in place.
            if (obj != null) {
                versionName = obj.toString();
            }

            obj = ReflectUtils.getStaticField(clsName, fieldName2);
            if (obj != null) {
                versionCode = obj.toString();
            }
            GameSdkLog.logDebug(TAG, "SDK versionName : " + versionName + ", SDK versionCode : " + versionCode);
        } catch (Exception e) {
            // Only the name falls back. The code keeps whatever it held before the failure.
            versionName = GnCommonConfig.sGameSDKVersion;
            GameSdkLog.logWarn(TAG, e.getMessage());
        }
    }

    public String getJarType() {
        return jarType;
    }

    private static final String TAG = "aa";

}
