/*
 * Fetches a login access token and turns every outcome into a JSON string passed to setResult. The
 * field token carries that string between steps. A success gives {"as":…} with an optional "ul".
 * Any error code gives {"status":"login","reason":…} plus a statistics error key. excute reports
 * the start to StatisticsManager before the request runs, and handleResponseSuccess reports
 * success. If the reply carries "u", it must equal the MD5 of the request's u value; otherwise the
 * reply is routed as error 9994.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.MD5;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取token
 */
public class GetTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    
    private static final String TAG = "GetAccessTokenGnHttpTaskHandler";
    /**
     * Holds the last built result string. It is written on both the error and success paths just
     * before setResult.
     */
    String token;
    
    public GetTokenGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
        super(httpTaskCommand);
    }
    
    @Override
    public int getSuccessCode() {
        return 120;
    }
    
    @Override
    public int getFailCode() {
        return 20;
    }
    
    /*
     * 有些返回码单独处理
     */
    @Override
    protected void doSomeThingWhenHasR(int r, Bundle extras, String bundleResponseContent) {
        // The "reason" differs by case. 1012 stores the text "error_1012", 1011 stores the number
        // 1011, and any other code r stores "error_" + r (for example, r=9994 gives "error_9994").
        switch (r) {
            case 1012: {
                LogUtil.i(TAG, "应用不存在（app-id不正确）");
                JSONObject j = new JSONObject();
                try {
                    j.put("status", "login");
                    j.put("reason", "error_1012");
                    j.put(SdkStaticsAssistant.getErrorKey(), SdkStaticsAssistant.getLoginErrorCode(r));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                token = j.toString();
                break;
            }
            
            case 1011: {
                // Only 1011 puts r into the bundle and logs out the user id taken from the request
                // parameters.
                mBundle.putInt("r", 1011);
                AccountUtil.Logout(((GetTokenHttpParVo) commondVo.getHttpParVo()).getUserId());
                // 为了错误码统一放在token里面
                JSONObject j = new JSONObject();
                try {
                    j.put("status", "login");
                    j.put("reason", r);
                    j.put(SdkStaticsAssistant.getErrorKey(), SdkStaticsAssistant.getLoginErrorCode(r));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                token = j.toString();
                break;
            }
            default:
                JSONObject j = new JSONObject();
                try {
                    j.put("status", "login");
                    j.put("reason", "error_" + r);
                    j.put(SdkStaticsAssistant.getErrorKey(), SdkStaticsAssistant.getLoginErrorCode(r));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                token = j.toString();
                break;
        }
        // Every branch reaches setResult. A JSONException is only printed, so the token may lack
        // keys added after the failure.
        setResult(token);
    }
    
    /**
     * 200专用，校验返回的u
     */
    @Override
    public void handleResponseSuccess() throws Throwable {
        super.handleResponseSuccess();
        try {
            GetTokenHttpParVo getTokenHttpVo = (GetTokenHttpParVo) commondVo.getHttpParVo();
            String accessToken = mResponseJSONObject.getString("as");
            // "u" is optional. When it is absent, no user check is made.
            if (mResponseJSONObject.has("u")) {
                String userId = mResponseJSONObject.getString("u");
                // The request's u is hashed as UTF-8 bytes with MD5. On a mismatch, the error path
                // sets the token, and the return skips the success result and the statistics.
                if (!userId.equals(MD5.getMessageDigest(getTokenHttpVo.getU().getBytes("utf-8"))) ) {
                    // 与http下发不匹配
                    doSomeThingWhenHasR(9994, mBundle, mResponseContent);
                    return;
                }
            }
            if (mResponseJSONObject.has("ul")) {
                String ul = mResponseJSONObject.getString("ul");
                // accessToken is placed after "as": without added quotes, while ul is wrapped in
                // quotes.
                token = "{\"as\":" + accessToken + ",\"ul\":\"" + ul + "\"}";
            } else {
                token = "{\"as\":" + accessToken + "}";
            }
            // The bundle gets the bare access token, separate from the JSON string given to
            // setResult.
            mBundle.putString("token", accessToken);
            setResult(token);

            // 统计数据，标志登陆Token获取成功
            String appId = getTokenHttpVo.getA();
            // Looks up the last player for the request's app id "a" to log a successful login.
            PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
            StatisticsManager.getInstance().loginPlayerInfo(playerInfo);

        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    

    @Override
    public Object excute() {
        // 统计数据，上报开始获取Token
        GetTokenHttpParVo vo = (GetTokenHttpParVo) commondVo.getHttpParVo();
        // The start event is recorded before super.excute sends the request, so it precedes any
        // success or error handling.
        String appId = vo.getA();
        PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
        StatisticsManager.getInstance().loginPlayerBegin(playerInfo);
        //开始获取token
        Object result = super.excute();
        return result;
    }
}
