package com.obtatec.gamesdk.business.core.ui;

import android.webkit.WebSettings;

import com.obtatec.gamesdk.business.core.GameSdkManager;

/**
 * The in-SDK browser's web view agent.
 */
public class WebAgent {
    private static String userAgent;

    /**
     * Reads the platform's user agent once, off the UI thread, so the first page opens sooner.
     */
    public static void preload() {
        userAgent = WebSettings.getDefaultUserAgent(GameSdkManager.getInstance().getContext());
    }
}
