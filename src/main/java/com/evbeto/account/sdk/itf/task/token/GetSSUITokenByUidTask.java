/*
 * Requests token info for two params from the bound remote account interface and routes the string
 * to the base class's login-info callback. The background step holds mLock, waits once if binding
 * succeeded but the interface is unset, and notifies one waiter after the call.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;

import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class GetSSUITokenByUidTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetSSUITokenByUidTask";
    private LoginResultListener mListener;

    public GetSSUITokenByUidTask(LoginResultListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        synchronized (mLock) {
            if (mSSUIAccountInterface == null && mIsBindSuccess) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            String result = null;
            try {
                // Needs two params. Any exception leaves result null, and
                // onGetLoginInfoPostExecute receives that null.
                result = mSSUIAccountInterface.getTokenInfo(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wakes one other thread waiting on mLock before the result is returned.
            mLock.notify();

            return result;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        onGetLoginInfoPostExecute(result, mListener);
    }
}
