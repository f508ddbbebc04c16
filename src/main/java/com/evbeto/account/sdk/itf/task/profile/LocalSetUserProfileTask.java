/*
 * Writes the profile fields of an Md value object into the in-process core account singleton on a
 * background thread. It reports success or failure to a SetUserProfileListener. The boolean
 * outcome travels from doInBackground to onPostExecute as the string "true" or "false", and any
 * exception during the write becomes "false".
 */
package com.evbeto.account.sdk.itf.task.profile;

import android.content.Context;

import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.SetUserProfileListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.Md;

public class LocalSetUserProfileTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetSSUITokenTask";
    private SetUserProfileListener mListener;
    private Md mMd;


    public LocalSetUserProfileTask(SetUserProfileListener listener, Context context, Md md) {
        super(context);
        this.mListener = listener;
        this.mMd = md;
    }

    @Override
    protected String doInBackground(String... params) {
        boolean result = false;
        LogUtil.i(TAG, "doInBackground");
        try {
            result = GioneeCoreAccount.getInstance().SetUserProperties(params[0], params[1], mMd);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // The boolean is turned into text, for example true becomes "true", and onPostExecute
        // parses it back with Boolean.parseBoolean.
        return result + "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (Boolean.parseBoolean(result)) {
            // Both callbacks receive null, so the listener learns only which branch was taken.
            mListener.onComplete(null);
        } else {
            mListener.onError(null);
        }
    }
}
