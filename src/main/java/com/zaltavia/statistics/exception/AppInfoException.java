package com.zaltavia.statistics.exception;

/**
 * 应用信息(meta-data)读取失败
 */
public class AppInfoException extends Exception {

    /**
     * Carries only a message; no cause is kept.
     */
    public AppInfoException(String message) {
        super(message);
    }
}
