/*
 * Handles the reply to a request for an SMS verification code. On success it stores the response's
 * "s" value as the password-set session in the application singleton. Error codes 1042 and 1011
 * put a localized message under "info" in the shared bundle. Code 1011 also logs the user out and
 * removes the "isPreRegister" flag from the SDK's shared preferences.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.content.SharedPreferences;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * Title: GetSmsIdentifyCodeGnHttpTaskHandler.java Description: 获取短验证码
 */
public class GetSmsIdentifyCodeGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    
    private static final String TAG = "LoginGnHttpTaskHandler";
    
    public GetSmsIdentifyCodeGnHttpTaskHandler(HttpTaskCommand httpTaskCommond) {
        super(httpTaskCommond);
    }
    
    @Override
    public int getSuccessCode() {
        return 251;
    }
    
    @Override
    public int getFailCode() {
        return 250;
    }
    
    @Override
    public void handleResponseSuccess() throws Throwable {
        super.handleResponseSuccess();
        // org.json getString throws when "s" is absent, so a reply without it fails after the base
        // success handling has already run.
        String seesion = mResponseJSONObject.getString("s");
        // Logs only whether a session arrived, not its value.
        LogUtil.i(TAG, "passwordSetSeesion received=" + (seesion != null));
        GNAccountSDKApplication.getInstance().setPasswordSetSeesion(seesion);
    }
    
    @Override
    protected void handleERROR_1042() {
        mBundle.putString("info",
                GNAccountSDKApplication.getInstance().getContext()
                        .getString(ResourceUtil.getStringId("gn_account_setPassaord_1_error_1042")));
    }
    
    @Override
    protected void handleERROR_1011() {
        mBundle.putString("info",
                GNAccountSDKApplication.getInstance().getContext()
                        .getString(ResourceUtil.getStringId("gn_account_setPassaord_2_error_1011")));
        // The logout comes first, then the pre-register flag is dropped. commit() writes
        // synchronously before the handler returns.
        AccountUtil.logout();
        SharedPreferences spf = GNAccountSDKApplication.getInstance().getContext()
                .getSharedPreferences(GNAccountSDKApplication.getSpName(), 0);
        SharedPreferences.Editor editor = spf.edit();
        editor.remove("isPreRegister");
        editor.commit();
    }
    
}
