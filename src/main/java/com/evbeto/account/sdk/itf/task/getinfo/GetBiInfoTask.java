package com.evbeto.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.util.HashMap;

/**
 * Reads the account's BI info (u, tn, pid, player_nickname, pk) for an app id from the account service.
 */
public class GetBiInfoTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetBiInfoTask";
    private GetInfoListener mListener;

    public GetBiInfoTask(GetInfoListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(final String... params) {
        LogUtil.i(TAG, "doInBackground");
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                // The map comes back through mResult because the service does not return a String.
                // The task's own result stays null.
                mResult = service.getBIInfo(params[0]);
                return null;
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // Unchecked cast of whatever getBIInfo returned, which is null if the service call did not
        // run.
        onGetBiInfoPostExecute(result, (HashMap<String, String>) mResult, mListener);
    }
}
