package com.evbeto.account.sdk.itf.listener;

/**
 * Answer of a request for the logged-in account: a LoginInfo on success, an ErrorInfo otherwise.
 */
public interface GetLoginInfoListener {
    void onSucess(Object result);

    /**
     * GetLoginInfoTask sends ErrorInfo 91021 whenever no account is logged in.
     */
    void onError(Object error);
}
