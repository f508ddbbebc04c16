package com.evbeto.account.sdk.itf.listener;

/**
 * Result of a login or token request: a LoginInfo or the raw account JSON on success, an ErrorInfo or code on error.
 */
public interface LoginResultListener extends SSUIAccountBaseListener {
    /**
     * result is either a LoginInfo or raw JSON, so check its type.
     */
    void onSucess(Object result);

    void onError(Object error);

    void onCancel(Object result);
}
