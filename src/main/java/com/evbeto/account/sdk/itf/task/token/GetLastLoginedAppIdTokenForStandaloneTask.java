/*
 * Asks the bound remote account interface for the standalone token info of the account last logged
 * into a given app. It passes the string result to the base class's login-info callback. Under
 * mLock, doInBackground waits once if binding succeeded but no interface is set. It then turns two
 * or three params into a source app id and a main app id string, calls the remote method, and
 * notifies one waiter.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;
import android.text.TextUtils;

import com.evbeto.account.sdk.itf.SSUIAccount;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * <p>
 * 获取指定游戏最后登录账号发行版本的账号 tokenInfo
 *
 */
public class GetLastLoginedAppIdTokenForStandaloneTask extends SSUIAccountBaseTask {

    protected LoginResultListener mListener;

    public GetLastLoginedAppIdTokenForStandaloneTask(LoginResultListener listener, Context mContext) {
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
            String sourceAppId = "";
            // 三个参数时第三个为 channelId，渠道支持时以";"拼接到第二个参数后
            String mainAppId_channelVersion = "";
            // With three params, the channel is appended after ";" only when it is non-empty and
            // the context reports channel support. For example, ("a","m","c") gives "m;c" with
            // support and "m" without.
            if (params.length == 3) {
                sourceAppId = params[0];
                String mainAppId_channelId = params[1];
                String channelId = params[2];
                // String.valueOf turns a null main app id into the text "null" rather than leaving
                // it null.
                mainAppId_channelVersion = String.valueOf(mainAppId_channelId);
                if (!TextUtils.isEmpty(channelId)) {
                    if (SSUIAccount.isSSUIAccountChannelSupport(mContext)) {
                        mainAppId_channelVersion = mainAppId_channelId + ";" + channelId;
                    }
                }
            } else if (params.length == 2) {
                sourceAppId = params[0];
                mainAppId_channelVersion = params[1];
            }
            // An empty source app id falls back to params[1], the main app id without any channel
            // suffix. This means at least two params are always read.
            if (TextUtils.isEmpty(sourceAppId)) { //如果游戏没传 sourceAppId
                sourceAppId = params[1];
            }
            try {
                LogUtil.i("GetLastLoginedAppIdTokenTask-->accountAppId" + sourceAppId + ";tokenAppid_channelId=" + mainAppId_channelVersion);
                result = mSSUIAccountInterface.getTokenInfoForStandalone(sourceAppId, mainAppId_channelVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Wakes one other thread waiting on mLock; a failed remote call still reaches this
            // line because its exception is caught above.
            mLock.notify();
            return result;
    }

}

@Override
protected void onPostExecute(String result){
        super.onPostExecute(result);
        LogUtil.i("onPostExecute,result=" + result);
        // The raw string, possibly null, goes to the base class's string-based login-info
        // callback.
        onGetLoginInfoStringPostExecute(result,mListener);
        }

        }
