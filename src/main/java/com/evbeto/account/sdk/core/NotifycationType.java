package com.evbeto.account.sdk.core;

/**
 * Kinds of notification the account app shows when an app tells it of a login or a register
 * (extra "notifycation_type" of the SHOW_PRIORITY_HIGH_NOTIFYCATION broadcast).
 */
public class NotifycationType {
    /**
     * Values of the notifycation_type extra; receivers compare against these numbers.
     */
    public static final int LOGIN_SUCESS = 1;
    public static final int REGISTER_MAIN_ACCOUNT_SUCESS = 2;
}
