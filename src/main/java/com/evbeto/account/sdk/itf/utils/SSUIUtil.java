package com.evbeto.account.sdk.itf.utils;

import com.evbeto.account.sdk.itf.vo.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the account JSON that the account app and the SDK screens hand back ("accountStatus":
 * user_id, tel_no or nick_name, token, pt, pk).
 */
public class SSUIUtil {

    public static LoginInfo getTnLoginInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUid(object.optString("user_id", null));
        loginInfo.setName(object.has("tel_no") ? object.optString("tel_no") : object.optString("nick_name", null));
        loginInfo.setToken(object.optString("token", null));
        loginInfo.setPt(object.optString("pt", null));
        loginInfo.setPk(object.optString("pk", null));
        return loginInfo;
    }
}
