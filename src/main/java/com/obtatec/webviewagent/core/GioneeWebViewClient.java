package com.obtatec.webviewagent.core;

import android.webkit.WebViewClient;

/**
 * The web view client the SDK's pages are given; pages override what they handle themselves.
 */
public class GioneeWebViewClient extends WebViewClient {
}
