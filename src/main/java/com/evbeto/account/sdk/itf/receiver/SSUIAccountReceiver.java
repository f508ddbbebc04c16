package com.evbeto.account.sdk.itf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbeto.account.sdk.itf.SSUIAccount;
import com.evbeto.account.sdk.itf.listener.LoginStatusListener;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenLimitSucessTask;

import org.json.JSONObject;

/**
 * Receives the account app's login result broadcast ("accountStatus" JSON) and tells the
 * listeners SSUIAccount parked for it: 214 (registeLoginStatusListener) gets the status, 219
 * (registeLoginSyncListener) gets the token of the app id it listens for.
 */
public class SSUIAccountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String accountStatus = intent.getStringExtra("accountStatus");
        boolean login = false;
        try {
            // A null or non-JSON accountStatus throws, leaves login false, and the listeners are
            // told of a logout.
            login = "login".equals(new JSONObject(accountStatus).optString("status"));
        } catch (Exception e) {
            // not an account status: told as logged out
        }
        // Both parked listeners are optional; a missing key is skipped.
        LoginStatusListener statusListener = (LoginStatusListener) SSUIAccount.GioneeAccountBaseListenerMap.get(214);
        if (statusListener != null) {
            if (login) {
                statusListener.onLogin(accountStatus);
            } else {
                statusListener.onLoginout(accountStatus);
            }
        }
        LoginStatusListener syncListener = (LoginStatusListener) SSUIAccount.GioneeAccountBaseListenerMap.get(219);
        if (syncListener != null) {
            if (login) {
                // The token is fetched asynchronously for SSUIAccount.mListenedAppId. On logout
                // the raw status goes straight to the listener.
                new GetSSUITokenLimitSucessTask(syncListener, context).execute(SSUIAccount.mListenedAppId);
            } else {
                syncListener.onLoginout(accountStatus);
            }
        }
    }
}
