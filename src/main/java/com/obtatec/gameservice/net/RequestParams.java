/*
 * Adds the current account details to request parameters and has HttpUtils build a signed URL from
 * them.
 */
package com.obtatec.gameservice.net;

import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.utils.HttpUtils;

import java.util.Map;

public class RequestParams {

    /**
     * 对 url 签名
     * @param url
     * @param params 不包括账号信息的参数
     */
    public static String signUrl(String url, Map<String, String> params) {
        // Writes into the caller's map, which must be modifiable. Any existing account or uuid
        // entries are overwritten.
        params.put("account", GameAccountInfoManager.getInstance().getAccount());
        params.put("uuid", GameAccountInfoManager.getInstance().getAccountName());
        return HttpUtils.buildSignedUrl(url, params);
    }
}
