/*
 * Handles a successful portrait lookup reply. After the base handler's success step runs, it reads
 * the "path" string from the parsed JSON reply and stores it into the shared bundle through
 * CommonUtil. The two code methods give the fixed success and fail codes for this request.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.potrait;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class GetPotraitGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private static final String TAG = "GetPotraitGnHttpTaskHandler";
    
    public GetPotraitGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }
    
    @Override
    public void handleResponseSuccess() throws Throwable {
        super.handleResponseSuccess();
        LogUtil.i(TAG, "GetPotraitGnHttpTaskHandler SUCCESS");
        CommonUtil.putPoraitPath(mBundle, mResponseJSONObject.getString("path"));
    }

    @Override
    public int getFailCode() {
        return 2025;
    }

    @Override
    public int getSuccessCode() {
        return 2024;
    }
    
}
