/*
 * Holds the JSON key names that WechatPayerSDK.pay reads from the signed order string, one for
 * each PayReq field it fills.
 */
package com.obtatec.gsp.cppayer.wechat;

public class WechatPayerConfig {

	public static final String APP_ID = "app_id";
	public static final String PARTNER_ID = "partner_id";
	public static final String PREPAY_ID = "prepay_id";
	public static final String NONCE_STR = "nonce_str";
	public static final String TIMESTAMP = "timestamp";
	public static final String PACKAGE_VALUE = "package_value";
	public static final String SIGN = "sign";

}
