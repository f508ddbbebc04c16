package com.obtatec.gsp.unified;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.util.GnReflectionTools;

/**
 * 统一支付平台接口，通过UnifiedPaymentPlatform.getInstance(context)获取实例
 */
public abstract class UnifiedPaymentPlatform {

	/**
	 * The implementation is looked up by name at run time. Any failure, not only a missing class,
	 * is turned into this RuntimeException.
	 */
	public static synchronized UnifiedPaymentPlatform getInstance(Context context) {
		try {
			return (UnifiedPaymentPlatform) GnReflectionTools.getStaticMethod(
					"com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl", "getInstance",
					new Class<?>[] { Context.class }, new Object[] { context });
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(
					"找不到类或者方法com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl.getInstance(context)");
		}
	}

	public abstract void init(Context context, GnEType gnEType, String apiKey);

	public abstract void pay(Activity activity, Bundle bundle, UnifiedPayCallback callback);
}
