package com.zaltavia.statistics.core.callback;

/**
 * Pause and resume notices for pending flushes; FlushListenerImpl cancels its task on pause.
 */
public interface FlushListener {

    void onPaused();

    void onResumed();
}
