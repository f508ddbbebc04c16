package com.obtatec.account.sdk.core.utils;

/**
 * Lets an action through only when the last one let through is at least the interval ago.
 */
public class TimeFilter {
    private final long mInterval;
    /**
     * Starts at 0, so the first call always passes; the interval is in milliseconds of the wall
     * clock.
     */
    private long mLastTime;

    public TimeFilter(long interval) {
        mInterval = interval;
    }

    public boolean checkActionTime() {
        long now = System.currentTimeMillis();
        if (now - mLastTime < mInterval) {
            return false;
        }
        mLastTime = now;
        return true;
    }
}
