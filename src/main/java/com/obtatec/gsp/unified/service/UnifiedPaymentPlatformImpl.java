/*
 * Decides how to serve a payment or login request: through a wallet app already installed, through
 * one bundled in the host's assets and installed by the base platform, or through an H5 web page.
 * pay checks the bundle, blocks repeated taps, and reads the order JSON. It then passes
 * unifiedCheck a callback whose onApk or onH5 performs the payment. loginAccount runs the same
 * check with H5 turned off. getInstance must run before init, pay or loginAccount, because it sets
 * the static base-platform reference that they all use.
 */
package com.obtatec.gsp.unified.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.h5.PayWebViewActivity;
import com.obtatec.gsp.unified.listener.CheckServerNewVersionCallback;
import com.obtatec.gsp.unified.listener.UnifiedCheckCallback;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;

import org.json.JSONObject;

/**
 * 统一入口类，并判断apk版本号，实现加载逻辑；<br>
 * 提供调用接口为1、初始化接口 2、登录接口 3、支付接口 --通过单例模式实现功能调用
 */
public class UnifiedPaymentPlatformImpl extends UnifiedPaymentPlatform{
	private static UnifiedPaymentPlatform sGnCommplatform = null;
	private static GnCommplatformImplForBase sGnCommplatformImplForBase;
	/**
	 * Shared by every caller; the starting value of 0 lets the first pay through the throttle.
	 */
	private static long sClickTime = 0;
	private static String sAssetsApkVersionName = "";

	public synchronized static UnifiedPaymentPlatform getInstance(Context context){
		if (sGnCommplatform == null) {
			sGnCommplatform = new UnifiedPaymentPlatformImpl(context);
		}
		// Reassigned on every call, even when the singleton already exists.
		sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
		return sGnCommplatform;
	}
	
	/**
	 * A non-empty value makes unifiedCheck try the bundled copy before the installed app.
	 */
	public static void setAssetsApkVersionName(String value) {
		sAssetsApkVersionName = value;
	}
	
	private UnifiedPaymentPlatformImpl(Context context){
	}
	
	@Override
	public void init(Context context, GnEType type, String teamName) {
		sGnCommplatformImplForBase.initUnifiedPaymentPlatform(context, type, teamName);
	}
	
