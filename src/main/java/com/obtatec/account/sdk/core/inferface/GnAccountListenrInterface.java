package com.obtatec.account.sdk.core.inferface;

/**
 * Neither method carries a result or an error, so callers must read any outcome elsewhere.
 */
public interface GnAccountListenrInterface {
    void onFail();

    void onComplete();
}
