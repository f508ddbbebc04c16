package com.obtatec.gsp.standalone;

/**
 * 单机版订单内容：订单号、商品名称、金额
 */
public class CreateOrderForStandalone {
	private String outOrderNo;
	private String subject;
	private String totalFee;

	/**
	 * Fields are set once here and have no setters; totalFee stays a string exactly as given.
	 */
	public CreateOrderForStandalone(String outOrderNo, String subject, String totalFee) {
		this.outOrderNo = outOrderNo;
		this.subject = subject;
		this.totalFee = totalFee;
	}

	public String getOutOrderNo() {
		return outOrderNo;
	}

	public String getSubject() {
		return subject;
	}

	public String getTotalFee() {
		return totalFee;
	}
}
