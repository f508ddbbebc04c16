/*
 * Maps each custom channel to the string code that getChannel returns.
 */
package com.obtatec.gsp;

public enum GnECustomChannel {
	WECHAT("108"), ALIPAY("101"),CP_WECHAT("408");

	private final String mChannel;

	public String getChannel() {
		return mChannel;
	}

	GnECustomChannel(String channelCode) {
		this.mChannel = channelCode;
	}
}
