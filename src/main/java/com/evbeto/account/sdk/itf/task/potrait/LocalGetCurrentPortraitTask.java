package com.evbeto.account.sdk.itf.task.potrait;

import android.content.Context;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;

/**
 * Reads the portrait of the local core account when the account app is absent.
 */
public class LocalGetCurrentPortraitTask extends GetCurrentPortraitTask {

    public LocalGetCurrentPortraitTask(SSUIAccResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected String doInBackground(String... params) {
        // Reads the local portrait directly. The parent reports null as an error.
        mResult = GioneeCoreAccount.getInstance().getCurrentPortrait();
        return null;
    }

    @Override
    protected boolean needBind() {
        return false;
    }
}
