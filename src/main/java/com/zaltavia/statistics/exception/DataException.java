package com.zaltavia.statistics.exception;

/**
 * 上传报文已达到允许的大小
 */
public class DataException extends Exception {

    /**
     * Carries only a message; EventPackage.appendRecord declares it.
     */
    public DataException(String message) {
        super(message);
    }
}
