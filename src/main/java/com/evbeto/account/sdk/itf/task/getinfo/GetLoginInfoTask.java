package com.evbeto.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.listener.GetLoginInfoListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.utils.SSUIUtil;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;

import org.json.JSONObject;

/**
 * Reads the logged-in account from the account service (its account status JSON).
 */
public class GetLoginInfoTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetLoginInfoTask";
    private GetLoginInfoListener mListener;

    public GetLoginInfoTask(GetLoginInfoListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(final String... params) {
        LogUtil.i(TAG, "doInBackground");
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                // The account status JSON becomes the task result as callService returns it.
                return service.getAccountStatusV2();
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        onGetAccountStatusPostExecute(result);
    }

    protected void onGetAccountStatusPostExecute(String result) {
        try {
            // A null or non-JSON result throws and falls through to the error below.
            if ("login".equals(new JSONObject(result).optString("status"))) {
                mListener.onSucess(SSUIUtil.getTnLoginInfo(result));
                return;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // Any state other than "login", including a parse failure, is reported as 91021.
        mListener.onError(new ErrorInfo(91021));
    }
}
