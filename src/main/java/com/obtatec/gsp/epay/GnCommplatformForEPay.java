/*
 * Process-wide facade for the e-payment features: SDK init, an install-state check, the bank-card
 * screen, and setting or recovering a payment password. Each call is handed straight to the
 * GnCommplatformImplForBase singleton. Callers can reach the instance methods only through
 * getInstance, which stores that delegate first.
 */
package com.obtatec.gsp.epay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;

public class GnCommplatformForEPay {
	private static GnCommplatformForEPay sGnCommplatform = null;
	private static GnCommplatformImplForBase sGnCommplatformImplForBase = null;
	private static Context sContext = null;
	private GnCommplatformForEPay(Context context) {
		// Keeps the application context rather than the passed one, so the static field holds no
		// activity alive.
		sContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so concurrent first calls build a single instance. Later calls ignore the
	 * context for construction but still fetch the delegate again through initInstance.
	 */
	public static synchronized GnCommplatformForEPay getInstance(Context context) {
		if (sGnCommplatform == null) {
			sGnCommplatform = new GnCommplatformForEPay(
					context);
		}
		initInstance(context);
		return sGnCommplatform;
	}

	private static void initInstance(Context context) {
		// The cast throws ClassCastException if getInstance returns any other implementation.
		sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
	}

	public void init(Context context, GnEType eType, String appId) {
		sGnCommplatformImplForBase.init(context, eType, appId);
	}
	
	public boolean checkInstanllState(Activity activity) {
		return sGnCommplatformImplForBase.checkInstanllState(activity);
	}

	public void startMyBankCardActivity(Activity activity,
			IGnCommonListener callBackListener, Bundle extras) {
		sGnCommplatformImplForBase.startMyBankCardActivity(activity, callBackListener, extras);
	}

	public void startSetPaymentPassword(Activity activity,
			IGnCommonListener callBackListener, Bundle extras) {
		sGnCommplatformImplForBase.startSetPaymentPassword(activity, callBackListener, extras);
	}

	public void startForgetPaymentPassword(Activity activity,
			IGnCommonListener callBackListener, Bundle extras) {
		sGnCommplatformImplForBase.startForgetPaymentPassword(activity, callBackListener, extras);
	}
}
