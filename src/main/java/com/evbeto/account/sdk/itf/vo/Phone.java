package com.evbeto.account.sdk.itf.vo;

/**
 * An account that logged in with its phone number.
 */
public class Phone extends LoginInfo {
}
