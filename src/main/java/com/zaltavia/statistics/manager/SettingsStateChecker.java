/*
 * Reads the "user_experience" integer through a system settings class found by reflection, so this
 * code still loads where that class is absent. 1 means enabled and 0 disabled. Any other value,
 * including the -1 default for a missing setting, or any reflection failure, ends in a
 * RuntimeException, which isSettingSupported turns into false.
 */
package com.zaltavia.statistics.manager;

import android.content.ContentResolver;
import android.content.Context;

import com.zaltavia.statistics.util.LogUtils;

import java.lang.reflect.Method;

public class SettingsStateChecker extends ImprovementStateProbe {

    private static final String logTag;

    static {
        logTag = "e";
    }

    public SettingsStateChecker(Context context) {
        super(context);
    }

    @Override
    protected boolean checkImprovementState() {
        try {
            Class<?> amigoProvider = Class.forName("amigo.provider.AmigoSettings");
            Method method = amigoProvider.getMethod("getInt", ContentResolver.class, String.class, int.class);
            // getInt is invoked as a static method, so reflection ignores the receiver argument.
            int result = (Integer) method.invoke(amigoProvider, context.getContentResolver(), "user_experience", -1);

            if (result == 0) {
                return false;
            }
            if (result == 1) {
                return true;
            }

        } catch (Exception e) {
            LogUtils.debug(logTag , "getImprovementStateFromSetting() " + e.toString());
        }

        // Reached for any value other than 0 or 1, and after a caught exception.
        throw new RuntimeException("can not get state from setting");
    }

    public boolean isSettingSupported() {
        try {
            checkImprovementState();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

}
