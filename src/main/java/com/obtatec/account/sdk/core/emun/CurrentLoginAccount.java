package com.obtatec.account.sdk.core.emun;

/**
 * One value per login source, telling which kind of account is logged in now.
 */
public enum CurrentLoginAccount {
    GIONEE, WEIBO, QQ
}
