package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;

import com.evbeto.account.sdk.itf.listener.LoginResultListener;

/**
 * Same local lookup as LocalGetMainAccountGioneeTokenTask, but the listener gets the parsed
 * LoginInfo.
 */
public class LocalGetMainAccountGioneeTokenTaskV2 extends LocalGetMainAccountGioneeTokenTask {

    private LoginResultListener mListener;

    public LocalGetMainAccountGioneeTokenTaskV2(LoginResultListener listener, Context context) {
        super(listener, context);
        // Kept as a LoginResultListener so it can be passed to onGetLoginInfoPostExecute.
        this.mListener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        // Replaces the parent's handling entirely and does not call super.
        onGetLoginInfoPostExecute(result, mListener);
    }
}
