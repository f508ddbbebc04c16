package com.obtatec.gsp.unified.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;

/**
 * <h3>该类作用</h3> 账户代理功能类，账号登录接口类
 * <h3>使用方法</h3>
 * <ul>
 * <li>GNAccountManager.loginAccount(activity, requestCode, isAutoLogin, listener)</li>
 * </ul>
 */
public class GNAccountManager {


	/**
	 * 帐户登录接口
	 *
	 * @param activity
	 *            当前Activity
	 * @param requestCode
	 *            调用者的请求code
	 * @param isAutoLogin
	 *            是否自动登录
	 * @param iuilistener
	 *            登录回调接口
	 */
	public static void loginAccount(Activity activity, int requestCode,
			boolean isAutoLogin, IGnUiListener iuilistener) {
		((UnifiedPaymentPlatformImpl) UnifiedPaymentPlatform.getInstance(activity)).loginAccount(activity,
				requestCode, isAutoLogin, iuilistener);

	}

}
