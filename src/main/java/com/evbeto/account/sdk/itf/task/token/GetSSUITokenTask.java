/*
 * Reads account info from the bound remote interface and turns it into either a completed-token
 * callback or an error on an SSUITokenListener. doInBackground waits once on mLock if binding
 * succeeded but no interface is set, calls getInfo with params[0], then notifies one waiter.
 * onPostExecute parses the reply as JSON and requires a non-empty user_id and token.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;
import android.text.TextUtils;

import com.evbeto.account.sdk.itf.listener.SSUITokenListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSSUITokenTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetSSUITokenTask";
    private SSUITokenListener mListener;

    public GetSSUITokenTask(SSUITokenListener listener, Context context) {
        super(context);
        // A null listener is only logged here; onPostExecute checks it again and returns without
        // any callback.
        if(listener == null){
            LogUtil.e("listener is null");
        }
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        synchronized (mLock) {
            if (mSSUIAccountInterface == null && mIsBindSuccess) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            String result = null;
            try {
                result = mSSUIAccountInterface.getInfo(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wakes one other thread waiting on mLock; a failed lookup still arrives here with a
            // null result.
            mLock.notify();
            return result;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if(mListener == null) {
            LogUtil.e("mListener is null");
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject mResult = new JSONObject(result);
                String userId = null;
                if (mResult.has("user_id")) {
                    userId = mResult.getString("user_id");
                }
                String accountName = null;
                // tel_no and ul stay null when the keys are absent, and they are passed on to
                // onComplete as null.
                if (mResult.has("tel_no")) {
                    accountName = mResult.getString("tel_no");
                }
                String token = null;
                if (mResult.has("token")) {
                    token = mResult.getString("token");
                }
                String ul = null;
                if (mResult.has("ul")) {
                    ul = mResult.getString("ul");
                }

                // Example: {"user_id":"1","token":"t"} calls onComplete("t", "1", null, null) when
                // tel_no and ul are missing.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                    mListener.onComplete(token, userId, accountName, ul);
                } else {
                    // A reply that lacks a usable user_id or token gives a bare Exception with no
                    // message.
                    mListener.onError(new Exception());
                }
            } catch (JSONException e) {
                LogUtil.i(TAG, e.toString());
                // On a parse failure the listener receives the JSONException itself.
                mListener.onError(e);
            }
        } else {
            LogUtil.i(TAG, "result is empty");
            // A null or empty reply is reported as a bare Exception.
            mListener.onError(new Exception());
        }
    }
}
