/*
 * Handles the user-profile query reply by passing the raw response text on unchanged, both under
 * the "content" key of the shared bundle and as the handler's result, after the base success step
 * has run.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

public class GetUserProfileParTaskHandler extends GnHttpTaskBaseHandler{

    public GetUserProfileParTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    public void handleResponseSuccess() throws Throwable, Exception {
        super.handleResponseSuccess();
        mBundle.putString("content", mResponseContent);
        setResult(mResponseContent);
    }

    @Override
    public int getFailCode() {
        return 2027;
    }

    @Override
    public int getSuccessCode() {
        return 2026;
    }

}
