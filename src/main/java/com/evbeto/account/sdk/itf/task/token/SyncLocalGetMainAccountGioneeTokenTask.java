package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;

import com.evbeto.account.sdk.itf.listener.LoginResultListener;

/**
 * Synchronous form of LocalGetMainAccountGioneeTokenTask: leaves the LoginInfo in getResult().
 */
public class SyncLocalGetMainAccountGioneeTokenTask extends LocalGetMainAccountGioneeTokenTask {

    public SyncLocalGetMainAccountGioneeTokenTask(LoginResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected void onPostExecute(String result) {
        mResult = onGetLoginInfoPostExecuteSync(result);
    }

    @Override
    protected boolean isSync() {
        return true;
    }
}
