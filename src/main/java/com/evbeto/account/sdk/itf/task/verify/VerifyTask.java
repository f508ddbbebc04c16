package com.evbeto.account.sdk.itf.task.verify;

import android.content.Context;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * Checks the account in the background through the account service, without a screen; 0 means verified.
 */
public class VerifyTask extends SSUIAccountBaseTask {

    private static final String TAG = "VerifyTask";
    private VerifyListener mListener;

    public VerifyTask(VerifyListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(final String... params) {
        LogUtil.i(TAG, "doInBackground");
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                return String.valueOf(service.verify(params[0], params[1]));
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if ("0".equals(result)) {
            mListener.onSucess(null);
        } else {
            mListener.onCancel(result);
        }
    }
}
