package com.evbeto.account.sdk.itf.task.getinfo;

import android.content.Context;
import android.text.TextUtils;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.GetLoginInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the logged-in account from the local core account when the account app is absent; the
 * answer has the account app's status form.
 */
public class GetMainLoginInfoTask extends GetLoginInfoTask {

    public GetMainLoginInfoTask(GetLoginInfoListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected String doInBackground(String... params) {
        // Reads the core account without binding the service, because needBind returns false.
        String userId = GioneeCoreAccount.getInstance().getUserId();
        JSONObject json = new JSONObject();
        try {
            // An empty user id gives "unlogin". The JSON matches the service's status form, so the
            // parent's onPostExecute handles both cases.
            json.put("status", TextUtils.isEmpty(userId) ? "unlogin" : "login");
            json.put("user_id", userId);
            json.put("tel_no", GioneeCoreAccount.getInstance().getUsername());
        } catch (JSONException e) {
            // A null result makes the parent report 91021.
            return null;
        }
        return json.toString();
    }

    @Override
    protected boolean needBind() {
        return false;
    }
}
