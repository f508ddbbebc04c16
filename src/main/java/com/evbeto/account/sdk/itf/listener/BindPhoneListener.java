package com.evbeto.account.sdk.itf.listener;

/**
 * Result of the bind phone screen.
 */
public interface BindPhoneListener extends SSUIAccountBaseListener {
    /**
     * Called with the bind screen's result object when binding succeeds.
     */
    void onSucess(Object result);

    void onCancel(Object result);
}
