/*
 * Starts a WeChat payment from a signed order JSON string. pay parses the JSON into a reused
 * PayReq and saves its app id in a static field, which WechatPayerActivity reads when WeChat calls
 * back. It then registers a fresh IWXAPI under that id. If the installed WeChat reports enough API
 * support, pay sends the request; otherwise it opens the download page, shows a toast and returns
 * false.
 */
package com.obtatec.gsp.cppayer.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obtatec.gsp.util.GnLogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayerSDK {
	private static final String TAG = "WechatPayerSDK";
	public static final String WECHAT_DOWNLOAD_URL = "http://weixin.qq.com";

	private IWXAPI api;
	private Context mContext;
	private PayReq mPayReq = new PayReq();
	/**
	 * Shared with WechatPayerActivity through getAppId; it stays empty until the first pay call.
	 */
	private static String sAppId = "";

	public WechatPayerSDK(Context context) {
		this.mContext = context;
	}

	public static String getAppId() {
		return sAppId;
	}

	public static void setAppId(String appId) {
		WechatPayerSDK.sAppId = appId;
	}

	public boolean pay(String signInJson) {
		GnLogUtil.d(TAG, "-------调起微信支付0");
		JSONObject json = null;
		try {
			// A missing key makes getString throw. Fields set before that key keep their new
			// values, later ones keep whatever the reused mPayReq held before, and the method
			// carries on.
			json = new JSONObject(signInJson);
			mPayReq.appId = json.getString(WechatPayerConfig.APP_ID);
			mPayReq.partnerId = json.getString(WechatPayerConfig.PARTNER_ID);
			mPayReq.prepayId = json.getString(WechatPayerConfig.PREPAY_ID);
			mPayReq.nonceStr = json.getString(WechatPayerConfig.NONCE_STR);
			mPayReq.timeStamp = json.getString(WechatPayerConfig.TIMESTAMP);
			mPayReq.packageValue = json.getString(WechatPayerConfig.PACKAGE_VALUE);
			mPayReq.sign = json.getString(WechatPayerConfig.SIGN);
		} catch (JSONException e) {
			e.printStackTrace();
			GnLogUtil.w(TAG, "--调起微信支付异常" + e);
		}

		GnLogUtil.d(TAG, "--调起微信支付1");
		GnLogUtil.d(TAG, "--调起微信支付2,orderInfoJSONObject=" + json);
		setAppId(mPayReq.appId);
		// The previous instance is unregistered before a new one replaces it, so repeated pay
		// calls keep one registered IWXAPI.
		if (api != null) {
			api.unregisterApp();
		}
		api = WXAPIFactory.createWXAPI(mContext, null);
		api.registerApp(sAppId);
		if (!checkInstalled(mContext)) {
			installTenPayService(mContext);
			return false;
		}
		GnLogUtil.d(TAG, "--调起微信支付1");
		sendPayReq();
		return true;
	}

	/**
	 * 检查是否安装了支持支付的微信
	 */
	public boolean checkInstalled(Context context) {
		// getWXAppSupportAPI gives the installed WeChat's API level; any value below this
		// threshold counts as not supporting pay.
		if (WXAPIFactory.createWXAPI(context, null).getWXAppSupportAPI() >= 570425345) {
			return true;
		}
		return false;
	}

	/***
	 * 去下载微信
	 */
	private void installTenPayService(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(WECHAT_DOWNLOAD_URL));
			// startActivity throws when no app can open the URL; the exception is caught, so the
			// toast below still shows.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Uses the api and mPayReq that pay sets up, so pay must have run first.
	 */
	public void sendPayReq() {
		GnLogUtil.d(TAG, "调起支付的package串：" + mPayReq.packageValue);
		api.sendReq(mPayReq);
	}

}
