/*
 * Runs the SMS-info registration flow with the set-password registration type; the follow-up hook
 * after a successful send does nothing, so no registration result is queried, and resultString is
 * passed unchanged to setResult(String).
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.RegisteType;

public class SetPasswordGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler extends BaseGetSMSInfoGnHttpTaskHandler {
	private static final String TAG = "SetPasswordGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler";

	public SetPasswordGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(
			HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	protected RegisteType getRegisteType() {
		return RegisteType.USER_SETPASSWORD_REGISTE;
	}

	@Override
	protected void getRegisterResult(final String session) {

	}

	@Override
	protected void setResult() {
		setResult(resultString);
	}
}
