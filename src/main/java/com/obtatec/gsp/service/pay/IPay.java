package com.obtatec.gsp.service.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.obtatec.pay.gsp.PayCallback;

/**
 * 支付功能接口
 */
public interface IPay {
	void pay(Activity activity, String orderInfo, PayCallback callback, int requestCode);

	/**
	 * Each overload takes the same order and callback, and adds either a Bundle of extras or a
	 * Bitmap.
	 */
	void pay(Activity activity, String orderInfo, Bundle extra, PayCallback callback, int requestCode);

	void pay(Activity activity, String orderInfo, PayCallback callback, int requestCode, Bitmap bitmap);
}
