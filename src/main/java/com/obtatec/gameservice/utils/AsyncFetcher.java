/*
 * Runs requestData on a new thread while the caller waits up to the timeout, then either calls
 * onTimeout and returns null or calls onResult and returns the value. The result field is shared
 * with the worker thread, and finding the marker string still in it means no result arrived.
 */
package com.obtatec.gameservice.utils;

// 在新线程中获取数据，当前线程阻塞等待结果直到超时
public abstract class AsyncFetcher {

    private String result;

    public String fetch() {
        return fetchWithTimeout(10000);
    }

    public String fetchWithTimeout(int timeout) {
        result = "initial_data";

        Thread thread = new Thread() {

            @Override
            public void run() {
                result = requestData();
            }
        };
        thread.start();
        try {
            // An interrupt ends the wait early and is swallowed; the marker check below still
            // decides the outcome.
            thread.join(timeout);
        } catch (InterruptedException e) {
        }
        // A null from requestData is not the marker, so onResult(null) runs and null is returned,
        // which is the same return as a timeout.
        if ("initial_data".equals(result)) {
            onTimeout();
            return null;
        } else {
            onResult(result);
            return result;
        }
    }

    public abstract String requestData();

    public void onResult(String result) {
    }

    public void onTimeout() {
    }
}
