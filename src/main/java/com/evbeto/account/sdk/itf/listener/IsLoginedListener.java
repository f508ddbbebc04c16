package com.evbeto.account.sdk.itf.listener;

/**
 * Answer of a login check.
 */
public interface IsLoginedListener {
    void onLogin();

    void onUnLogin();

    /**
     * IsAccountLoginByAppidTask passes its raw result here, possibly null.
     */
    void onError(Object error);
}
