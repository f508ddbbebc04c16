package com.obtatec.account.sdk.core.statics;

import android.os.Message;

/**
 * The error code a login screen hands back: the server status "r" of the last failed request,
 * under the result key "r"; 91008 (cancelled) while none has arrived.
 */
public class SdkStaticsAssistant {
    public static final int DEFAULT_ERROR_CODE = 91008;

    public static String getErrorKey() {
        return "r";
    }

    /**
     * Passes the server code through unchanged.
     */
    public static int getLoginErrorCode(int r) {
        return r;
    }

    public static int getLoginErrorCode(Message msg, int current) {
        // Keeps current when the message has no "r"; a non-int "r" reads as 0.
        if (msg.getData().containsKey("r")) {
            return getLoginErrorCode(msg.getData().getInt("r"));
        }
        return current;
    }
}
