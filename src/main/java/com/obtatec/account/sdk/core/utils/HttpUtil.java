/*
 * Helpers for inspecting HTTP responses and the network. They flag response content types that
 * look like a carrier WAP gateway page rather than API data, and detect the cmwap APN through the
 * app-wide context. They also test response JSON for a top-level key, test header maps for
 * emptiness, and pull the integer code stored under "r". Every method is static and keeps no
 * state.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class HttpUtil{
    
    /**
     * A missing content type counts as wrong only while the mobile APN is cmwap. Otherwise only
     * the three listed prefixes match, so "text/xml; charset=utf-8" is wrong but
     * "application/json" is not.
     */
    public static boolean ContentTypeIsWrong(String contentType){
        
        if(contentType==null){
            if(isCMWAP()){
                return true;
            }else{
                return false;
            }
        }else{
            if(contentType.startsWith("application/octet-stream")
                    || (contentType.startsWith("text/xml"))
                    || contentType.startsWith("text/vnd.wap.wml")
                    ){
                return true;
            }else{
                return false;
            }
        }
    }
    
    public static boolean isCMWAP() {

        ConnectivityManager cm = (ConnectivityManager) GNAccountSDKApplication.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo may return null on devices without mobile networking; that counts as
        // no extra info.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        String extraInfo = mobileInfo == null ? null : mobileInfo.getExtraInfo();
        // Null or empty extra info leaves no APN name to compare, so the result is not CMWAP. The
        // match below is exact and case-sensitive.
        if (extraInfo==null||"".equals(extraInfo)) {
            return false;
        }
        if ("cmwap".equals(extraInfo)) {
            LogUtil.e("Current APN is CMWAP");
            return true;

        }
        return false;
    }

    
    /**
     * Returns false for null or empty content; otherwise returns whether the parsed top-level
     * object has the key r.
     */
    public static boolean HasR(String content,String r){
        try {
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(content);
            return jsonObject.has(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    
    /**
     * True for both a null map and an empty one, so callers need no separate null check.
     */
    public static boolean responseIsEmpty(Map<String, String> map) {
        
        if(map==null){
            return true;
        }else{
            if(map.isEmpty()){
                return true;
            }
        }
        return false;
    }
    public static boolean responseIsNotEmpty(Map<String, String> map) {
        return !HttpUtil.responseIsEmpty(map);
    }
    
    /**
     * Android's JSONObject.getString also turns a number into text, so {"r":1002} and {"r":"1002"}
     * both give 1002. A missing key or non-integer text gives 9999.
     */
    public static int getErrorCode(JSONObject json){
        int errorCode;
        try {
            errorCode = Integer.parseInt(json.getString("r"));
        } catch (Exception e) {
            e.printStackTrace();
            errorCode=9999;
        }
        return errorCode;
    }
}
