package com.evbeto.account.sdk.itf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbeto.account.sdk.itf.SSUIAccount;
import com.evbeto.account.sdk.itf.listener.ChangeMobileListener;

/**
 * Receives the account app's phone-number-changed broadcast (new number in "tn") and tells the
 * listener parked under 104 by registeChangeMobileListener.
 */
public class SSUIAccountChangePhoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Until registeChangeMobileListener parks a listener under 104, nothing is found here and
        // the broadcast is ignored.
        ChangeMobileListener listener = (ChangeMobileListener) SSUIAccount.GioneeAccountBaseListenerMap.get(104);
        if (listener != null) {
            // A missing "tn" extra arrives as null.
            listener.onChangeMobile(intent.getStringExtra("tn"));
        }
    }
}
