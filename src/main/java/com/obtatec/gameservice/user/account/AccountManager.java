package com.obtatec.gameservice.user.account;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.utils.AccountPrefs;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.TimeUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game hall's account on the portal server: the account the game signed in with, the game
 * hall login that answers the account's data, and the forum token.
 */
public final class AccountManager {
    private static final String LOGIN_URL = "https://portal.example/api/account/login";
    private static final String FORUM_TOKEN_URL = "https://portal.example/api/account/forumtoken";

    /**
     * Hands the stored game account (account, name, token) to the game hall as its BiInfo; the
     * listener, when given, hears the info or error 91021 when no account is stored.
     */
    public static void getAccountInfo(GetInfoListener listener) {
        GameAccountInfoManager account = GameAccountInfoManager.getInstance();
        if (account.getAccount().isEmpty()) {
            if (listener != null) {
                listener.onError(new ErrorInfo(91021));
            }
            return;
        }
        BiInfo info = new BiInfo();
        info.setPk(account.getAccountToken());
        info.setUid(account.getAccountName());
        info.setTn(account.getAccount());
        com.obtatec.gameservice.user.AccountManager.saveBiInfo(info);
        if (listener != null) {
            listener.onSucess(info);
        }
    }

    /**
     * Logs the game hall in with the account's tokens; the answer (code "1") carries the account's
     * data, which is kept as the logged-in account. A refused login sends event 11.
     */
    public static void fetchPayToken() {
        String response = HttpUtils.httpGet(LOGIN_URL, buildTokenParams(LOGIN_URL));
        if (com.obtatec.gameservice.user.AccountManager.isLoginResponseOk(response)) {
            com.obtatec.gameservice.user.AccountManager.saveAccountAndLogin(response, false);
        } else {
            EventCenter.dispatch(11);
        }
    }

    public static void fetchForumToken() {
        String response = HttpUtils.httpGet(FORUM_TOKEN_URL, buildTokenParams(FORUM_TOKEN_URL));
        if (!HttpUtils.isValidResponse(response)) {
            return;
        }
        try {
            AccountPrefs.setString("forum_token", new JSONObject(response).getString("token"));
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable("AccountManager", GameSdkLog.getCallerTrace(), e);
        }
    }

    private static Map<String, String> buildTokenParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uname", com.obtatec.gameservice.user.AccountManager.getAccountUid());
        params.put("puuid", com.obtatec.gameservice.user.AccountManager.getToken());
        params.put("key", TimeUtils.buildKey(url));
        params.put("token", TimeUtils.buildTimeToken());
        return params;
    }
}
