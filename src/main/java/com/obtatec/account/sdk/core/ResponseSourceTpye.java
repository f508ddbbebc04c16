package com.obtatec.account.sdk.core;

/**
 * GIONEE is the only value, so a response has a single possible source.
 */
public enum ResponseSourceTpye {
    GIONEE
}
