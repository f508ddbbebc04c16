/*
 * Builds a user-agent style string in the form model/Android release/ROM version/app version name.
 * Two system properties are read by reflection on android.os.SystemProperties, with a fallback
 * default for each. The app version name is looked up for the host package through the
 * PackageManager.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.lang.reflect.Method;

public class UA  {

    public static String get(String appid) {
         String phoneModel = getPhoneSystemInfo("ro.product.model", "Phone");
         String androidVersion = Build.VERSION.RELEASE;
         String version = getPhoneSystemInfo("ro.gn.gnromvernumber","GiONEE ROM4.0.1");
         // indexOf returns -1 when there is no M, so index becomes 0 and the whole string is kept.
         // Otherwise everything after the first M is taken. With the default "GiONEE ROM4.0.1",
         // the first M is at index 9, so romVersion is "4.0.1".
         int index = version.indexOf("M") + 1;
         String romVersion = version.substring(index);
         return phoneModel + "/" + androidVersion + "/" + romVersion + "/" + getVerCode();
    }

    /**
     * Returns "_" only when the package lookup throws. A null versionName would show up as "null"
     * in the string that get joins.
     */
    private static String getVerCode() {
        String versionName = "_";
        try {
            PackageManager manager = GNAccountSDKApplication.getInstance().getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(GNAccountSDKApplication.getInstance().getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return versionName;
    }

    /**
     * Any exception during reflection, whether loading the class, creating the instance, finding
     * get or invoking it, gives back defaultValue.
     */
    private static String getPhoneSystemInfo(String key, String defaultValue) {
        String value = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object object = clazz.newInstance();
            Method method = clazz.getMethod("get", new Class[] {String.class, String.class});
            value = (String) method.invoke(object, new Object[] {key, defaultValue});
        } catch (Exception e) {
            value = defaultValue;
            e.printStackTrace();
        }
        return value;
    }
}
