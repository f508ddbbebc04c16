package com.obtatec.account.sdk.itf.utils;

import com.evbeto.account.sdk.itf.vo.LoginInfo;

import org.json.JSONObject;

/**
 * Reads the JSON that loginMainAccount reports on success.
 */
public class GioneeUtil {

    /**
     * The account of an accountStatus JSON: user_id, tel_no and the token, as LoginInfo.
     */
    public static LoginInfo getTnLoginInfo(Object result) throws Exception {
        JSONObject json = new JSONObject(String.valueOf(result));
        LoginInfo loginInfo = new LoginInfo();
        // user_id is required and getString throws without it; tel_no may be missing and becomes
        // null.
        loginInfo.setUid(json.getString("user_id"));
        loginInfo.setName(json.optString("tel_no", null));
        if (json.has("token")) {
            // Whatever JSON type the token has, it is kept as a string.
            loginInfo.setToken(json.get("token").toString());
        }
        return loginInfo;
    }
}
