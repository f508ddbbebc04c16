package com.obtatec.pay.gsp;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

/**
 * 支付结果回调：payEnd的返回码 9000成功，6001取消，-1失败，-10005支付界面已关闭
 */
public abstract class PayCallback implements GioneeAccountBaseListener {
	/**
	 * stateCode is a string, so compare it with equals, e.g. "9000".
	 */
	public abstract void payEnd(String stateCode);
}
