package com.evbeto.account.sdk.itf.listener;

/**
 * Told when the account logs in or out (the account JSON on login).
 */
public interface LoginStatusListener extends SSUIAccountBaseListener {
    /**
     * SSUIAccountReceiver passes the raw accountStatus string.
     */
    void onLogin(String result);

    /**
     * The status may be null or not JSON at all.
     */
    void onLoginout(String result);
}
