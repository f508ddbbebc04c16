/*
 * Gets a player's token info from the in-process core account singleton for an app id and an
 * optional channel string. It uses neither the lock nor the remote interface, and hands the string
 * to the base class's login-info callback.
 */
package com.evbeto.account.sdk.itf.task.token;

import android.content.Context;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class LocalGetAppIdTokenByLastLoginedAccountTask extends SSUIAccountBaseTask {

	private static final String TAG = "GetSSUITokenTask";
	private LoginResultListener mListener;
	String info;
	Context mContext;

	public LocalGetAppIdTokenByLastLoginedAccountTask(LoginResultListener listener, Context context) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	public String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
		String appId = "";
		String mainAppId_channelVersion = "";
		// Two params give the app id and the channel string. One param gives only the app id with
		// an empty channel, and any other count leaves both empty.
		if (params.length == 2) {
			appId = params[0];
			String channelId = params[1];
			mainAppId_channelVersion = channelId;
		} else if (params.length == 1) {
			appId = params[0];
		}
		// The first argument is always empty; for example, ("a","c") becomes the call ("", "a",
		// "c").
		String result = GioneeCoreAccount.getInstance().getPlayerTokenInfo("", appId, mainAppId_channelVersion);
		LogUtil.i(TAG, result);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		// super.onPostExecute is not called before the callback here.
		LogUtil.i(TAG, "onPostExecute,result=" + result);
		onGetLoginInfoStringPostExecute(result, mListener);
	}

}
