/*
 * Lets callers set the API key at run time on the shared GnCommplatformImplForBase object, behind
 * a single instance whose getInstance refreshes the static base reference on each call. init and
 * setApiKey both delegate directly to that object. getInstance must therefore come before either
 * of them.
 */
package com.obtatec.gsp.three;

import android.content.Context;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.GnCommplatformImplForBase;

public class GnCommplatformForDynamicSettingApiKey {

    private static GnCommplatformForDynamicSettingApiKey sGnCommplatform = null;
    private static Context sContext = null;
    private static GnCommplatformImplForBase sGnCommplatformImplForBase = null;

    private GnCommplatformForDynamicSettingApiKey(Context context) {
        // 获取ApplicationContext， 防止泄露
        sContext = context.getApplicationContext();
    }

    public static synchronized GnCommplatformForDynamicSettingApiKey getInstance(
            Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformForDynamicSettingApiKey(context);
        }

        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase
                .getInstance(context);
        return sGnCommplatform;
    }

    public void init(Context context, GnEType env, String secret) {
        sGnCommplatformImplForBase.init(context, env, secret);
    }

    /**
     * Forwards the key unchanged to the base object.
     */
    public void setApiKey(String apikey) {
        sGnCommplatformImplForBase.setApiKey(apikey);
    }
}
