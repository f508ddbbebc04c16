package com.evbeto.account.sdk.itf.listener;

/**
 * Result of a profile request: the Md on completion.
 */
public interface GetUserProfileListener {
    /**
     * result is the Md and must be cast before use.
     */
    void onComplete(Object result);

    void onError(Object error);
}
