package com.evbeto.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;

/**
 * Reads the user rank (UR) from the local core account when the account app is absent.
 */
public class LocalGetUrTask extends GetUrTask {

    public LocalGetUrTask(SSUIAccResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected String doInBackground(String... params) {
        // Returns the stored UR, or 10 when none is stored, without binding the service.
        return String.valueOf(GioneeCoreAccount.getInstance().getUr());
    }

    @Override
    protected boolean needBind() {
        return false;
    }
}
