package com.zaltavia.statistics.core.callback;

/**
 * UploadTask resends once on onRetry and cleans uploaded records only on onSuccess.
 */
public interface UploadResultListener {

    void onSuccess();

    void onRetry();

    void onFailure();

    void onStatusCode(int code);
}
