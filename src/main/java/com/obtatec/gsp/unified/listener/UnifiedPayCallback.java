package com.obtatec.gsp.unified.listener;

public interface UnifiedPayCallback {
	void onSuccess();

	/**
	 * PayWebViewActivity reports a closed page here with message "6001".
	 */
	void onError(Exception e);
}
