package com.evbeto.account.sdk.itf.listener;

/**
 * Result of an account sync or login call.
 */
public interface ResultListener {
    /**
     * CallLoginTask passes the string "true"; any other result goes to onFail.
     */
    void onSuccess(Object result);

    void onFail(Object error);
}
