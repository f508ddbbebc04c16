/*
 * Finishes a password login once the server reports success. The user id u comes from the response
 * JSON, while the token tn, pt, the host flag and the value a come from the request parameters,
 * cast to GSPLoginHttpParVo. On success it resets status for a host login, saves the account and
 * raw response, stores player info, marks the current account type, adjusts time from the response
 * headers, notifies content observers, puts a welcome string built from the request token in the
 * bundle, and reports result 1. An exception at any step puts unknown-error info in the bundle
 * instead.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.manager.UserLevelManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.JackonUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

import org.json.JSONObject;

public class GSPLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "LoginGnHttpTaskHandler";
	public GSPLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		try {
			GSPLoginHttpParVo httpParVo = (GSPLoginHttpParVo) this.httpParVo;
			if(this.httpParVo.isHost()){
				GnSDKCommonUtils.initStatus();
			}
			
			// getString throws a JSONException if the response has no "u" field, which sends
			// control to the catch block before anything is saved.
			JSONObject jsonObject = new JSONObject(mResponseContent);
			String u=jsonObject.getString("u");
			GnSDKCommonUtils.saveAccount(this.httpParVo.isHost(),u, httpParVo.getTn(), httpParVo.getPt());
			
			//保存登陆信息
			ResponseUtil.saveResponseInfo(this.httpParVo.isHost(), u, mResponseContent, ResponseSourceTpye.GIONEE);
			ResponseLoginVo responseLoginVo = JackonUtil.readValue(mResponseContent, ResponseLoginVo.class);
			ResponseUtil.savePlayerInfo(httpParVo.getA(), responseLoginVo);
			// Unlike the passkey login, player info is saved before the current account type is
			// set.
			GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
			//通知数据改变
			ResponseUtil.ajustTime(responseMap);
			ResponseUtil.contentResolverNotifyChange();
			
			GnSDKCommonUtils.putWelcomeStringInfo2BundleWhenLoginSuccess(mBundle, httpParVo.getTn());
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
	protected void onResponsenNotSuccess(int httpStatus) {
		// After the base non-success handling, the login start for the player value a is recorded
		// with StatisticsManager.
		super.onResponsenNotSuccess(httpStatus);
		GSPLoginHttpParVo httpParVo = (GSPLoginHttpParVo) this.httpParVo;
		
		StatisticsManager.getInstance().loginPlayerBegin(httpParVo.getA());
	}
	
	@Override
	public int getFailCode() {
		return 10;
	}

	@Override
	public int getSuccessCode() {
		return 110;
	}
}
