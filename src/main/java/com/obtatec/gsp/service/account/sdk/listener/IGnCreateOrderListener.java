package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;

/**
 * 单机版下单：getCreateOrderForStandalone提供订单内容，onComplete返回可支付的订单
 */
public abstract class IGnCreateOrderListener implements GioneeAccountBaseListener {
	/**
	 * Same flow as the trade-data listener, but this order carries no channel.
	 */
	public abstract CreateOrderForStandalone getCreateOrderForStandalone();

	public abstract void onComplete(GnOrderInfo gnOrderInfo);
}
