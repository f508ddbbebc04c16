/*
 * Client-side helper for the account app. It reads login state, user name and user id from the
 * account status content provider, and launches the login and authentication activities in
 * "com.obtatec.gsp" for a result. It also starts background tasks that fetch or refresh
 * third-party access tokens. getInstance must be called first, because it stores in a static field
 * the context that every query and task uses, and each later call replaces that context. Results
 * from the launched activities come back through the caller's onActivityResult under the given
 * request code, while token results come through the listeners passed in.
 */
package com.obtatec.gsp.service.account.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.gsp.service.account.sdk.listener.BaiduPCSListener;
import com.obtatec.gsp.service.account.sdk.listener.SinaWeiboListener;
import com.obtatec.gsp.service.account.sdk.task.GetBaiduPCSAccessTokenTask;
import com.obtatec.gsp.service.account.sdk.task.GetSinaWeiboAccessTokenTask;
import com.obtatec.gsp.util.GnLogUtil;

import org.json.JSONObject;

public class GioneeAccount {
	private static final String TAG = "GioneeAccountSDK";
	public static final int Authentication_SUCCESS = 2;
	public static final int Authentication_FAIL = 3;
	public static final int Authentication_CANCEL = 4;
	
    private static final String GIONEE_ACCOUTN_PACKAGE_NAME =
            "com.obtatec.gsp";
    private static final String LOGIN_ACTIVITY_NAME =
            ".activity.LoginActivity";
    private static final String AUTHENTICATE_ACTIVITY_NAME =
            ".activity.AuthenticationActivity";
    private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.obtatec.account/accountStatus";
    /**
     * Created eagerly, so every getInstance call returns this same object and only mContext
     * changes.
     */
    private static final GioneeAccount mInstance = new GioneeAccount();
    private static Context mContext;
    
    private GioneeAccount() {
        
    }
    
    public static GioneeAccount getInstance(Context context) {
    	GnLogUtil.i(TAG, "getInstance");
    	mContext = context;
        return mInstance;
    }
    
    /**
     * Reads the "status" column of the provider's first row and returns true only when it equals
     * "login". A null cursor makes the moveToFirst call throw, which is caught and gives false.
     * The finally block closes the cursor whenever the query returned one.
     */
    public boolean isAccountLogin() {
    	Cursor cursor = null;
    	try {
    		Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
       	    cursor = mContext.getContentResolver().query(uri, null, null, null, null);
       	    cursor.moveToFirst();
       	    String status = cursor.getString(cursor.getColumnIndex("status"));
       	    return "login".equals(status);
        } catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.i(TAG, e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
    	
   	    return false;
    }
    
    /**
     * Uses the same query as isAccountLogin but reads the "username" column. An empty string is
     * mapped to null so callers check one value for "no name"; any exception also ends in null.
     */
    public String getUsername() {
    	Cursor cursor = null;
    	try {
    		Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
       	    cursor = mContext.getContentResolver().query(uri, null, null, null, null);
       	    cursor.moveToFirst();
       	    String username = cursor.getString(cursor.getColumnIndex("username"));
       	    return TextUtils.isEmpty(username) ? null : username;
        } catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.i(TAG, e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
    	
   	    return null;
    }
    
    /**
     * Works like getUsername but reads the "userid" column, with an empty value or any exception
     * giving null.
     */
    public String getUserId() {
    	Cursor cursor = null;
    	try {
    		Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
       	    cursor = mContext.getContentResolver().query(uri, null, null, null, null);
       	    cursor.moveToFirst();
       	    String userid = cursor.getString(cursor.getColumnIndex("userid"));
       	    return TextUtils.isEmpty(userid) ? null : userid;
        } catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.i(TAG, e.toString());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
    	
   	    return null;
    }
    
    public void login(Activity activity, int requestCode) {
        // The activity class is under "com.obtatec.account" while the package is "com.obtatec.gsp".
        ComponentName c = new ComponentName(GIONEE_ACCOUTN_PACKAGE_NAME, "com.obtatec.account" + LOGIN_ACTIVITY_NAME);
        try {
            Intent intent = new Intent();
            intent.setComponent(c);
            intent.putExtra("mode", "");
            // Starting for a result lets the caller receive the outcome in onActivityResult under
            // requestCode.
            activity.startActivityForResult(intent, requestCode);
        }catch (Exception e) {
    		// Reached when the launch throws, for example when no activity matches the component;
    		// the user sees a short toast instead of a crash.
    		Toast.makeText(activity, "可以在这里提示用户没有找到应用程序，或者是做其他的操作！", Toast.LENGTH_SHORT).show();
        }
    }
    
    public void authenticate(String qq, Activity activity, int requestCode) {
        Intent intent = new Intent();
        // The class name here is built from the package name, unlike login(). The qq argument is
        // sent as the tel_no value.
        intent.setClassName(GIONEE_ACCOUTN_PACKAGE_NAME, GIONEE_ACCOUTN_PACKAGE_NAME + AUTHENTICATE_ACTIVITY_NAME);
        // JSONObject.quote escapes the value and wraps it in quotes, so qq "138" becomes
        // {"tel_no":"138"}.
        intent.putExtra("account", "{\"tel_no\":" + JSONObject.quote(qq) + "}");
        // Unlike login, this call catches no exception, so a failed launch propagates to the
        // caller.
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 
     * @param sinaWeiboListener 回调函数
     */
    public void getSinaWeiboAccessToken(SinaWeiboListener sinaWeiboListener) {
    	// The empty string fills the parameter slot that refreshSinaWeiboAccessToken fills with
    	// its refresh token.
    	new GetSinaWeiboAccessTokenTask(sinaWeiboListener, mContext).execute("");
    }
    

    /**
     * 
     * @param refreshToken 刷新token
     * @param sinaWeiboListener 回调函数
     */
    public void refreshSinaWeiboAccessToken(String refreshToken, SinaWeiboListener sinaWeiboListener) {
    	// An AsyncTask instance can execute only once, so each call builds a new task.
    	new GetSinaWeiboAccessTokenTask(sinaWeiboListener, mContext).execute(refreshToken);
    }
    
    /**
     * 
     * @param appKey appKey
     * @param baiduPCSListener 回调函数
     */
    public void getBaiduPCSAccessToken(String appKey, BaiduPCSListener baiduPCSListener) {
    	// Passes two parameters: the app key first, then an empty string in the slot that
    	// refreshBaiduPCSAccessToken fills with the refresh token. The task reads them as
    	// params[0] and params[1].
    	new GetBaiduPCSAccessTokenTask(baiduPCSListener, mContext).execute(appKey, "");
    }

    /**
     * 
     * @param appKey appKey 
     * @param refreshToken 刷新token
     * @param baiduPCSListener 回调函数
     */
    public void refreshBaiduPCSAccessToken(String appKey, String refreshToken, BaiduPCSListener baiduPCSListener) {
    	new GetBaiduPCSAccessTokenTask(baiduPCSListener, mContext).execute(appKey, refreshToken);
    }
    
}
