/*
 * A singleton IPay that forwards every pay call to the shared GNPayUtil. The variants without an
 * image pass a null bitmap, and the Bundle variant adds its extra after that null.
 */
package com.obtatec.gsp.service.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.util.GNPayUtil;

/**
 * @Title: PayImpl.java
 * @Description: 支付功能实现类
 */
public class PayImpl implements IPay{
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static PayImpl sInstance = new PayImpl();

	private static GNPayUtil sGNPayUtil = GNPayUtil.getInstance();
	
	// 单例模式
	public static synchronized IPay getInstance(){
		return sInstance;
	}

	@Override
	public void pay(Activity context, String orderInfo, PayCallback callback, int requestCode) {
		sGNPayUtil.pay(context, orderInfo, callback, requestCode, null);
	}

	@Override
	public void pay(Activity context, String orderInfo, Bundle extra, PayCallback callback,
			int requestCode) {
		// Argument order differs from this method's own: the callback and request code come before
		// the null bitmap and the extra Bundle.
		sGNPayUtil.pay(context, orderInfo, callback, requestCode, null, extra);
		
	}

	@Override
	public void pay(Activity context, String orderInfo, PayCallback callback, int requestCode,
			Bitmap bitmap) {
		sGNPayUtil.pay(context, orderInfo, callback, requestCode, bitmap);
	}

}
