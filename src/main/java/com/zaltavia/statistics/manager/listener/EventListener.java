package com.zaltavia.statistics.manager.listener;

/**
 * 数据表记录数变化的监听
 */
public interface EventListener {

    void onCountIncreased(long count);

    void onCountDecreased(long count);
}
