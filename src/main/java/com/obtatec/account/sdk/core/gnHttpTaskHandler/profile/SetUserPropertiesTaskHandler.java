/*
 * Handles the reply to a user-properties update. A success stores the raw reply text under
 * "content" in the shared bundle and sets the result to true, while a reply whose content type the
 * base handler rejects sets the result to false.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

public class SetUserPropertiesTaskHandler extends GnHttpTaskBaseHandler{

    public SetUserPropertiesTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    public void handleResponseSuccess() throws Throwable, Exception {
        super.handleResponseSuccess();
        mBundle.putString("content", mResponseContent);
        setResult(true);
    }

    @Override
    protected void handleContentTypeIsWrong() {
        super.handleContentTypeIsWrong();
        setResult(false);
    }

    @Override
    public int getFailCode() {
        return 2029;
    }

    @Override
    public int getSuccessCode() {
        return 2028;
    }
    
}
