package com.evbeto.account.sdk.itf.utils;

/**
 * Functions whose presence SSUIAccount.isFunctionExist checks.
 */
public enum Function {
    GET_USER_RANK, PERSONAL_ACTIVITY, UPLOAD_POTRAIT
}
