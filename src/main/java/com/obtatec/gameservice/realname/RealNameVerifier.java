package com.obtatec.gameservice.realname;

import android.content.Context;

/**
 * Checks the signed-in account's real-name state (RealNameChecker) and hands the result on as a
 * status code: 0 passed, the checker's error code, or -1 when the state could not be read.
 */
public class RealNameVerifier {

    public static void verify(Context context, final Callback callback) {
        RealNameChecker.checkRealName(context, new RealNameChecker.RealNameCallback() {
            @Override
            public void onPassed() {
                callback.onResult(0);
            }

            @Override
            public void onError(String message) {
                callback.onResult(-1);
            }

            @Override
            public void onError(int errorCode) {
                callback.onResult(errorCode);
            }
        });
    }

    public interface Callback {
        void onResult(int statusCode);

        void onCancel();

        void onAccount(String userName);
    }
}
