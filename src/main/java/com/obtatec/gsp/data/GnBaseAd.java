package com.obtatec.gsp.data;

/**
 * 请求结果：返回码（默认成功）和描述
 */
public class GnBaseAd {
	/**
	 * Starts at 0, and resultDesc starts at null, until a caller sets them.
	 */
	public int resultCode;
	public String resultDesc;
}
