/*
 * Runs the SMS-info registration flow with the one-key registration type; its follow-up hook does
 * nothing, so after a successful send no registration result is queried, and resultString is
 * passed unchanged to setResult(String).
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.RegisteType;

public class OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler extends BaseGetSMSInfoGnHttpTaskHandler {
	private static final String TAG = "GetSMSInfoGnHttpTaskHandler";
	
	public OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(
			HttpTaskCommand commondVo) {
		super(commondVo);
	}
	
	@Override
	protected RegisteType getRegisteType() {
		return RegisteType.ONE_KEY_REGISTE;
	}	
	
	@Override
	protected void getRegisterResult(final String session) {

	}

	@Override
	protected void setResult() {
		setResult(resultString);
	}
}
