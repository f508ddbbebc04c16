package com.evbeto.account.sdk.itf.listener;

/**
 * Result of a token request.
 */
public interface SSUITokenListener extends SSUIAccountBaseListener {
    /**
     * Called once with the token and the account it belongs to.
     */
    void onComplete(String token, String userId, String accountName, String ul);

    void onError(Object error);

    void onCancel(Object result);
}
