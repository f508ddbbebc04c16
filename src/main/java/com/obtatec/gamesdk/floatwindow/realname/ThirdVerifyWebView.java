/*
 * A web view that loads an identity-verification page as soon as it is constructed. It builds the
 * URL from a base address, removes any slashes after '?', passes it through UrlSwitcher.toTestUrl,
 * and then appends the account, the account name and a device-info parameter.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.content.Context;

import com.obtatec.gameservice.net.UrlSwitcher;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.utils.DeviceInfoUtils;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.webviewagent.core.GioneeWebView;

public class ThirdVerifyWebView extends GioneeWebView {

    public ThirdVerifyWebView(Context context) {
        super(context);
        // Loading starts in the constructor, so the URL is built once per view from the account
        // state at that time.
        loadUrl(getFullUrl());
    }

    private String getFullUrl() {
        String url = "https://portal.example/game/Sdk_Ident/index?";
        // The base URL ends with '?', so the strip step finds nothing to remove here.
        url = UrlSwitcher.toTestUrl(stripSlashesAfterQuery(url));
        // Because the URL already holds '?', the account is appended as "&uname=", which gives
        // "...index?&uname=...&puuid=...".
        url = appendUserInfo(url);
        url = url + "&sp=" + DeviceInfoUtils.getDeviceInfo(false);
        GameSdkLog.logInfo("nb", "url:" + url);
        return url;
    }

    /**
     * Example: "a/b?x/y/z" becomes "a/b?xyz". Slashes before '?' stay, and a URL without '?' is
     * returned unchanged.
     */
    private static String stripSlashesAfterQuery(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            String urlBefAndIncludeQuery = url.substring(0, index + 1);
            String urlAfterQuery = url.substring(index + 1);
            String strippedPart = urlAfterQuery.replaceAll("/", "");
            return new StringBuffer(urlBefAndIncludeQuery).append(strippedPart)
                    .toString();
        }
        return url;
    }

    private static String appendUserInfo(String url) {
        return new StringBuffer(
                url)
                .append(url.contains("?") ? "&uname=" : "?uname=")
                .append(GameAccountInfoManager.getInstance().getAccount())
                .append("&puuid=")
                .append(GameAccountInfoManager.getInstance().getAccountName())
                .toString();
    }
}
