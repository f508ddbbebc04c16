package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;

/**
 * 按交易数据下单：getCreateOrderForStandaloneByTradeData提供订单内容，onComplete返回可支付的订单
 */
public abstract class IGnCreateOrderByTradeDataListener implements GioneeAccountBaseListener {
	/**
	 * Supplies the order to send, including its channel; onComplete then receives the created
	 * order.
	 */
	public abstract CreateOrderForStandaloneByTradeData getCreateOrderForStandaloneByTradeData();

	public abstract void onComplete(GnOrderInfo gnOrderInfo);
}
