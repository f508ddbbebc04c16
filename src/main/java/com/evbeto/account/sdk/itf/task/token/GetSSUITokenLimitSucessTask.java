/*
 * Reads account info from the bound remote interface and turns a parseable, non-empty reply into
 * an onLogin call on a LoginStatusListener. A reply that has both user_id and token is forwarded
 * whole. Otherwise a small JSON built from the cached username and user id of the SSUIAccount
 * singleton is sent in its place. The background step waits once on mLock if binding succeeded but
 * the interface is unset, then notifies one waiter.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;
import android.text.TextUtils;

import com.evbeto.account.sdk.itf.SSUIAccount;
import com.evbeto.account.sdk.itf.listener.LoginStatusListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSSUITokenLimitSucessTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetSSUITokenLimitSucessTask";
    private LoginStatusListener mListener;

    public GetSSUITokenLimitSucessTask(LoginStatusListener listener, Context context) {
        super(context);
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
                // Only params[0] is passed to the remote lookup; an exception leaves result null.
                result = mSSUIAccountInterface.getInfo(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLock.notify();
            return result;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // A null or empty reply is only logged, and the listener is not called at all.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject mResult = new JSONObject(result);
                String userId = null;
                // Each key is read only if present. tel_no and ul are parsed, but only user_id and
                // token decide which branch runs.
                if (mResult.has("user_id")) {
                    userId = mResult.getString("user_id");
                }
                String accountName = null;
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

                // Example: {"user_id":"1","token":""} fails this check because the token is empty,
                // so it takes the fallback branch.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                    mListener.onLogin(mResult.toString());
                } else {
                    // The fallback reads the static SSUIAccount.mContext. Putting a null value
                    // into an org.json JSONObject removes the key, so a missing cached user id
                    // simply leaves user_id out.
                    String mUsername = SSUIAccount.getInstance(SSUIAccount.mContext).getUsername();
                    String mUserId = SSUIAccount.getInstance(SSUIAccount.mContext).getUserId();
                    JSONObject json = new JSONObject();
                    json.put("user_id", mUserId);
                    json.put("tel_no", mUsername);
                    mListener.onLogin(json.toString());
                }
            } catch (JSONException e) {
                // Malformed JSON is logged only, and no listener callback fires.
                LogUtil.i(TAG, e.toString());
            }
        } else {
            LogUtil.i(TAG, "result is empty");

        }
    }
}
