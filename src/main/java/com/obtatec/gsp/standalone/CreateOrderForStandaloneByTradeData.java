package com.obtatec.gsp.standalone;

/**
 * 按交易数据下单的订单内容，另带支付渠道
 */
public class CreateOrderForStandaloneByTradeData extends CreateOrderForStandalone {
	private String channel;

	/**
	 * Adds only channel; the three order fields go to the parent unchanged.
	 */
	public CreateOrderForStandaloneByTradeData(String outOrderNo, String subject, String totalFee, String channel) {
		super(outOrderNo, subject, totalFee);
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}
}
