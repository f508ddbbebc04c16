package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 所有回调的基础接口
 */
public interface GioneeAccountBaseListener {
	/**
	 * Every listener here extends this, so every request path has a way to report failure.
	 */
	void onError(Exception e);
}
