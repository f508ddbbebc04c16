package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;

import com.evbeto.account.sdk.itf.listener.LoginResultListener;

/**
 * Synchronous form of GetSSUITokenTaskV2: runs on the calling (worker) thread and leaves the
 * LoginInfo in getResult().
 */
public class SyncGetGioneeTokenTask extends GetSSUITokenTaskV2 {

    public SyncGetGioneeTokenTask(LoginResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected void onPostExecute(String result) {
        unbindService();
        mResult = onGetLoginInfoPostExecuteSync(result);
    }

    @Override
    protected boolean isSync() {
        return true;
    }
}
