/*
 * Fetches account info from the bound account service on a background thread and turns the JSON
 * reply into a listener callback on the main thread. The constructor takes the listener and the
 * AIDL proxy, and execute must receive the request string as its first parameter. doInBackground
 * calls getInfo over binder, and onPostExecute parses the reply. A "status" key reports unlogin or
 * an error; otherwise a user value and a token must both be present for onComplete. Every other
 * outcome goes to onError.
 */
package com.obtatec.gsp.service.account.sdk.task;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.util.GnLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAmigoTokenTask extends AsyncTask<String, String, String> {

    private static final String TAG = "GetAmigoTokenTask";
    private AmigoTokenListener mListener;
    private GSPAccountInterface mGSPAccountInterface;

    public GetAmigoTokenTask(AmigoTokenListener amigoTokenListener, GSPAccountInterface gSPAccountInterface) {
        this.mListener = amigoTokenListener;
        this.mGSPAccountInterface = gSPAccountInterface;
    }

    @Override
    protected String doInBackground(String... params) {
        GnLogUtil.i(TAG, "doInBackground");
        String result = null;
        try {
            // A RemoteException leaves result null, which onPostExecute treats as empty and
            // reports through onError; the stored proxy reference is also dropped.
            result = mGSPAccountInterface.getInfo(params[0]);
        } catch (RemoteException e) {
            e.printStackTrace();
            mGSPAccountInterface = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        GnLogUtil.i(TAG, "onPostExecute");
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultJSONObject = new JSONObject(result);
                // Any reply with a "status" key ends in this branch, whatever other keys it holds;
                // only "unlogin" avoids onError.
                if (resultJSONObject.has("status")) {
                    if ("unlogin".equals(resultJSONObject.getString("status"))) {
                        mListener.onUnlogin();
                    } else {
                        mListener.onError(new Exception());
                    }
                    return ;
                }
                String usernmae = null;
                if (resultJSONObject.has("u")) {
                    usernmae = resultJSONObject.getString("u");
                }
                
                // "user_id" is read after "u", so it wins when both exist:
                // {"u":"a","user_id":"b","token":"t"} gives onComplete("t","b",null,null).
                if (resultJSONObject.has("user_id")) {
                	usernmae = resultJSONObject.getString("user_id");
                }
                
                String thirdUsername = null;
                if (resultJSONObject.has("tn")) {
                	thirdUsername = resultJSONObject.getString("tn");
                }
                
                String amigoToken = null;
                if (resultJSONObject.has("token")) {
                	amigoToken = resultJSONObject.getString("token");
                }
                
                String userlevel = null;
                if (resultJSONObject.has("ul")) {
                	userlevel = resultJSONObject.getString("ul");
                }
                
                // thirdUsername and userlevel may be null; only the user value and the token must
                // be non-empty.
                if (!TextUtils.isEmpty(usernmae) && !TextUtils.isEmpty(amigoToken)) {
                	mListener.onComplete(amigoToken, usernmae, thirdUsername, userlevel);
                } else {
                	mListener.onError(new Exception());
                }
            } catch (JSONException e) {
            	GnLogUtil.i(TAG, e.toString());
            	// Malformed JSON reaches the listener as the parsing exception itself, not as a
            	// fresh Exception.
            	mListener.onError(e);
            }
        } else {
        	GnLogUtil.i(TAG, "result is empty");
        	mListener.onError(new Exception());
        }
    }
}
