package com.evbeto.account.sdk.itf.task.islogin;

import android.content.Context;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.listener.IsLoginedListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * Asks the account service (or another app's SDK, see setPackageName) whether an app id is logged in.
 */
public class IsAccountLoginByAppidTask extends SSUIAccountBaseTask {

    private static final String TAG = "IsAccountLoginByAppidTask";
    private IsLoginedListener mListener;

    public IsAccountLoginByAppidTask(IsLoginedListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(final String... params) {
        LogUtil.i(TAG, "doInBackground");
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                // The boolean becomes "true" or "false", so onPostExecute can tell it apart from
                // any other result.
                return String.valueOf(service.isAccountLoginByAppid(params[0]));
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if ("true".equals(result)) {
            mListener.onLogin();
        } else if ("false".equals(result)) {
            mListener.onUnLogin();
        } else {
            // Any other result, including null, goes to onError unchanged.
            mListener.onError(result);
        }
    }
}
