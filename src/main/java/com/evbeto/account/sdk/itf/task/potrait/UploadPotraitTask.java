package com.evbeto.account.sdk.itf.task.potrait;

import android.content.Context;
import android.graphics.Bitmap;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.task.SSUIAccountBaseTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * Hands a new portrait to the account service (request code REQUEST_UPLOAD_POTRAIT), which
 * uploads it for the logged-in account and answers with its result.
 */
public class UploadPotraitTask extends SSUIAccountBaseTask {

    private static final String TAG = "UploadPotraitTask";
    /**
     * The request code that the service's request() dispatches on.
     */
    public static final int REQUEST_UPLOAD_POTRAIT = 1;
    private SSUIAccResultListener mListener;
    private Bitmap mBitmap;

    public UploadPotraitTask(Context context, SSUIAccResultListener listener, Bitmap bitmap) {
        super(context);
        this.mListener = listener;
        this.mBitmap = bitmap;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        return callService(new ServiceCall() {
            @Override
            public String call(SSUIAccountInterface service) throws Exception {
                // No text argument is sent; the bitmap is the payload.
                return service.request(REQUEST_UPLOAD_POTRAIT, null, mBitmap);
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // A null result is reported as an error with no detail.
        if (result != null) {
            mListener.onComplete(result);
        } else {
            mListener.onError(null);
        }
    }
}
