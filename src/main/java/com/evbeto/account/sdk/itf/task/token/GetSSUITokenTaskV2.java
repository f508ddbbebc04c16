/*
 * Performs the same remote getInfo lookup as the token task, but hands the raw string to the base
 * class's login-info callback for a LoginResultListener instead of parsing it here. The background
 * step waits once on mLock if binding succeeded but the interface is unset, then notifies one
 * waiter.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;

import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class GetSSUITokenTaskV2 extends SSUIAccountBaseTask {

    private static final String TAG = "GetSSUITokenTaskV2";
    private LoginResultListener mListener;

    public GetSSUITokenTaskV2(LoginResultListener listener, Context context) {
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
                // Only params[0] is used. Any exception leaves result null, which is still passed
                // to the callback.
                result = mSSUIAccountInterface.getInfo(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wakes one other thread waiting on mLock before returning.
            mLock.notify();

            return result;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        onGetLoginInfoPostExecute(result, mListener);
    }
}
