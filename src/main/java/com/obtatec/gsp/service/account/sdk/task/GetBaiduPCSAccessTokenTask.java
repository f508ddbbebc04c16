/*
 * Maps a JSON access-token reply onto BaiduPCSListener callbacks on the main thread. The task is
 * started with two parameters, an app key and a refresh token that may be empty, and
 * doInBackground reads them by position. In onPostExecute, an empty result or malformed JSON goes
 * to onError. A "status" key gives onUnlogin for "unlogin" and onError for any other value. A
 * reply with a non-empty access_token gives onComplete, with each other field null when absent.
 */
package com.obtatec.gsp.service.account.sdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtatec.gsp.service.account.sdk.listener.BaiduPCSListener;
import com.obtatec.gsp.util.GnLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaiduPCSAccessTokenTask extends AsyncTask<String, String, String> {

    private static final String TAG = "GetBaiduPCSAccessTokenTask";
    private BaiduPCSListener mListener;

    public GetBaiduPCSAccessTokenTask(BaiduPCSListener baiduPCSListener, Context context) {
        this.mListener = baiduPCSListener;
    }

    @Override
    protected String doInBackground(String... params) {
    	// Reading params[1] means execute must get at least two values, or the worker thread
    	// throws ArrayIndexOutOfBoundsException.
    	String telno = params[0];
    	String token = params[1];
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        GnLogUtil.i(TAG, "onPostExecute");
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultJSONObject = new JSONObject(result);
                // Status is checked first, so a reply holding both "status" and "access_token"
                // still ends in a status callback.
                if (resultJSONObject.has("status")) {
                    if ("unlogin".equals(resultJSONObject.getString("status"))) {
                        mListener.onUnlogin();
                    } else {
                        mListener.onError(new Exception());
                    }
                    return ;
                }
                
                String access_token = null;
                if (resultJSONObject.has("access_token")) {
                	access_token = resultJSONObject.getString("access_token");
                }
                
                String expires_in = null;
                if (resultJSONObject.has("expires_in")) {
                	expires_in = resultJSONObject.getString("expires_in");
                }
                
                String refresh_token = null;
                if (resultJSONObject.has("refresh_token")) {
                	refresh_token = resultJSONObject.getString("refresh_token");
                }
                
                String scope = null;
                if (resultJSONObject.has("scope")) {
                	scope = resultJSONObject.getString("scope");
                }
                
                // Only access_token is required; expires_in, refresh_token and scope may each be
                // null.
                if (!TextUtils.isEmpty(access_token)) {
                	// The arguments come in a different order from the reads above, with refresh
                	// token before expiry:
                	// {"access_token":"A","expires_in":"3600","refresh_token":"R"} gives
                	// onComplete("A","R","3600",null).
                	mListener.onComplete(access_token, refresh_token, expires_in, scope);
                } else {
                	mListener.onError(new Exception());
                }
            } catch (JSONException e) {
            	GnLogUtil.i(TAG, e.toString());
            	mListener.onError(e);
            }
        } else {
        	GnLogUtil.i(TAG, "result is empty");
        	mListener.onError(new Exception());
        }
    }
}
