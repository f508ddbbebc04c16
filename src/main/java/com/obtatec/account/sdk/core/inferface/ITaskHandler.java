package com.obtatec.account.sdk.core.inferface;

public interface ITaskHandler {
    /**
     * HttpTaskCommand runs this on a worker thread and ignores the returned value.
     */
    Object excute();
}
