package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

/**
 * 按顺序逐个执行
 */
public class GnSingleThreadService extends GnBaseService {
	private static final GnSingleThreadService sInstance = new GnSingleThreadService();

	private GnSingleThreadService() {
		// One worker thread, so a task starts only after the previous one has finished.
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	public static GnSingleThreadService getInStance() {
		return sInstance;
	}
}
