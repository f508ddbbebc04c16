/*
 * Full-screen dialog that hosts the real-name verification web page and turns its JavaScript
 * callback into the next step of the flow. The layout is a vertical stack: a title bar with a
 * back-style close button, a thin progress bar driven by chromeClient, and a container holding the
 * web view. All link navigation stays inside the same web view. The page reports its result
 * through onEvent on the gamehall JavaScript interface. A success hands control to
 * RealNameManager.resetDialogs on the UI thread, which closes this dialog and opens the countdown.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.webviewagent.core.GioneeWebChromeClient;
import com.obtatec.webviewagent.core.GioneeWebSettingsAgent;
import com.obtatec.webviewagent.core.GioneeWebViewClient;
import com.obtatec.webviewagent.core.WebViewAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyWebDialog extends Dialog {

    /**
     * When true, the close button is built but set to GONE.
     */
    private boolean closeHidden = false;
    private Activity hostActivity ;
    private WebViewAgent webViewAgent;
    private ProgressBar progressBar;
    private ImageView closeButton;
    /**
     * Hides the bar at 100 percent and otherwise shows it at the current value, so it reappears
     * whenever a new page starts loading.
     */
    private GioneeWebChromeClient chromeClient = new GioneeWebChromeClient() {
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (100 == newProgress) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };

    /**
     * Loads every requested URL in this same web view and returns true, so navigation stays inside
     * the dialog.
     */
    private GioneeWebViewClient viewClient = new GioneeWebViewClient() {
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * android.R.style.Theme makes the dialog fill the window. requestWindowFeature is called here
     * because window features must be requested before onCreate sets the content.
     */
    public VerifyWebDialog(Activity activity ,
            boolean notShowclose) {
        super(activity, android.R.style.Theme);
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hostActivity = activity;
        closeHidden = notShowclose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(createRootLayout());
        // Touches outside the content do not cancel the dialog.
        this.setCanceledOnTouchOutside(false);
    }

    private View createRootLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        LinearLayout contentLayout = new LinearLayout(hostActivity);
        contentLayout.setLayoutParams(params);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(createTitleBar());
        contentLayout.addView(createProgressBar());
        contentLayout.addView(createWebContainer());
        contentLayout.setBackgroundColor(GameUtils.getColorRes(ResourceIds.ColorRes.white));
        return contentLayout;
    }

    private View createTitleBar() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealNameDialogTitleHeight));
        RelativeLayout titleBar = new RelativeLayout(hostActivity);
        titleBar.setLayoutParams(params);
        titleBar.addView(createTitleText());
        titleBar.addView(createCloseButton());
        return titleBar;
    }

    private View createTitleText() {
        TextView textView = new TextView(hostActivity);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The title is centred in the bar; its left margin reuses the close-image margin
        // dimension.
        params.leftMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameDialogCloseImgMarginRight);
        textView.setLayoutParams(params);
        textView.setText(ResourceIds.StringRes.realnameAuth);
        textView.setTextColor(Color.rgb(68, 68, 68));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealNameTitleTextSize));
        return textView;
    }

    private View createCloseButton() {
        closeButton = new ImageView(hostActivity);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameDialogCloseImgMarginRight);
        closeButton.setLayoutParams(params);
        GameUtils.setStateBackground(closeButton, GameUtils.getDrawableRes(ResourceIds.DrawableRes.backLight),
                GameUtils.getDrawableRes(ResourceIds.DrawableRes.backDownLight));
        // When hidden, the button is still built and given its click listener; only its visibility
        // changes.
        if (closeHidden) {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Closes through dismissAll so the manager's references, its flag and the float
                // view background are reset as well, not just this dialog.
                RealNameManager.getInstance().dismissAll();
            }
        });
        return closeButton;
    }
    
    private View createProgressBar() {
        // The horizontal style gives a determinate bar that setProgress fills; its height comes
        // from the oneDip dimension.
        progressBar = new ProgressBar(hostActivity, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 
                GameUtils.getDimensionInt(ResourceIds.DimenRes.oneDip));
        progressBar.setLayoutParams(params);
        return progressBar;
    }

    private View createWebContainer() {
        RelativeLayout container = new RelativeLayout(hostActivity);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(createWebView());
        return container;
    }

    private View createWebView() {
        ThirdVerifyWebView webView = new ThirdVerifyWebView(hostActivity);
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // JavaScript is enabled because the verification page reports back through the gamehall
        // interface.
        GioneeWebSettingsAgent webSettingsAgent = new GioneeWebSettingsAgent() {
            
            @Override
            protected void settings(Context context, WebView view) {
                view.getSettings().setJavaScriptEnabled(true);
            }
        };
        // Registers this dialog as the gamehall JavaScript object, which exposes onEvent to the
        // page.
        webViewAgent = WebViewAgent.initWith(getContext(), webView).setWebViewClient(viewClient)
                .setWebSettingsAgent(webSettingsAgent).setWebChromeClient(chromeClient)
                .addJavascriptInterface("gamehall", this).builder().ready();
        return webView;
    }

    @JavascriptInterface
    public boolean onEvent(String what, String extras) {
        String action;
        JSONObject params;
        try {
            if (!"gamehall.realNameCheck".equals(what)) {
                return true;
            }
            params = new JSONObject(extras);
            action = params.optString("action");
            boolean success = "success".equalsIgnoreCase(action);
            //统计实名认证信息
            StatReporter.getInstance().reportEvent("realNameDialog",
                    "\u70b9\u51fb\u63d0\u4ea4\u5b9e\u540d\u8ba4\u8bc1\u4fe1\u606f", "\u72b6\u6001", 
                    success ? "\u6210\u529f" : "\u5931\u8d25");
            // A failure is only reported; the dialog stays open on the page.
            if (success) {
                hostActivity.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        RealNameManager.getInstance().resetDialogs(true);
                    }
                });
            }
        } catch (JSONException e) {
        }
        return true;
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        webViewAgent.onDestroy();
    }
}
