package com.obtatec.gsp;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.pay.gsp.PayCallback;

/**
 * 单机版支付：订单交给钱包支付，mGspFlag为支付类型（2单机，3自定义渠道，7按tradedata）
 */
public class AmigoPayer {
	/**
	 * Read on every payment call and 0 until set, so set it before paying.
	 */
	public int mGspFlag;
	private Activity mActivity;

	public AmigoPayer(Activity activity) {
		mActivity = activity;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void pay(GnOrderInfo gnOrderInfo, MyPayCallback callback) {
		pay(gnOrderInfo, callback, null);
	}

	/**
	 * 先检查钱包插件，再把订单和附加参数交给钱包
	 */
	public void pay(GnOrderInfo gnOrderInfo, MyPayCallback callback, Bundle bundle) {
		try {
			// Any exception, including a failed cast in getImpl or a null order, is passed to
			// callback.onError, so callback must not be null.
			getImpl().pay(mActivity, gnOrderInfo.getOrderInfo(), bundle, callback, mGspFlag);
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	/**
	 * tradeData由业务方构造，不检查钱包插件直接支付
	 */
	public void payNotCheck(String tradeData, MyPayCallback callback) {
		// Unlike pay, exceptions here are not caught and reach the caller.
		getImpl().payNotCheck(mActivity, tradeData, callback, mGspFlag);
	}

	/**
	 * 支付结果经回调送达，回到前台时没有待处理的事
	 */
	public void onResume() {
	}

	private GnCommplatformImplForBase getImpl() {
		return (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(mActivity);
	}

	public static abstract class MyPayCallback extends PayCallback {
	}
}
