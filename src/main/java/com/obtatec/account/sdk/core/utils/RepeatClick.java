/*
 * Reports whether a call comes within one second of the last accepted call. A single static
 * timestamp is shared by all callers.
 */
package com.obtatec.account.sdk.core.utils;

public class RepeatClick {

    private static long lastClickTime = 0;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A repeat does not move lastClickTime, so calls at 0, 600 and 1100 ms give false, true,
        // false. A clock step backwards (timeD of zero or less) counts as not repeated.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
