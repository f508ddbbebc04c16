/*
 * Sets up a WebView's settings: UTF-8 as the default text encoding, then on KitKat and above the
 * TEXT_AUTOSIZING layout algorithm, or NORMAL on older releases.
 */
package com.obtatec.gamesdk.business.usercenter.billboard;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.webviewagent.core.GioneeWebSettingsAgent;

/**
 * <pre>
 *      WebSettings
 * </pre>
 *
 */
public class BillboardWebSettings extends GioneeWebSettingsAgent {

    @Override
    protected void settings(Context contex, WebView wv) {
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        if (GameUtils.isKitKatOrAbove()) {
            try {
                // The enum value is found by comparing names, so the code never refers to that
                // constant directly. If no value matches, the layout algorithm is left unchanged,
                // and any exception is only logged while the encoding stays set.
                for (WebSettings.LayoutAlgorithm algorithm : WebSettings.LayoutAlgorithm.values()) {
                    if ("TEXT_AUTOSIZING".equals(algorithm.name())) {
                        wv.getSettings().setLayoutAlgorithm(algorithm);
                    }
                }
            } catch (Exception e) {
                GameSdkLog.logWarnThrowable("nb", GameSdkLog.getCallerTrace(), e);
            }
        } else {
            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }
}
