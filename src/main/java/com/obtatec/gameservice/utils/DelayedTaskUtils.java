/*
 * Schedules a callback to fire once intervalMillis has passed since startTime, posting it through
 * CommonApplication with whatever delay remains.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.CommonApplication;

/**
 * 延迟任务工具类，用于延迟执行任务。
 */

public final class DelayedTaskUtils {

    /**
     * 以起始时间为基准，在指定时间间隔后执行任务。
     */
    public static void runAfterRemaining(long startTime, long intervalMillis, final Callback callback) {

        // 剩余的等待时间
        long delay = intervalMillis - Math.abs(System.currentTimeMillis() - startTime);
        // 等待时间不能小于0
        delay = Math.max(delay, 0L);
        // 等待时间不能大于指定的时间间隔
        delay = Math.min(delay, intervalMillis);
        // Example: with an interval of 3000 ms and a start 1200 ms ago the delay is 1800 ms; with
        // a start 5000 ms ago it is 0, so the callback runs at once.
        CommonApplication.getInstance().postDelayed(new Runnable() {

            @Override
            public void run() {
                callback.onFinish();
            }
        }, delay);
    }

    public static interface Callback {

        void onFinish();
    }

}
