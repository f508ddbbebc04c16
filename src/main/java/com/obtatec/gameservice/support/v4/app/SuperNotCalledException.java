/*
 * Unchecked Android runtime exception that carries only a message.
 */
package com.obtatec.gameservice.support.v4.app;

import android.util.AndroidRuntimeException;

final class SuperNotCalledException extends AndroidRuntimeException {
    public SuperNotCalledException(String msg) {
        super(msg);
    }
}
