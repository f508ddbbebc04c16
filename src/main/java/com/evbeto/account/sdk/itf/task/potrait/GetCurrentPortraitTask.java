package com.evbeto.account.sdk.itf.task.potrait;

import android.content.Context;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * Reads the account's portrait from the account service.
 */
public class GetCurrentPortraitTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetCurrentPortraitTask";
    private SSUIAccResultListener mListener;

    public GetCurrentPortraitTask(SSUIAccResultListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(final String... params) {
        LogUtil.i(TAG, "doInBackground");
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                // The portrait comes back through mResult because it is not a String.
                mResult = service.getCurrentPortrait2();
                return null;
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // Success is judged by mResult, since the string result carries no portrait.
        if (mResult != null) {
            mListener.onComplete(mResult);
        } else {
            mListener.onError(null);
        }
    }
}
