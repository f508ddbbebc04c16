package com.obtatec.gsp.unified.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;

/**
 * h5收银台（mode为pay）或钱包下载页（mode为download_apk），关闭页面时通知支付回调
 */
public class PayWebViewActivity extends Activity {
	private static final String MODE = "mode";
	/**
	 * Static, so only one pending callback exists at a time. Set it before starting the page, and
	 * note that a new one replaces the old.
	 */
	private static UnifiedPayCallback sUnifiedPayCallback;

	public static void startPayWebViewActivity(Activity activity, String tokenId, String mode) {
		Intent intent = new Intent(activity, PayWebViewActivity.class);
		intent.putExtra(GnCommonConfig.TOKEN_ID, tokenId);
		intent.putExtra(MODE, mode);
		activity.startActivity(intent);
	}

	public static void setUnifiedPayCallback(UnifiedPayCallback callback) {
		sUnifiedPayCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String mode = getIntent().getStringExtra(MODE);
		// Any mode other than "pay", null included, loads the download page without a token.
		webView.loadUrl(GnCommonConfig.sRequestUrl + ("pay".equals(mode) ? "h5Pay.do?token_id=" + getIntent().getStringExtra(GnCommonConfig.TOKEN_ID) : "downloadApk.do"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A callback still set when the page closes gets error "6001", then is cleared so it is
		// told only once.
		if (sUnifiedPayCallback != null) {
			sUnifiedPayCallback.onError(new Exception("6001"));
			sUnifiedPayCallback = null;
		}
	}
}
