package com.obtatec.gamesdk.business.core.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.gamesdk.business.core.GNCordovaActivity;
import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.gamesdk.business.forum.FidRequest;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.WebViewAgent;

import java.util.ArrayList;

/**
 * The in-SDK browser's web view agent: sets up the page's web view (the pageWebview of the
 * activity's layout) through a WebViewAgent, registers the activity's JS bridge under the name "gamehall", tells the
 * activity when a page starts and finishes; the activity's extra names it to the page in the
 * user agent.
 */
public class WebAgent {
    public static final String BRIDGE_NAME = "gamehall";
    /**
     * Set by preload. While it is still null, the constructor falls back to the web view's own
     * user agent string.
     */
    private static String userAgent;
    private final PullToRefreshWebView refreshView;
    private final WebViewAgent agent;
    private final ArrayList<FidRequest> requests = new ArrayList<FidRequest>();

    /**
     * Reads the platform's user agent once, off the UI thread, so the first page opens sooner.
     */
    public static void preload() {
        // Kept in a static so every later WebAgent reuses it without asking the platform again.
        userAgent = WebSettings.getDefaultUserAgent(GameSdkManager.getInstance().getContext());
    }

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    public WebAgent(final Activity activity, View contentView, String extra) {
        // The layout must hold a PullToRefreshWebView with this id, or the cast fails.
        refreshView = (PullToRefreshWebView) contentView.findViewById(ResourceIds.IdRes.pageWebview);
        GioneeWebView webView = refreshView.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        String ua = userAgent != null ? userAgent : settings.getUserAgentString();
        // E.g. a user agent "A" and extra "forum" give "A forum"; with a null or empty extra the
        // user agent is left as it is.
        if (!TextUtils.isEmpty(extra)) {
            // The page learns which native screen hosts it from the end of the user agent.
            ua = ua + " " + extra;
        }
        settings.setUserAgentString(ua);
        // The activity itself is the bridge object, under the name gamehall. Page callbacks reach
        // it only when it is a GNCordovaActivity, so other hosts get no page events.
        agent = WebViewAgent.initWith(activity, webView).addJavascriptInterface(BRIDGE_NAME, activity)
                .setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (activity instanceof GNCordovaActivity) {
                    ((GNCordovaActivity) activity).onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (activity instanceof GNCordovaActivity) {
                    ((GNCordovaActivity) activity).onWebViewPageFinished();
                }
            }
        }).builder().ready();
    }

    public PullToRefreshWebView getRefreshView() {
        return refreshView;
    }

    public void addRequest(FidRequest request) {
        requests.add(request);
    }

    /**
     * Loads the url with the parameters the added requests ask for; with
     * clearHistory the pages before it are forgotten.
     */
    public void loadUrl(String url, boolean clearHistory) {
        // Each request appends its parameter in the order added. Requests are never removed, so
        // adding one twice puts its parameter in the url twice.
        for (FidRequest request : requests) {
            url = request.apply(url);
        }
        WebView webView = refreshView.getWebView();
        if (clearHistory) {
            webView.clearHistory();
        }
        webView.loadUrl(url);
    }

    public void reload() {
        refreshView.getWebView().reload();
    }

    public void destroy() {
        agent.onDestroy();
    }
}
