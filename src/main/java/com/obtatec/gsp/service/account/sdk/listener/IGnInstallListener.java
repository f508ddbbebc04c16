package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

/**
 * 安装下载好的apk的回调
 */
public abstract class IGnInstallListener implements GioneeAccountBaseListener {

	/**
	 * The list is kept as passed in and not copied, so later changes to it show through here.
	 */
	private List<GnInstanllPackageInfo> mNeedToInstallList;

	public IGnInstallListener(List<GnInstanllPackageInfo> needToInstallList) {
		mNeedToInstallList = needToInstallList;
	}

	public List<GnInstanllPackageInfo> getNeedToInstallList() {
		return mNeedToInstallList;
	}

	public abstract void onComplete();
}
