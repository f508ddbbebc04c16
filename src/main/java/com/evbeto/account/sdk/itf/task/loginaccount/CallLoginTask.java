package com.evbeto.account.sdk.itf.task.loginaccount;

import android.content.Context;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.listener.ResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * Has the account service log in with a user id, pass key and ecm.
 */
public class CallLoginTask extends SSUIAccountBaseTask {

    private static final String TAG = "CallLoginTask";
    private ResultListener mListener;

    public CallLoginTask(ResultListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(final String... params) {
        LogUtil.i(TAG, "doInBackground");
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                // params holds the user id, pass key and ecm, in that order.
                return String.valueOf(service.callAccountLogin(params[0], params[1], params[2]));
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // Only the exact string "true" counts as success; null fails.
        if ("true".equals(result)) {
            mListener.onSuccess(result);
        } else {
            mListener.onFail(result);
        }
    }
}
