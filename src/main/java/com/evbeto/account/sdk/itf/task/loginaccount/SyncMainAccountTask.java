package com.evbeto.account.sdk.itf.task.loginaccount;

import android.content.Context;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.listener.ResultListener;

/**
 * Has the account service take the main account over for an app id; answered like CallLoginTask.
 */
public class SyncMainAccountTask extends CallLoginTask {

    public SyncMainAccountTask(ResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected String doInBackground(final String... params) {
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                // Only params[0], the app id, is used. The result is judged by CallLoginTask's
                // onPostExecute.
                return String.valueOf(service.syncMainAccount(params[0]));
            }
        });
    }
}
