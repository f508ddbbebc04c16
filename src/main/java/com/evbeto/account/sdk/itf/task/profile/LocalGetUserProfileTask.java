/*
 * Reads a user's profile string from the in-process core account singleton instead of the remote
 * interface. It then reports the string through the same shared profile callback as the remote
 * variant. No lock or bind wait is involved, and nothing runs before the background step.
 */
package com.evbeto.account.sdk.itf.task.profile;

import android.content.Context;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.GetUserProfileListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class LocalGetUserProfileTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetSSUITokenTask";
    private GetUserProfileListener mListener;

    public LocalGetUserProfileTask(GetUserProfileListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        LogUtil.i(TAG, "doInBackground");
        // Takes the first two params as the profile arguments, so the caller must supply at least
        // two.
        result = GioneeCoreAccount.getInstance().GetUserProfile(params[0], params[1]);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // Unlike the remote variant, super.onPostExecute is not called before the callback.
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        onGetUserProfilePostExecute(result, mListener);
    }

    // Skips the base class preparation
    @Override
    protected void onPreExecute() {
    }
}
