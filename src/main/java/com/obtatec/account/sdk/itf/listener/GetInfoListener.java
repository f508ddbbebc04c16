package com.obtatec.account.sdk.itf.listener;

/**
 * Answer of an account info request: the info on success, an ErrorInfo or a message on failure.
 */
public interface GetInfoListener {
    /**
     * error may be an ErrorInfo or a message, so callers check its type.
     */
    void onSucess(Object result);

    void onError(Object error);
}
