package com.obtatec.gamesdk.floatwindow.helper;

import com.obtatec.gameservice.utils.GameSdkLog;

public abstract class TimeoutFetcher {
    private String result;

    public String fetch(int timeout) {
        return fetchWithTimeout(timeout, 0);
    }

    /**
     * result is reset to the sentinel "initial_data" before each call. If the worker has not
     * stored a value within timeout ms, including any delayMillis, this returns null and calls
     * onTimeout; a real requestData result equal to the sentinel is also treated as a timeout. The
     * worker is not stopped and may still write result later. A timeout of 0 makes join wait until
     * the worker ends.
     */
    public String fetchWithTimeout(int timeout, final long delayMillis) {
        result = "initial_data";

        Thread t = new Thread() {
            @Override
            public void run() {
                if (delayMillis != 0) {
                    try {
                        sleep(delayMillis);
                    } catch (InterruptedException e) {
                        GameSdkLog.logWarnThrowable("TimeoutChecker", GameSdkLog.getCallerTrace(), e);
                    }
                }
                result = requestData();
            }
        };
        t.start();
        try {
            t.join(timeout);
        } catch (InterruptedException e) {
            // ignore
        }
        if ("initial_data".equals(result)) {
            onTimeout();
            return null;
        }
        onSuccess(result);
        return result;
    }

    public abstract String requestData();

    public void onTimeout() {

    }

    public void onSuccess(String result) {

    }
}
