package com.obtatec.gsp.service.account;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

/**
 * 账户功能接口
 */
public interface IAccount {
	/**
	 * The result reaches the IGnUiListener as onComplete with JSON, onCancel, or onError.
	 */
	void loginAccount(Activity activity, int requestCode, boolean isAutoLogin, IGnUiListener listener);
}
