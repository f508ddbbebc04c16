package com.obtatec.account.sdk.itf.vo;

/**
 * A failed account request's code.
 */
public class ErrorInfo {
    private final int code;

    public ErrorInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
