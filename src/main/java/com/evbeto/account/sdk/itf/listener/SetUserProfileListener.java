package com.evbeto.account.sdk.itf.listener;

/**
 * Result of a profile update.
 */
public interface SetUserProfileListener {
    /**
     * The result object is passed on untouched.
     */
    void onComplete(Object result);

    void onError(Object error);
}
