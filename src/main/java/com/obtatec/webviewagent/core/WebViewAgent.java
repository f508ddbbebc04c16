package com.obtatec.webviewagent.core;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * Wires a GioneeWebView with its clients, settings and JavaScript bridges:
 * initWith(context, view).setWebViewClient(...)...builder().ready(); onDestroy() releases the view.
 */
public class WebViewAgent {
    private final Context context;
    private final GioneeWebView webView;
    private GioneeWebSettingsAgent settingsAgent;

    private WebViewAgent(Context context, GioneeWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public static Builder initWith(Context context, GioneeWebView webView) {
        return new Builder(new WebViewAgent(context, webView));
    }

    /**
     * Applies the settings agent, if one was given, and returns the agent.
     */
    public WebViewAgent ready() {
        // Settings are applied only here, after the builder set clients and bridges; builder()
        // alone does not apply them.
        if (settingsAgent != null) {
            settingsAgent.settings(context, webView);
        }
        return this;
    }

    public void onDestroy() {
        // Stops loading and detaches children before destroy; the view must not be used
        // afterwards.
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    public static class Builder {
        private final WebViewAgent agent;

        private Builder(WebViewAgent agent) {
            this.agent = agent;
        }

        public Builder setWebViewClient(WebViewClient client) {
            agent.webView.setWebViewClient(client);
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            agent.webView.setWebChromeClient(client);
            return this;
        }

        public Builder setWebSettingsAgent(GioneeWebSettingsAgent settingsAgent) {
            agent.settingsAgent = settingsAgent;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object bridge) {
            // Adding any bridge turns JavaScript on for the whole view.
            agent.webView.getSettings().setJavaScriptEnabled(true);
            agent.webView.addJavascriptInterface(bridge, name);
            return this;
        }

        public WebViewAgent builder() {
            return agent;
        }
    }
}