	@Override
	public void pay(final Activity activity, final Bundle bundlePara, final UnifiedPayCallback callback) {
		// checkActionTime has already reported the error to the callback when it returns false.
		if(checkActionTime(callback) == false) {
			return;
		}
		if (GnCommonUtil.isNull(bundlePara)) {
			callback.onError(new Exception("-10000"));
			return;
		}

		final String orderResponseInfo = bundlePara.getString("order_response_info", "");
		if (GnCommonUtil.isNull(orderResponseInfo)) {
			callback.onError(new Exception("-10000"));
			return;
		}

		// H5 is an option only when the order JSON parses and has a non-empty token_id; if parsing
		// fails, the request continues without H5 and is only logged.
		boolean isSupportH5Pay = true;
		try {
			JSONObject jsonObj = new JSONObject(orderResponseInfo);
			String tokenId = jsonObj.optString("token_id");
			if(GnCommonUtil.isNull(tokenId)) {
				throw new Exception("tokenId is null");
			}
		}catch(Exception e) {
			isSupportH5Pay = false;
			GnLogUtil.w("", "下单接口不支持h5支付:"+e + ",下单数据：" + orderResponseInfo);
		}

		final String sRequestDependApkVersion = "3.0.9.a";
		// unifiedCheck chooses which one of onApk, onH5 or onError runs.
		unifiedCheck(activity, isSupportH5Pay, sRequestDependApkVersion, new UnifiedCheckCallback() {
			public void onApk() {
				try {
					JSONObject jsonObj = new JSONObject(orderResponseInfo);
					// getString throws when a key is missing; the catch below turns that into the
					// -10000 error.
					String outOrderNo = jsonObj.getString("out_order_no");
					String submitTime = jsonObj.getString("submit_time");
					GnOrderInfo orderInfo = new GnOrderInfo(outOrderNo, submitTime);
					PayCallback payCallback = new PayCallback() {

						public void onError(Exception e) {
							callback.onError(e);
						}

						public void payEnd(String result) {
							// Only the exact string "9000" counts as success; any other result
							// becomes the exception message.
							if ("9000".equals(result)) {
								callback.onSuccess();
							} else {
								callback.onError(new Exception(result));
							}
						}
					};
					// The installed app's version selects the last argument: below 4.0.4.a, for
					// example 4.0.3.a, passes 1; otherwise it passes 8.
					if (GnCommonUtil.compareVersionName(GnCommonUtil.getVersionName(activity, "com.obtatec.gsp"), "4.0.4.a") < 0) {
						((PayImpl) PayImpl.getInstance()).pay(activity,
								orderInfo.getOrderInfo(), bundlePara, payCallback,
								1);
					} else {
						((PayImpl) PayImpl.getInstance()).pay(activity,
								orderInfo.getOrderInfo(), bundlePara, payCallback,
								8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onError(new Exception("-10000"));
				}
			}

			public void onH5() {
				try {
					JSONObject jsonObj = new JSONObject(orderResponseInfo);
					// The JSON is parsed again because only the raw string was captured; here a
					// missing token_id throws instead of defaulting.
					String tokenId = jsonObj.getString("token_id");
					if(GnCommonUtil.isNull(tokenId)) {
						throw new Exception("tokenId is null");
					}
					PayWebViewActivity.startPayWebViewActivity(activity, tokenId, "pay");
					PayWebViewActivity.setUnifiedPayCallback(callback);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onError(new Exception("-10000"));
				}
			}

			@Override
			public void onError(Exception e) {
				callback.onError(e);
			}
		});
	}

	/**
	 * Example: accepted call at t=1000 ms, next call at t=2500 ms gives 1500 < 2000, so it is
	 * rejected. Only accepted calls move sClickTime, so rejected taps do not extend the window.
	 */
	private boolean checkActionTime(UnifiedPayCallback callback){
		long curTime = System.currentTimeMillis();
		if(curTime - sClickTime < 2000){
			GnLogUtil.i("2000毫秒之内重复请求支付，忽略请求");
			callback.onError(new Exception("-10001"));
			return false;
		}
		sClickTime = System.currentTimeMillis();
		return true;
	}
	
	public void loginAccount(final Activity activity,
			final int requestCode, final boolean isAutoLogin,
			final IGnUiListener iuilistener) {
		String sRequestDependApkVersion = "3.0.9.a";
		// Passing false means login never takes the H5 path, so onH5 is not overridden here.
		unifiedCheck(activity, false, sRequestDependApkVersion, new UnifiedCheckCallback(){
			public void onApk() {
				sGnCommplatformImplForBase.loginAccountNotCheck(activity, requestCode, isAutoLogin, iuilistener);
			}

			@Override
			public void onError(Exception e) {
				iuilistener.onError(e);
			}
		});
	}

	public void unifiedCheck(final Activity activity, final boolean isSupportH5Pay, String requestDependApkVersion, final UnifiedCheckCallback unifiedCheckCallback) {
		// Read up front, but used only when the bundled path is not taken.
		String apkVersionName = GnCommonUtil.getVersionName(activity, "com.obtatec.gsp");
		if(GnCommonUtil.isNotNull(sAssetsApkVersionName)) {
			// The bundled copy must be at least the required version. Then check installs or
			// verifies it, and onComplete calls onApk. The return skips the installed-version
			// check. A lower bundled version falls through.
			if(GnCommonUtil.compareVersionName(sAssetsApkVersionName, requestDependApkVersion) >= 0) {
				GnLogUtil.w("apk有集成金立钱包apk，优先走集成逻辑");
				GnBaseInstallListener installListener = new GnBaseInstallListener(activity, unifiedCheckCallback, sGnCommplatformImplForBase) {
					@Override
					public void onComplete() {
						unifiedCheckCallback.onApk();
					}
				};
				sGnCommplatformImplForBase.check(activity, installListener);
				return;
			} else {
				GnLogUtil.w("apk有集成金立钱包apk，但是版本小于当前接口的要求，忽略集成apk");
			}
		}
		GnLogUtil.w("apk没有集成金立钱包apk，走接口依赖版本校验");
		// An installed app at or above the requirement goes straight to onApk.
		if(GnCommonUtil.compareVersionName(apkVersionName, requestDependApkVersion) >= 0) {
			GnLogUtil.w("本地apk支持");
			unifiedCheckCallback.onApk();
		}else {
			if(isSupportH5Pay) {
				GnLogUtil.w("h5支持");
				unifiedCheckCallback.onH5();
			}else {
				GnLogUtil.w("检查服务是否有新版本");
				// With no suitable app and no H5 token, the server is asked. If there is no new
				// version, the download page opens and onError fires. If there is a new version,
				// it is installed and onApk runs once that completes.
				sGnCommplatformImplForBase.checkServerNewVersion(activity, requestDependApkVersion, new CheckServerNewVersionCallback() {
					public void onNoNewVersion() {
						PayWebViewActivity.startPayWebViewActivity(activity, "", "download_apk");
						unifiedCheckCallback.onError(new Exception("请先下载安装Amigo_Play"));
						GnLogUtil.w("请先下载安装Amigo_Play");
					}

					public void onHasNewVersion() {
						GnBaseInstallListener installListener = new GnBaseInstallListener(activity, unifiedCheckCallback, sGnCommplatformImplForBase) {
							@Override
							public void onComplete() {
								GnLogUtil.w("应用升级服务器下载安装成功");
								unifiedCheckCallback.onApk();
							}
						};
						sGnCommplatformImplForBase.check(activity, installListener);
					}
				});
			}
		}
	}
}
