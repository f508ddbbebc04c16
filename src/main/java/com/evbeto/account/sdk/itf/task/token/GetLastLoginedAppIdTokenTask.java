/*
 * Fetches the last-login token info for an app from the bound remote account interface and passes
 * the string to the base class's login-info callback. Under mLock it waits once if binding
 * succeeded but no interface is set. It then resolves an app id and a pay app id from params,
 * picks one of two remote calls depending on whether they match, and notifies one waiter.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;
import android.text.TextUtils;

import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class GetLastLoginedAppIdTokenTask extends SSUIAccountBaseTask {

    protected LoginResultListener mListener;

    public GetLastLoginedAppIdTokenTask(LoginResultListener listener, Context mContext) {
        super(mContext);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i("doInBackground");
        synchronized (mLock) {
            if (mSSUIAccountInterface == null && mIsBindSuccess) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            String result = null;
            String appId = "";
            String payAppId = "";
            // With two params, an empty app id takes the pay app id; for example, ("", "p") gives
            // appId = payAppId = "p".
            if (params.length == 2) {
                appId = params[0];
                payAppId = params[1];
                if (TextUtils.isEmpty(appId)) {
                    appId = payAppId;
                }
            } else {//参数个数不为2时只取第一个参数
                // With any other count, params[0] is used for both ids, so at least one param is
                // required.
                appId = params[0];
                payAppId = params[0];
            }

            try {
                // Equal ids, which include the one-param case, use the single-id call. Differing
                // ids, such as ("a","p"), use the two-id call.
                if (appId.equals(payAppId)) {
                    LogUtil.i("GetLastLoginedAppIdTokenTask-->paramslength" + params.length + ";payAppId=" + payAppId);
                    result = mSSUIAccountInterface.getLastAppidTokenInfo(payAppId);
                } else {
                    LogUtil.i("GetLastLoginedAppIdTokenTask-->packageAppid" + appId + ";payAppId=" + payAppId);
                    result = mSSUIAccountInterface.getLastAppidToken(appId, payAppId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wakes one other thread waiting on mLock; exceptions from either call are caught
            // first, so this line is reached.
            mLock.notify();
            return result;
        }

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i("onPostExecute,result=" + result);
        onGetLoginInfoStringPostExecute(result, mListener);
    }
}
