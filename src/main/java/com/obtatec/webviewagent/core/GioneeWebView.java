package com.obtatec.webviewagent.core;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view the SDK's pages are shown in.
 */
public class GioneeWebView extends WebView {

    /**
     * Has only a Context constructor, so it is created in code and not inflated from XML.
     */
    public GioneeWebView(Context context) {
        super(context);
    }
}
