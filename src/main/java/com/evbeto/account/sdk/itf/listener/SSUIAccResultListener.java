package com.evbeto.account.sdk.itf.listener;

/**
 * Result of an account request that returns one value.
 */
public interface SSUIAccResultListener extends SSUIAccountBaseListener {
    /**
     * The result type depends on the task: an Integer UR, a portrait, or an upload string.
     */
    void onComplete(Object result);

    void onError(Object error);
}
