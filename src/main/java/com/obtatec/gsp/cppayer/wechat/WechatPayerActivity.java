/*
 * Receives WeChat SDK callbacks for a payment and passes the outcome on as a broadcast. onCreate
 * builds an IWXAPI with the app id that WechatPayerSDK stores statically. Both onCreate and
 * onNewIntent hand the incoming intent to that IWXAPI, which calls onResp or onReq on this
 * activity. onResp turns the WeChat error code into a string result code, broadcasts it on the
 * action from GNPayByCPPayer, then finishes.
 */
package com.obtatec.gsp.cppayer.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.util.GNPayByCPPayer;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatPayerActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "WechatPayerActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GnLogUtil.i(TAG, "===========WechatPayerSDK.getAppId()="+WechatPayerSDK.getAppId());
		// Relies on WechatPayerSDK.setAppId having run earlier in this process; otherwise the
		// static id is still its empty default.
		api = WXAPIFactory.createWXAPI(this, WechatPayerSDK.getAppId());
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery when WeChat reuses this
		// activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "接收到微信支付结果通知" + resp.errCode);
		// 5: pay response type
		if (resp.getType() == 5) {
			GnLogUtil.i(TAG, "cp微信支付返回状态码:"+resp.errCode+",描述信息："+resp.errStr);
			Intent intent = new Intent(GNPayByCPPayer.getCPPayResultAction(this));
			// Mapping traced: errCode 0 sends "9000", -2 sends "6001", and any other value, such
			// as -1 or -3, sends "-1".
			if (resp.errCode == 0) {
				intent.putExtra("cp_pay_result_code", "9000");
			} else if (resp.errCode == -2) {
				intent.putExtra("cp_pay_result_code", "6001");
			} else {
				intent.putExtra("cp_pay_result_code", "-1");
			}
			sendBroadcast(intent);
			// The activity closes only after a pay response; responses of any other type are
			// neither broadcast nor finish it.
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		
	}
}
