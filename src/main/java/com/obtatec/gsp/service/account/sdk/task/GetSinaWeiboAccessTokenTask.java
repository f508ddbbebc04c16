/*
 * Turns a JSON token reply into SinaWeiboListener callbacks on the main thread. onPostExecute
 * sorts the reply in order: an empty result goes to onError. A "status" value of "unlogin",
 * "unBind" or "unRefresh" goes to its own callback, and any other status is an error. A reply
 * without status succeeds only with both access_token and uid. Malformed JSON passes its
 * JSONException to onError.
 */
package com.obtatec.gsp.service.account.sdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtatec.gsp.service.account.sdk.listener.SinaWeiboListener;
import com.obtatec.gsp.util.GnLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSinaWeiboAccessTokenTask extends AsyncTask<String, String, String> {

    private static final String TAG = "GetSinaWeiboAccessTokenTask";
    private SinaWeiboListener mListener;

    public GetSinaWeiboAccessTokenTask(SinaWeiboListener sinaWeiboListener, Context context) {
        this.mListener = sinaWeiboListener;
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        GnLogUtil.i(TAG, "onPostExecute");
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultJSONObject = new JSONObject(result);
                // Status takes priority over token fields, and matching is case-sensitive, so
                // "unbind" in lower case falls through to onError.
                if (resultJSONObject.has("status")) {
                	String status = resultJSONObject.getString("status");
                	GnLogUtil.i(TAG, "status=" + status);
                    if ("unlogin".equals(status)) {
                        mListener.onUnlogin();
                    } else if ("unBind".equals(status)) {
                    	mListener.onUnbind();
                    } else if ("unRefresh".equals(status)) {
                    	mListener.onUnrefresh();
                    } else {
                        mListener.onError(new Exception());
                    }
                    return ;
                }
                
                String accessToken = null;
                if (resultJSONObject.has("access_token")) {
                	accessToken = resultJSONObject.getString("access_token");
                }
                
                String uid = null;
                if (resultJSONObject.has("uid")) {
                	uid = resultJSONObject.getString("uid");
                }
                
                // Example: {"access_token":"A","uid":"9"} gives onComplete("A","9"); the same
                // reply without uid goes to onError.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(uid)) {
                	mListener.onComplete(accessToken, uid);
                } else {
                	GnLogUtil.i(TAG, "accessToken is empty or uid is empty");
                	mListener.onError(new Exception());
                }
            } catch (JSONException e) {
            	GnLogUtil.i(TAG, e.toString());
            	mListener.onError(e);
            }
        } else {
        	// Unlike the other error paths, this branch logs nothing before reporting.
        	mListener.onError(new Exception());
        }
    }
}
