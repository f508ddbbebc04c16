package com.evbeto.account.sdk.itf.listener;

/**
 * Result of a request for the current account (Phone or Email on completion).
 */
public interface GetSSUIAccountInfoListener extends SSUIAccountBaseListener {
    /**
     * result is a Phone or an Email, so check its type before casting.
     */
    void onComplete(Object result);

    void onCancel(Object result);
}
