package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 获取钱包账户token的回调
 */
public interface AmigoTokenListener extends GioneeAccountBaseListener {
	/**
	 * Besides onError from the base, a result arrives as onUnlogin or onComplete.
	 */
	void onUnlogin();

	void onComplete(String token, String userName, String thirdName, String level);
}
