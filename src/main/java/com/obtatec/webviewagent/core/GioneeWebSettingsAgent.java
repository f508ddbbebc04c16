package com.obtatec.webviewagent.core;

import android.content.Context;
import android.webkit.WebView;

/**
 * Applies a page's own settings to its web view when the WebViewAgent is made ready.
 */
public abstract class GioneeWebSettingsAgent {

    /**
     * Called once by WebViewAgent.ready(), with the agent's context.
     */
    protected abstract void settings(Context context, WebView view);
}
