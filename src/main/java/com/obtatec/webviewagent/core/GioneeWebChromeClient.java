package com.obtatec.webviewagent.core;

import android.webkit.WebChromeClient;

/**
 * The chrome client the SDK's pages are given; pages override what they handle themselves.
 */
public class GioneeWebChromeClient extends WebChromeClient {
}
