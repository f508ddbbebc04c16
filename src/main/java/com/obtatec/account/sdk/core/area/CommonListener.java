package com.obtatec.account.sdk.core.area;

/**
 * The result is untyped; the receiver must know and cast to what the sender produced.
 */
public interface CommonListener {
    void onCompleted(Object result);
}
