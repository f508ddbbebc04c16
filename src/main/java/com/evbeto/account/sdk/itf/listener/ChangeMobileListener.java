package com.evbeto.account.sdk.itf.listener;

/**
 * Told when the account's phone number has been changed (the new number).
 */
public interface ChangeMobileListener extends SSUIAccountBaseListener {
    /**
     * phoneNumber comes from the broadcast's "tn" extra and is null when that extra is absent.
     */
    void onChangeMobile(String phoneNumber);
}
