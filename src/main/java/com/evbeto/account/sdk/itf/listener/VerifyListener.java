package com.evbeto.account.sdk.itf.listener;

/**
 * Result of an identity check.
 */
public interface VerifyListener extends SSUIAccountBaseListener {
    /**
     * Called with the result when the identity check passes.
     */
    void onSucess(Object result);

    void onCancel(Object result);
}
