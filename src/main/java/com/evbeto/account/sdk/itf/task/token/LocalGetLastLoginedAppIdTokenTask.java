/*
 * Resolves an app id and a pay app id from params in the same way as the remote last-login task.
 * It then reads the player's token info from the in-process core account singleton with an empty
 * third argument and reports it through the base class's login-info callback. No lock wait or
 * remote interface is involved.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;
import android.text.TextUtils;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class LocalGetLastLoginedAppIdTokenTask extends SSUIAccountBaseTask {

    private static final String TAG = "LocalGetLastLoginedAppIdTokenTask";
    private LoginResultListener mListener;
    String info;
    Context mContext;

    public LocalGetLastLoginedAppIdTokenTask(LoginResultListener listener, Context context) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
        String appId = "";
        String payAppId = "";
        // Example: ("", "p") gives appId = payAppId = "p", while ("a","p") keeps both ids as
        // given.
        if (params.length == 2) {
            appId = params[0];
            payAppId = params[1];
            if (TextUtils.isEmpty(appId)) {
                appId = payAppId;
            }
        } else {//参数个数不为2时只取第一个参数
            // Any other count uses params[0] for both ids, so at least one param must be supplied.
            appId = params[0];
            payAppId = params[0];
        }
        // The ids go first and second, and the channel argument is always empty here.
        String result = GioneeCoreAccount.getInstance().getPlayerTokenInfo(appId, payAppId, "");
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        onGetLoginInfoStringPostExecute(result, mListener);
    }
}
