/*
 * Runs an immediate upload no sooner than one second after the given timestamp, unless cancelled
 * first. start() registers a flush listener with UploadManager, and release(), which BaseTask runs
 * after execute(), removes it.
 */
package com.zaltavia.statistics.task;

import java.util.concurrent.atomic.AtomicBoolean;

import com.zaltavia.statistics.manager.UploadManager;
import com.zaltavia.statistics.core.callback.FlushListener;

public class DelayedFlushTask extends BaseTask {
    private FlushListener listener = new FlushListenerImpl(this);
    private long startTime;
    /**
     * Checked both before and after the wait, so a cancel that arrives during the sleep still
     * prevents the upload.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);

    private DelayedFlushTask(long timestamp) {
        this.startTime = timestamp;
    }

    public static DelayedFlushTask start(long timestamp) {
        DelayedFlushTask task = new DelayedFlushTask(timestamp);
        task.schedule();
        return task;
    }

    @Override
    protected void execute() {
        if (cancelled.get()) {
            return;
        }

        try {
            // Remaining wait to reach one second after startTime: a task started 300 ms ago sleeps
            // 700 ms, while one started 1500 ms ago gives -500 and does not sleep. An interrupt
            // during the sleep ends the task without uploading.
            long deltaMillis = 1000 - (System.currentTimeMillis() - startTime);
            if (deltaMillis > 0) {
                Thread.sleep(deltaMillis);
            }

            if (cancelled.get()) {
                return;
            }

            UploadManager manager = UploadManager.getInstance();
            if (manager.canUpload()) {
                manager.uploadNow();
            }

        } catch (InterruptedException e) {
        }
    }

    @Override
    protected void release() {
        unschedule();
    }

    private void schedule() {
        UploadManager.addListener(listener);
    }

    final void unschedule() {
        UploadManager.removeListener(listener);
    }

}
