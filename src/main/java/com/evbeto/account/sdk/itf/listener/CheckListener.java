package com.evbeto.account.sdk.itf.listener;

/**
 * Answer of a security check.
 */
public interface CheckListener {
    /**
     * true when the security check passed.
     */
    void onResult(boolean result);
}
