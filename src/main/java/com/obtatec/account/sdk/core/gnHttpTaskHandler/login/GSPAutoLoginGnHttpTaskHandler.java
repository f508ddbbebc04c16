/*
 * Finishes an automatic login made with a stored passkey once the server reports success. The
 * request parameters, cast to GSPAutoLoginHttpParVo, supply the host flag, the user id u, the
 * passkey pk and the value a, while the token is read from the response JSON. On success it resets
 * status for a host login, saves the account and raw response, marks the current account type,
 * adjusts time from the response headers, notifies content observers, stores player info and a
 * welcome string, and reports result 1. An exception at any step puts unknown-error info in the
 * bundle instead.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.manager.UserLevelManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.JackonUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

public class GSPAutoLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "AutoLoginGnHttpTaskHandler";

	public GSPAutoLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		try {
			GSPAutoLoginHttpParVo httpParVo= (GSPAutoLoginHttpParVo) this.httpParVo;
			// Status is reset only for a host login, before anything new is saved.
			if(this.httpParVo.isHost()){
				GnSDKCommonUtils.initStatus();
			}
			GnSDKCommonUtils.saveAccountByPasskey(httpParVo.isHost(), httpParVo.getU(), GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject), httpParVo.getPk());
			//保存登陆信息
			ResponseUtil.saveResponseInfo(httpParVo.isHost(), httpParVo.getU(), mResponseContent, ResponseSourceTpye.GIONEE);
			GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
			//通知数据改变
			ResponseUtil.ajustTime(responseMap);
			ResponseUtil.contentResolverNotifyChange();
			// A parse failure here jumps to the catch block; the saves already made stay in place
			// and setResult(1) is skipped.
			ResponseLoginVo responseLoginVo = JackonUtil.readValue(mResponseContent, ResponseLoginVo.class);
			ResponseUtil.savePlayerInfo(httpParVo.getA(), responseLoginVo);
			GnSDKCommonUtils.putWelcomeStringInfo2BundleWhenLoginSuccess(mBundle, GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject));
			
			LogUtil.i(TAG, "LOGIN SUCCESS");
			UserLevelManager.onLoginSuccess();
			// Reached only if no earlier step threw.
			setResult(1);
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			LogUtil.e(e);
		}
	}
	
	@Override
	protected void handleERROR_1011() {
		// After the base handling for error 1011, the user in the request parameters is logged
		// out.
		super.handleERROR_1011();
		AccountUtil.Logout(httpParVo.getU());
	}
	
	@Override
	protected void onResponsenNotSuccess(int httpStatus) {
		super.onResponsenNotSuccess(httpStatus);
		// After the base non-success handling, the login start for the player value a is recorded
		// with StatisticsManager.
		GSPAutoLoginHttpParVo httpParVo= (GSPAutoLoginHttpParVo) this.httpParVo;
		
		StatisticsManager.getInstance().loginPlayerBegin(httpParVo.getA());
	}
	
	@Override
	public int getFailCode() {
		// Same fail and success codes as the password login handler.
		return 10;
	}

	@Override
	public int getSuccessCode() {
		return 110;
	}

}
