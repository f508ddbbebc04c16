/*
 * Fetches a user's profile string through the bound remote account interface on a background
 * thread and passes it to the base class's shared profile callback in onPostExecute.
 * doInBackground holds the lock mLock for the whole remote call. It waits once if binding
 * succeeded but no interface is set yet, and it notifies one waiter when it is done.
 */
package com.evbeto.account.sdk.itf.task.profile;

import android.content.Context;
import android.os.RemoteException;

import com.evbeto.account.sdk.itf.listener.GetUserProfileListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class GetUserProfileTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetSSUITokenTask";
    private GetUserProfileListener mListener;

    public GetUserProfileTask(GetUserProfileListener listener, Context context) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        try {
            LogUtil.i(TAG, "doInBackground");
            synchronized (mLock) {
                // The wait happens only when binding reported success but the interface field is
                // still null. It is a single wait, not a loop.
                if (mSSUIAccountInterface == null && mIsBindSuccess) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // params[0] and params[1] are the two profile arguments, so at least two
                    // params are needed. A RemoteException leaves result null.
                    result = mSSUIAccountInterface.getProfileInfo(params[0], params[1]);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Wakes one other thread waiting on mLock so that it can continue once this call
                // has finished.
                mLock.notify();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } catch (Error e) {
            LogUtil.e(e);

        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // A null result is passed on unchanged to the shared callback.
        onGetUserProfilePostExecute(result, mListener);
    }
}
