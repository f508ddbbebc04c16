/*
 * Completes a portrait upload. On success it moves the locally cached portrait file onto the main
 * portrait path and reports result 1. On a non-success reply it passes the server's error sub-code
 * on as the result. The success and fail codes are fixed constants.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.potrait;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.io.File;

public class UploadPotraitGnHttpTaskHandler extends GnHttpTaskBaseHandler{
    private static final String TAG = "UploadPotraitGnHttpTaskHandler";
    
    public UploadPotraitGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }
    
    @Override
    public void handleResponseSuccess() throws Throwable {
        super.handleResponseSuccess();
        try {
            File cacheFile = new File(PortraitUtil.CACHE_PHONE_POTRAIT_PATH);
            File goldFile = new File(PortraitUtil.PHONE_POTRAIT_PATH);
            // renameTo reports failure by returning false, not by throwing, so the catch only
            // covers exceptions such as a null path; result 1 is set either way.
            cacheFile.renameTo(goldFile);
        } catch(Exception e) {
            LogUtil.e(e);
        }
        setResult(1);
        LogUtil.i(TAG, "UploadPotrait SUCCESS");
    }

    @Override
    protected void onResponsenNotSuccess(int errorSubCode) {
        super.onResponsenNotSuccess(errorSubCode);
        setResult(errorSubCode);
    };

    @Override
    public int getFailCode() {
        return 2023;
    }

    @Override
    public int getSuccessCode() {
        return 2022;
    }

}
