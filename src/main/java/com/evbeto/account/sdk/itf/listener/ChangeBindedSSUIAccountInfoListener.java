package com.evbeto.account.sdk.itf.listener;

/**
 * Result of changing the account bound to the caller.
 */
public interface ChangeBindedSSUIAccountInfoListener {
    /**
     * Called with the outcome once the bound account has changed.
     */
    void onComplete(Object result);

    void onCancel(Object result);
}
