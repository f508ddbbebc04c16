/*
 * Gives empty default onApk, onError and onH5 handlers, so subclasses override only the callbacks
 * they need.
 */
package com.obtatec.gsp.unified.listener;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

public abstract class UnifiedCheckCallback implements GioneeAccountBaseListener{
	public void onApk() {

	}
	@Override
	public void onError(Exception e) {

	}
	public void onH5() {
		
	}
}
