package com.obtatec.gsp.service.account.sdk.listener;

import org.json.JSONObject;

/**
 * 登录界面的结果回调
 */
public interface IGnUiListener extends GioneeAccountBaseListener {
	/**
	 * Three outcomes: onComplete with a JSON object, onCancel, or onError from the base.
	 */
	void onComplete(JSONObject jsonObject);

	void onCancel();
}
