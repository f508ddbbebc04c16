package com.evbeto.account.sdk.itf.task.gvc;

import android.content.Context;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.RefreshGvcListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;

/**
 * Has the local core account fetch a new GVC from the account server.
 */
public class RefreshGvcTask extends SSUIAccountBaseTask {

    private RefreshGvcListener mListener;

    public RefreshGvcTask(RefreshGvcListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // The blocking server request runs here on the worker thread.
        return GioneeCoreAccount.getInstance().refreshGvc();
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            mListener.onComplete(result);
        } else {
            // A null result means there was no Bundle reply, so no error detail is available.
            mListener.onError(null);
        }
    }

    @Override
    protected boolean needBind() {
        return false;
    }
}
