/*
 * Wraps three blocking GET calls to the real-name service, each building a query map, logging the
 * raw response and parsing it with Gson into a bean. fetchRealInfo and fetchAuthLogin identify the
 * current user through GameAccountInfoManager, while fetchRealConfig sends only package-level
 * fields. Network I/O happens on the calling thread, which is why RealNameChecker calls these from
 * a worker thread. Nothing here catches exceptions, so request or parsing failures reach the
 * caller.
 */
package com.obtatec.gameservice.realname;

import android.content.Context;

import com.obtatec.gameservice.realname.bean.AuthLogin;
import com.obtatec.gameservice.realname.bean.RealConfig;
import com.obtatec.gameservice.realname.bean.RealInfo;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obnerel.commonsurport.http.HttpRequestHelper;
import com.obnerel.commonsurport.json.GsonUtils;

import java.util.HashMap;

public class RealNameApi {
    private static final String TAG = "b";

    /**
     * Sends the user's uuid and account with the token and package name to the info endpoint and
     * maps the JSON onto RealInfo, whose data.passed decides verification in checkRealName.
     */
    public static RealInfo fetchRealInfo(Context context) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uuid", GameAccountInfoManager.getInstance().getAccountName());
        param.put("account", GameAccountInfoManager.getInstance().getAccount());
        param.put("token", "MTU3NTUzMzYyNzIyNQ");
        param.put("pkg_name", context.getPackageName());

        String result = HttpRequestHelper.getInstance(context).doGet("http://game.example/api/V3_Auth/info",
                param);
        GameSdkLog.logDebug(TAG, "http://game.example/api/V3_Auth/info\t result = " + result);
        RealInfo info = GsonUtils.fromJson(result, RealInfo.class);
        return info;
    }

    /**
     * Same parameters as fetchRealInfo but against the login endpoint; the response carries the
     * per-user limit_login and limit_time flags that checkLoginLimit reads.
     */
    public static AuthLogin fetchAuthLogin(Context context) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uuid", GameAccountInfoManager.getInstance().getAccountName());
        param.put("account", GameAccountInfoManager.getInstance().getAccount());
        param.put("token", "MTU3NTUzMzYyNzIyNQ");
        param.put("pkg_name", context.getPackageName());

        String result = HttpRequestHelper.getInstance(context).doGet("http://game.example/api/V3_Auth/login", param);
        GameSdkLog.logDebug(TAG, "http://game.example/api/V3_Auth/login\t result = " + result);
        AuthLogin info = GsonUtils.fromJson(result, AuthLogin.class);
        return info;
    }

    /**
     * Unlike the other two calls, no user identity is sent, so the result describes rules for the
     * whole app package rather than for one player.
     */
    public static RealConfig fetchRealConfig(Context context) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("api_key", "");
        param.put("pkg_name", context.getPackageName());
        param.put("token", "MTU3NTUzMzYyNzIyNQ");

        String result = HttpRequestHelper.getInstance(context).doGet("http://game.example/api/V3_Auth/config", param);
        GameSdkLog.logDebug(TAG, "http://game.example/api/V3_Auth/config\t result = " + result);
        RealConfig info = GsonUtils.fromJson(result, RealConfig.class);
        return info;
    }

}
