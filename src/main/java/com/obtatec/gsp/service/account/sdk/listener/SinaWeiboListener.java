package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 获取新浪微博access token的回调
 */
public interface SinaWeiboListener extends GioneeAccountBaseListener {
	void onUnlogin();

	void onUnbind();

	void onUnrefresh();

	/**
	 * Only onComplete carries data; the other three callbacks carry nothing.
	 */
	void onComplete(String accessToken, String uid);
}
