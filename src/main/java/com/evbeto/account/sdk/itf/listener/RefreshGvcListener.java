package com.evbeto.account.sdk.itf.listener;

/**
 * Answer of a GVC refresh: the new GVC value on completion.
 */
public interface RefreshGvcListener {
    void onComplete(Object result);

    /**
     * RefreshGvcTask always passes null here, so there is no error detail.
     */
    void onError(Object error);
}
