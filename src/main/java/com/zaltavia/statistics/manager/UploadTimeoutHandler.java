/*
 * Runs on UploadManager's main handler thread. It turns message 599, sent by scheduleTimeout and
 * cancelled by postUpload, into an upload when canUpload allows. Other message codes are ignored.
 * Exceptions are caught and printed so they don't escape handleMessage.
 */
package com.zaltavia.statistics.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.LogUtils;

@SuppressLint("HandlerLeak")
class UploadTimeoutHandler extends Handler {
	final UploadManager manager;

	public UploadTimeoutHandler(UploadManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (CommonUtils.isNull(msg)) {
			return;
		}
		try {
			int what = msg.what;
			switch (what) {
				case 599:
					LogUtils.debug("ZaltaViaManager", "handle message UPLOAD_WHEN_EVENT_TIMEOUT ");
					if (manager.canUpload()) {
						manager.uploadNow();
					}
					break;

				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
