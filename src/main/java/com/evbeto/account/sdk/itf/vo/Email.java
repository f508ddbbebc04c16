package com.evbeto.account.sdk.itf.vo;

/**
 * An account that logged in with its e-mail address.
 */
public class Email extends LoginInfo {
}
