/*
 * Template for background jobs: run() calls execute() and then always calls release(), printing
 * any Throwable from either, so run() itself never throws to the executing thread.
 */
package com.zaltavia.statistics.task;

public abstract class BaseTask implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            releaseQuietly();
        }
    }

    private void releaseQuietly() {
        try {
            release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected abstract void execute();

    protected abstract void release();
}
