package com.obtatec.account.sdk.core;

public enum AccountStatus {
    LOGIN, UNLOGIN
}
