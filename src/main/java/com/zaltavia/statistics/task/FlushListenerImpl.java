package com.zaltavia.statistics.task;

import com.zaltavia.statistics.core.callback.FlushListener;

/**
 * 用户体验改进暂停时取消等待中的上传
 */
class FlushListenerImpl implements FlushListener {
    final DelayedFlushTask task;

    FlushListenerImpl(DelayedFlushTask task) {
        this.task = task;
    }

    @Override
    public void onPaused() {
        task.cancelled.set(true);
    }

    /**
     * The cancelled flag is never cleared here, so a paused task stays cancelled.
     */
    @Override
    public void onResumed() {
    }
}
