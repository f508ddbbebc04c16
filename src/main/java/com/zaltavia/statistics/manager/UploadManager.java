/*
 * Coordinates statistics uploads as a singleton. The constructor sets up the dependent singletons,
 * picks the improvement-state probe and starts two handler threads. postUpload cancels a pending
 * timeout and posts a delayed flush to the upload thread. The timeout thread turns message 599
 * into an UploadTask when canUpload allows. The uploading flag, paused flag and listener list are
 * static and shared.
 */
package com.zaltavia.statistics.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.cache.ConfigManager;
import com.zaltavia.statistics.core.callback.FlushListener;
import com.zaltavia.statistics.data.cell.CellInfoManager;
import com.zaltavia.statistics.manager.listener.EventListener;
import com.zaltavia.statistics.task.DelayedFlushTask;
import com.zaltavia.statistics.task.TimeTask;
import com.zaltavia.statistics.task.UploadTask;
import com.zaltavia.statistics.util.Config;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 统计管理类
 */
public final class UploadManager {

    private HandlerThread mainThread = new HandlerThread("MainHandlerThread");
    private HandlerThread waitedThread = new HandlerThread("WaitedHandlerThread");
    private StateCheckerChooser stateChecker;
    private EventListener appEventListener = new AppEventListener(this);
    private UploadTimeoutHandler timeoutHandler;
    private AtomicLong sessionInterval;

    /**
     * Static, so setUploading can change it without an instance; canUpload refuses while it is
     * set.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);
    private static AtomicBoolean improvementPaused = new AtomicBoolean(false);
    /**
     * A copy-on-write list lets notifyListeners iterate while other threads add or remove
     * listeners.
     */
    private static List<FlushListener> listeners = new CopyOnWriteArrayList<>();

    private static UploadManager instance;

    private Context context;
    private Handler uploadHandler;

    /**
     * Order matters: initPreferences must come before initSessionInterval, which calls
     * PreferenceOperator.getInstance and would throw otherwise.
     */
    private UploadManager(Context context) {
        this.context = context;

        initMainHandler();
        initAppEventListener();
        initPreferences();
        initStateCache();
        initImprovementProvider();
        initStateChecker();
        initWaitedHandler();
        initSessionInterval();
    }

    public synchronized static void init(Context context) {
        if (instance == null) {
            // Later calls are ignored, so the first Context wins.
            instance = new UploadManager(context);
        }
    }

    public static void addListener(FlushListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public static void setImprovementPaused(boolean paused) {
        improvementPaused.set(paused);
        // Listeners are notified on every call, even when the value does not change.
        notifyListeners(paused);
    }

    public static void removeListener(FlushListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    private static void notifyListeners(boolean paused) {
        for (FlushListener listener : listeners) {
            if (paused) {
                listener.onPaused();
                continue;
            }
            listener.onResumed();
        }
    }

    public static boolean isImprovementActive() {
        return !improvementPaused.get();
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("manager not init");
        }

        return instance;
    }

    private void initSessionInterval() {
        sessionInterval = new AtomicLong(PreferenceOperator.getInstance().getSessionIntervalTime());
    }

    private void initImprovementProvider() {
        CellInfoManager.init(context);
    }

    private void initWaitedHandler() {
        waitedThread.start();
        uploadHandler = new Handler(waitedThread.getLooper());
    }

    private void initStateCache() {
        ConfigManager.init(context);
    }

    private void initAppEventListener() {
        Database.init(context);
        Database.getInstance().addListener("app_event", appEventListener);
    }

    private void initMainHandler() {
        mainThread.start();
        timeoutHandler = new UploadTimeoutHandler(this, mainThread.getLooper());
    }

    private boolean isUserImprovementEnabled() {
        return stateChecker.isImprovementEnabled();
    }

    final void removeTimeoutMessage() {
        timeoutHandler.removeMessages(599);
    }

    public void postUpload(long delay) {
        // Cancels any scheduled timeout upload so it does not run on top of this flush.
        timeoutHandler.removeMessages(599);

        final DelayedFlushTask delayedFlushTask = DelayedFlushTask.start(delay);

        // While paused the flush is dropped, not queued.
        if (isImprovementActive()) {
            uploadHandler.post(delayedFlushTask);
        }
    }

    public boolean isUploading() {
        return uploading.get();
    }

    public static void setUploading(boolean value) {
        uploading.set(value);
    }

    public void setSessionInterval(long sessionInterval) {
        this.sessionInterval.set(sessionInterval);
        // The stored copy is what initSessionInterval reads back on the next init.
        PreferenceOperator.getInstance().setSessionIntervalTime(sessionInterval);
    }


    public void initStateChecker() {
        stateChecker = new StateCheckerChooser(context);
    }


    public void initPreferences() {
        PreferenceOperator.init(context);
    }

    /**
     * @return 是否允许上传
     */
    public boolean canUpload() {

        // 判断是否开启网络
        if (NetworkUtil.isNetworkDisconnected(context)) {
            LogUtils.debug("ZaltaViaManager", "network isn't valid!");
            return false;
        }

        // With the check turned off, only network state matters; the uploading flag and the user
        // setting are skipped.
        if (!Config.improvementCheck) {
            return true;
        }

        // No second upload while one is in progress.
        if (isUploading()) {
            return false;
        }

        // Can block: the chosen probe may run a provider query or a remote call.
        if (isUserImprovementEnabled()) {
            return true;
        }

        LogUtils.info("ZaltaViaManager", "user improvement disabled, can not upload");
        return false;
    }

    /**
     * 立即上传
     */
    public void uploadNow() {
        UploadTask task = new UploadTask(context);
        // Runs on the main handler thread, not the caller's thread.
        timeoutHandler.post(task);
    }

    /**
     * 在60秒后尝试如果不成功，直接上传
     */
    public void scheduleTimeout() {
        // Fires 60 * 1000 ms = 60 s later; UploadTimeoutHandler then uploads if canUpload allows.
        timeoutHandler.sendEmptyMessageDelayed(599, 60 * 1000L);
    }

    /**
     * 上传当前的session
     */
    public void uploadCurrentSession() {
        // Runs synchronously on the calling thread.
        new TimeTask(System.currentTimeMillis()).run();
    }

    public long getSessionInterval() {
        return sessionInterval.get();
    }
}
