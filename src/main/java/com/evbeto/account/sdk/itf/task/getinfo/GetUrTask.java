package com.evbeto.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;

/**
 * Reads the account's user rank (UR) from the account service.
 */
public class GetUrTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetUrTask";
    private SSUIAccResultListener mListener;

    public GetUrTask(SSUIAccResultListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(final String... params) {
        LogUtil.i(TAG, "doInBackground");
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                // The int is turned into text because the task result is a String.
                return String.valueOf(service.getUserLevel());
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (result != null) {
            // Integer.valueOf throws NumberFormatException if the result is not a number.
            mListener.onComplete(Integer.valueOf(result));
        } else {
            // A null result, meaning no answer from the service, is reported as -1.
            mListener.onError(new ErrorInfo(-1, "result is empty"));
        }
    }
}
