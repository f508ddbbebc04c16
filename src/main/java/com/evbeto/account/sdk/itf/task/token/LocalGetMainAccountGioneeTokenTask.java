/*
 * Fetches main-account token info from the in-process core account singleton using the stored
 * context and params[0]. It then passes the string to the base class's login-info callback.
 * needBind returns false, and doInBackground never touches the remote interface or mLock.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class LocalGetMainAccountGioneeTokenTask extends SSUIAccountBaseTask {

    private static final String TAG = "LocalGetMainAccountGioneeTokenTask";
    private LoginResultListener mListener;
    Context mContext;

    public LocalGetMainAccountGioneeTokenTask(LoginResultListener listener, Context context) {
        super(context);
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // Only the first param is read; mContext is the context given to the constructor.
        String result = GioneeCoreAccount.getInstance().getMainAccountTokenInfo(mContext, params[0]);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        onGetLoginInfoStringPostExecute(result, mListener);
    }

    @Override
    public boolean needBind() {
        return false;
    }
}
