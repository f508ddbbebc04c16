/*
 * Rewrites production host names in a URL to test hosts when test mode is on; otherwise it returns
 * the URL unchanged.
 */
package com.obtatec.gameservice.net;

import com.obtatec.gameservice.utils.GameUtils;

/**
 * 负责设置Url转换
 * 
 */

public class UrlSwitcher {

    public static String toTestUrl(String url) {
        return rewriteToTestHost(url);
    }

    // 改为测试环境的hostname
    private static String rewriteToTestHost(String url) {
        if (!GameUtils.isTestMode()) {
            return url;
        }
        // The test host is checked first because it contains "bbs.community.example". Without this
        // check it would become "t-t-bbs…".
        if (url.contains("t-bbs.community.example")) {
            return url;
        }
        if (url.contains("bbs.community.example")) {
            // replaceFirst treats the pattern as a regex, so each dot matches any character, and
            // only the first match is replaced.
            return url.replaceFirst("bbs.community.example", "t-bbs.community.example");
        }
        if (url.contains("app-game.vendor.example")) {
            return url.replaceFirst("app-game.vendor.example", "t-sdkgame.vendor.example");
        }
        // "app-game" and both test hosts contain "game.vendor.example", so they must be handled
        // before the final rewrite.
        if (url.contains("t-game.vendor.example") || url.contains("t-sdkgame.vendor.example")) {
            return url;
        }
        if (url.contains("game.vendor.example")) {
            return url.replaceFirst("game.vendor.example", "t-game.vendor.example");
        }
        
        return url;
    }
}
