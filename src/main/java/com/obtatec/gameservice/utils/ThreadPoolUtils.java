/*
 * Runs tasks on one lazily created cached thread pool, which spawns threads as needed and reuses
 * idle ones. executeDelayed first waits through CommonApplication's postDelayed and only then
 * hands the task to that pool.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.CommonApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 线程池工具类代理。
 */
public final class ThreadPoolUtils {

	private volatile static ExecutorService executor = null;

	private static ExecutorService provideExecutor() {
		if(executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}
    
    public static void execute2(Runnable runnable){
    	try {
    		provideExecutor().execute(runnable);
		} catch (RejectedExecutionException e) {
			GameSdkLog.logWarn("ThreadPoolUtil","ThreadPool name = " + runnable.getClass() + e);
		}
    }

    //异步延迟指定时间执行，并默认放到自带的线程池中
    public static void executeDelayed(final Runnable task, long delayMills) {
        CommonApplication application = CommonApplication.getInstance();
        application.postDelayed(new Runnable() {
            @Override
            public void run() {
            	execute2(task);
            }
        }, delayMills);
    }
}
