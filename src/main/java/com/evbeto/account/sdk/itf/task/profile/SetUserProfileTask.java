/*
 * Sends the profile fields held in an Md object to the bound remote account interface under the
 * shared lock mLock. It reports the boolean outcome to a SetUserProfileListener. doInBackground
 * waits once if binding succeeded but the interface is unset, makes the call, then notifies one
 * waiter. The result crosses to onPostExecute as "true" or "false".
 */
package com.evbeto.account.sdk.itf.task.profile;

import android.content.Context;

import com.evbeto.account.sdk.itf.listener.SetUserProfileListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.Md;

public class SetUserProfileTask extends SSUIAccountBaseTask {

    private static final String TAG = "GetSSUITokenTask";
    private SetUserProfileListener mListener;
    private Md mMd;

    public SetUserProfileTask(SetUserProfileListener listener, Context context, Md md) {
        super(context);
        this.mListener = listener;
        this.mMd = md;
    }

    @Override
    protected String doInBackground(String... params) {
        boolean result = false;
        LogUtil.i(TAG, "doInBackground");
        synchronized (mLock) {
            // A single wait, taken only when binding succeeded but the interface is not yet set.
            if (mSSUIAccountInterface == null && mIsBindSuccess) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Every Md field is passed positionally in the order the remote method takes them,
                // and params[0] and params[1] come first. A null gnd value is sent as -1 instead
                // of being unboxed.
                result = mSSUIAccountInterface.setProfileInfo(params[0], params[1], mMd.getFim(), mMd.getFam(), mMd.getRem(),
                        mMd.getNim(), mMd.getGnd() == null ? -1 : mMd.getGnd(), mMd.getBid(),
                        mMd.getCsl(), mMd.getPhm(), mMd.getQq(), mMd.getAdr(), mMd.getLoc(),
                        mMd.getJob(), mMd.getEdu());
            } catch (Exception e) {
                // Both Exceptions and Errors are caught and logged, leaving result false, so the
                // notify below still runs.
                LogUtil.e(e);
            }catch(Error e){
                LogUtil.e(e);
            }

            // Wakes one other thread waiting on mLock before the lock is released.
            mLock.notify();
        }
        return result + "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // parseBoolean is true only for "true" ignoring case; any other text, such as "false",
        // goes to onError(null).
        if (Boolean.parseBoolean(result)) {
            mListener.onComplete(null);
        } else {
            mListener.onError(null);
        }
    }
}
