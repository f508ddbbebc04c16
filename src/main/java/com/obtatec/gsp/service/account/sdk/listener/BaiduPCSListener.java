package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 获取百度PCS access token的回调
 */
public interface BaiduPCSListener extends GioneeAccountBaseListener {
	void onUnlogin();

	/**
	 * expiresIn arrives as a string, not a number, so parse it before comparing times.
	 */
	void onComplete(String accessToken, String refreshToken, String expiresIn, String scope);
}
