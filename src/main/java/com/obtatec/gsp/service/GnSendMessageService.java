package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

/**
 * 发送请求、下载，可同时执行多个
 */
public class GnSendMessageService extends GnBaseService {
	private static final GnSendMessageService sInstance = new GnSendMessageService();

	private GnSendMessageService() {
		// A cached pool, so requests and downloads run at the same time with no ordering between
		// them.
		mExecutorService = Executors.newCachedThreadPool();
	}

	public static GnSendMessageService getInStance() {
		return sInstance;
	}
}
