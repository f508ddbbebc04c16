package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

/**
 * 获取消息，可同时执行多个（含长时间等待的任务）
 */
public class GnGetMessageService extends GnBaseService {
	private static final GnGetMessageService sInstance = new GnGetMessageService();

	private GnGetMessageService() {
		// A cached pool adds threads as needed, so a long wait does not hold up other tasks.
		mExecutorService = Executors.newCachedThreadPool();
	}

	public static GnGetMessageService getInStance() {
		return sInstance;
	}
}
