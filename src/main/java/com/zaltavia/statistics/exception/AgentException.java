package com.zaltavia.statistics.exception;

/**
 * 查询不到记录时抛出
 */
public class AgentException extends Exception {

    /**
     * Thrown by CursorUtils.getLastRecord on an empty table; SessionUtil catches it as "no
     * session".
     */
    public AgentException(String message) {
        super(message);
    }
}
