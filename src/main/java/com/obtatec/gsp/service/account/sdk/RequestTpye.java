package com.obtatec.gsp.service.account.sdk;

/**
 * 账户界面请求的类型
 */
public enum RequestTpye {
	/**
	 * Ordinals follow declaration order, so reordering changes any ordinal stored or passed
	 * elsewhere.
	 */
	Login,
	upgrade
}
