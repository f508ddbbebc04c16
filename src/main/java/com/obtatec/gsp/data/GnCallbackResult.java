package com.obtatec.gsp.data;

public class GnCallbackResult {
	public int resultCode;
	public String resultValue;

	/**
	 * Overwrites both fields, so only the values from the last call are kept.
	 */
	public void addCallbackResult(int resultCode, String resultValue) {
		this.resultCode = resultCode;
		this.resultValue = resultValue;
	}
}
