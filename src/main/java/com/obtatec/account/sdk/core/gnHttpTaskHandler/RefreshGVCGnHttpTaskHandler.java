/*
 * Refreshes an app verification code. On a success reply it copies "vda" and "vid" from the
 * response JSON into the shared bundle and returns that bundle as the result.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * 刷新应用验证码 Title: RefreshGVCGnHttpTaskHandler.java
 */
public class RefreshGVCGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    
    private static final String TAG = "RefreshGVCGnHttpTaskHandler";
    
    public RefreshGVCGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
        super(httpTaskCommand);
    }
    
    @Override
    public int getSuccessCode() {
        return 180;
    }
    
    @Override
    public int getFailCode() {
        return 80;
    }
    
    /**
     * 200专用
     */
    @Override
    public void handleResponseSuccess() throws Throwable {
        super.handleResponseSuccess();
        // Both values are read before either is stored. A missing key makes getString throw,
        // leaving the bundle untouched.
        String vad = mResponseJSONObject.getString("vda");
        String vid = mResponseJSONObject.getString("vid");
        mBundle.putString("vda", vad);
        mBundle.putString("vid", vid);
        setResult(mBundle);
    }
    
}
