package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

/**
 * 按顺序发送日志
 */
public class GnSendLogService extends GnBaseService {
	/**
	 * A single worker thread, so log tasks run one at a time in the order they were submitted.
	 */
	private static final GnSendLogService sInstance = new GnSendLogService();

	private GnSendLogService() {
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	public static GnSendLogService getInStance() {
		return sInstance;
	}
}
