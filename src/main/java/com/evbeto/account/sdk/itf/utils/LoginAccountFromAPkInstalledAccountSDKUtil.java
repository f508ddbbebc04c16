package com.evbeto.account.sdk.itf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.SSUIAccount;
import com.evbeto.account.sdk.itf.listener.ResultListener;
import com.evbeto.account.sdk.itf.task.loginaccount.SyncMainAccountTask;

/**
 * Takes the account over from another installed app that embeds the account SDK: the first app
 * (not this one, not the account app) that serves the account interface is asked to sync its
 * main account for the app id. With no such app the listener gets onFail(null).
 */
public class LoginAccountFromAPkInstalledAccountSDKUtil {
    private Context mContext;
    private String mAppid;
    private ResultListener mListener;

    public LoginAccountFromAPkInstalledAccountSDKUtil(Context context, String appid, ResultListener listener) {
        this.mContext = context;
        this.mAppid = appid;
        this.mListener = listener;
    }

    public void excute() {
        Intent intent = new Intent(SSUIAccountInterface.class.getName());
        for (ResolveInfo info : mContext.getPackageManager().queryIntentServices(intent, 0)) {
            String packageName = info.serviceInfo.packageName;
            if (!packageName.equals(mContext.getPackageName()) && !SSUIAccount.SSUI_ACCOUTN_PACKAGE_NAME.equals(packageName)) {
                SyncMainAccountTask task = new SyncMainAccountTask(mListener, mContext);
                task.setPackageName(packageName);
                task.execute(mAppid);
                return;
            }
        }
        mListener.onFail(null);
    }
}
