package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

/**
 * 下载新版本的回调，getCurrentVersionInfo返回checkUpdate得到的版本信息
 */
public abstract class IGnDownloadListener implements GioneeAccountBaseListener {

	/**
	 * Set by cancel() and never cleared, so a listener stays cancelled once cancel() has been
	 * called.
	 */
	private boolean cancel;

	public boolean isCancel() {
		return this.cancel;
	}

	public void cancel() {
		this.cancel = true;
	}

	public abstract String getCurrentVersionInfo();

	public abstract void onProgressUpdate(int progress);

	public abstract void onComplete(List<GnInstanllPackageInfo> installList);
}
