package com.obtatec.gameservice.utils;

/**
 * Manager for the app is foreground or not (without background), when on resume
 * activity received then increase count for resume activity, otherwise pause
 * activity received also increase count for pause activity. And then to check
 * whether the app is foreground or not, just compared two count.
 */
public final class AppForegroundManager {

    private long mResumeActivityCount;
    private long mPauseActivityCount;
    /**
     * One lock guards both counters, so the comparison sees a consistent pair.
     */
    private Object mLock;

    private static final class ForegroundHolder {
        public static AppForegroundManager INSTANCE = new AppForegroundManager();
    }

    public static AppForegroundManager getInstance() {
        return ForegroundHolder.INSTANCE;
    }

    private AppForegroundManager() {
        mResumeActivityCount = 0;
        mPauseActivityCount = 0;
        mLock = new Object();
    }

    public void resumeActivityIncrease() {
        synchronized (mLock) {
            mResumeActivityCount++;
        }
    }

    public void pauseActivityIncrease() {
        synchronized (mLock) {
            mPauseActivityCount++;
        }
    }

    public boolean isAppInForeground() {
        synchronized (mLock) {
            GameSdkLog.logDebug("AppForegroundManager", "mResumeActivityCount:" + mResumeActivityCount
                    + " mPauseActivityCount:" + mPauseActivityCount);
            // Equal counts, including both zero before any activity, mean background.
            return mResumeActivityCount > mPauseActivityCount ? true : false;
        }
    }
}
