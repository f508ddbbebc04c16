package com.obtatec.account.sdk.itf.listener;

/**
 * Three outcomes; a cancel is reported apart from an error.
 */
public interface GnAccountListener {
    void onComplete(Object result);

    void onError(Object error);

    void onCancel(Object result);
}
