package com.zaltavia.statistics.task;

import com.zaltavia.statistics.util.SessionUtil;

/**
 * 以给定时间结束当前session:记下退出时间并算出时长
 */
public class TimeTask extends BaseTask {
    private long time;

    public TimeTask(long time) {
        this.time = time;
    }

    @Override
    protected void execute() {
        // Quit time first: the duration is computed from the stored last_quit_time.
        SessionUtil.updateSessionQuitTime(time);
        SessionUtil.updateSessionDuration();
    }

    @Override
    protected void release() {
    }
}
