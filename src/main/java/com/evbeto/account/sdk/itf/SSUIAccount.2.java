package com.evbeto.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.GetLoginInfoListener;
import com.evbeto.account.sdk.itf.listener.GetSSUIAccountInfoListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.ResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccountBaseListener;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.evbeto.account.sdk.itf.task.getinfo.GetLoginInfoTask;
import com.evbeto.account.sdk.itf.task.getinfo.GetMainLoginInfoTask;
import com.evbeto.account.sdk.itf.task.loginaccount.CallLoginTask;
import com.evbeto.account.sdk.itf.task.loginaccount.SyncMainAccountTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.utils.SSUIUtil;
import com.evbeto.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.evbeto.account.sdk.itf.vo.request.RequestLogoutVo;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Facade over the account app and a local fallback; listeners for activity-based flows are parked
 * in the static map, keyed by the same task code that is put on the launch intent.
 */
public class SSUIAccount {

    /**
     * 存放当前Listener的Map
     * <p>
     * key：taskCode
     * value：当前的Listener
     * </p>
     */
    public static HashMap<Integer, SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, SSUIAccountBaseListener>();
    /**
     * Static and set elsewhere; every method that reads it throws or logs a failure when it is
     * still null.
     */
    public static Context mContext;
    private String mAppId;

    /**
     * <p>查询用户邮箱信息
     * @return emailname
     */
    public String getEmailname() {
        Uri uri;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusUri());
            // If the provider is absent, query returns null and the next line throws; the catch
            // turns that into a null result.
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            // On an empty cursor moveToFirst returns false and getString throws; the catch returns
            // null, so callers see "no email" for a missing row as well.
            cursor.moveToFirst();
            String emailname = cursor.getString(cursor.getColumnIndex("emailname"));
            if (TextUtils.isEmpty(emailname)) {
                return null;
            } else {
                return emailname;
            }
        } catch (Exception p) {
            p.printStackTrace();
            LogUtil.i("ssuiAccountSDK", p.toString());
        } finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private AccountInfoMainRowEntity getUserMainInfo(String uid) {

        Uri uri;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusByUidUri());
            // The uid is passed in the selection argument slot, not as a where clause; the
            // provider reads it from there.
            cursor = mContext.getContentResolver().query(uri, null, uid, null, null);
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex("value"));
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            AccountInfoMainRowEntity accountInfo = new AccountInfoMainRowEntity();

            // The "value" column holds a JSON object; any of the keys u, e and tn may be absent,
            // leaving that field unset rather than failing.
            JSONObject json = new JSONObject(name);
            if (json.has("u")) {
                accountInfo.setU(json.getString("u"));
            }
            if (json.has("e")) {
                accountInfo.setE(json.getString("e"));
            }
            if (json.has("tn")) {
                accountInfo.setTn(json.getString("tn"));
            }
            return accountInfo;

        } catch (Exception p) {
            p.printStackTrace();
            LogUtil.i("ssuiAccountSDK", p.toString());

        } finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception, which covers a missing row, a missing column and
        // malformed JSON.
        return null;
    }

    /**
     * 优先使用用户名，其次使用邮箱名；两者都为空或出错时返回null
     *
     * @return LoginInfo
     */
    private LoginInfo getPhoneOrEmailLoginInfo() {
        // A missing uid column throws and yields null, but an empty uid is kept; only the name
        // decides whether a result is returned.
        LoginInfo loginInfo = new LoginInfo();
        Uri uri;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusUri());
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String phoneNumber = cursor.getString(cursor.getColumnIndex("username"));
            String emailname = cursor.getString(cursor.getColumnIndex("emailname"));
            loginInfo.setUid(cursor.getString(cursor.getColumnIndex("userid")));
            // The username column takes precedence; for example username "" and emailname "a@b"
            // gives the name "a@b".
            if (!TextUtils.isEmpty(phoneNumber)) {
                loginInfo.setName(phoneNumber);
            } else {
                if(!TextUtils.isEmpty(emailname)){
                    loginInfo.setName(emailname);
                }else {
                    return null;
                }
            }
            return loginInfo;
        } catch (Exception p) {
            p.printStackTrace();
            LogUtil.i("ssuiAccountSDK", p.toString());

        } finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @return LoginInfo
     */
    public LoginInfo getFpBindedLoginInfo() {
        return getPhoneOrEmailLoginInfo();
    }

    /**
     * <p>查询用户ID</p>
     * @return
     */
    public String getUserId() {
        // Queries a content provider synchronously, so calling on the UI thread is rejected
        // outright instead of risking an ANR.
        if (isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }

        // With the account app installed its provider is the source; otherwise the local SDK store
        // is asked.
        if (isSSUIAccountInstalled(mContext)) {
            return getUserIdFromSSUIAccountApk();
        } else {
            return getUserIdFromAccountSDK();
        }
    }

    private String getUserIdFromSSUIAccountApk() {
        Uri uri;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusUri());
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String userId = cursor.getString(cursor.getColumnIndex("userid"));
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            return userId;
        } catch (Exception p) {
            p.printStackTrace();
            LogUtil.i("ssuiAccountSDK", p.toString());
        } finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 帐号登录界面
     *
     * @param activity
     * @param requestCode
     */
    public void login(Activity activity, int requestCode) {
        Intent i = new Intent();
        // Explicit component in the account app; if that app is missing startActivity throws
        // ActivityNotFoundException to the caller, since nothing here catches it.
        i.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * <p>调起切换帐号界面
     *
     * @param mContext
     * @param appId
     * @param loginResultListener
     */
    public void openChangeAccountActivity(Context mContext, String appId, LoginResultListener loginResultListener) {
        this.mAppId = appId;
        // The listener must be stored before the activity starts, because AssistActivity looks it
        // up by the code 217 carried in the "task" extra.
        GioneeAccountBaseListenerMap.put(217, loginResultListener);

        Intent intent = new Intent(mContext, AssistActivity.class);
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("task", 217);
        intent.putExtra("app_id", mAppId);
        mContext.startActivity(intent);
    }

    /**
     * 获取当前登录的帐号信息
     *
     * @param getLoginInfoListener
     */
    public void getLoginInfo(GetLoginInfoListener getLoginInfoListener) {
        boolean isSSUIAccountInstalled = isSSUIAccountInstalled(mContext);
        if (isSSUIAccountInstalled) {
            GetLoginInfoTask getLoginInfoTask = new GetLoginInfoTask(getLoginInfoListener, mContext);
            // Runs asynchronously; the result arrives only through the listener.
            getLoginInfoTask.execute("");
        } else {
            try {
                GetMainLoginInfoTask getLoginInfoTask = new GetMainLoginInfoTask(
                        getLoginInfoListener, mContext);
                getLoginInfoTask.execute("");
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * 获取当前登录的帐号信息
     *
     * @param getLoginInfoListener
     */
    public void getMainLoginInfo(Context context, GetLoginInfoListener getLoginInfoListener) {
        boolean isSSUIAccountSupport = isSSUIAccountSupport(context);
        if (isSSUIAccountSupport) {
            // The installed check uses the passed context, but the task is built with the static
            // mContext.
            GetLoginInfoTask getLoginInfoTask = new GetLoginInfoTask(getLoginInfoListener, mContext);
            getLoginInfoTask.execute("");
        } else {
            try {
                GetMainLoginInfoTask getLoginInfoTask = new GetMainLoginInfoTask(
                        getLoginInfoListener, mContext);
                getLoginInfoTask.execute("");
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * 单点注销
     *
     * @param context
     * @param uid
     */
    public void callLoginOut(Context context, String uid) {
        try {
            Intent i = new Intent();
            i.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
            Bundle bundle = new Bundle();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Task id 7 selects logout in the account app's BussinessActivity; the uid travels
            // under "u".
            bundle.putInt("task_id", 7);
            bundle.putString("u", uid);
            i.putExtras(bundle);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销接口，未安装SSUIAccount时直接注销本地帐号
     *
     * @param context
     * @param uid
     */
    public void callLoginOut(Context context, String uid, VerifyListener listener) {
        try {
            boolean isSSUIAccountInstalled = isSSUIAccountInstalled(context);
            //如果SSUIAccount没有安装
            if(!isSSUIAccountInstalled){
                GioneeCoreAccount.getInstance().logout();
                listener.onSucess(null);
                return;
            }

            boolean ssuiAccountSupport = isSSUIAccountLargerThan3_1_1(context);
            if(ssuiAccountSupport){
                LogUtil.i("isSSUIAccountSupport");
                // Code 224 must be registered before startActivity so AssistActivity can find the
                // listener.
                GioneeAccountBaseListenerMap.put(224, listener);
                Intent i = new Intent(context, AssistActivity.class);
                i.putExtra("task", 224);
                if (!(context instanceof Activity)) {
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(i);
                GioneeAccountBaseListenerMap.put(224, listener);
            }else{
                LogUtil.i("Account is not Support");
                Intent i = new Intent();
                i.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
                Bundle bundle = new Bundle();
                if (!(context instanceof Activity)) {
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                bundle.putInt("task_id", 7);
                bundle.putString("u", uid);
                i.putExtras(bundle);
                context.startActivity(i);
                // Success is reported as soon as the logout screen is launched, not when the
                // logout finishes.
                listener.onSucess(null);

            }
        }  catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 注销接口
     *
     * @param context
     * @param logoutVo 注销的一些必要信息
     * @param listener  监听回调
     */
    public void callLoginOut(Context context, RequestLogoutVo logoutVo, VerifyListener listener) {
        // This path casts context to Activity, so it needs an Activity; a ClassCastException is
        // caught and logged and the listener is never called.
        if (isSSUIAccountLargerThan3_1_1(context) && logoutVo.isNoAssistActivity()) {
            Intent intent;
            try {
                LogUtil.d("CALL_LOGOUT");
                intent = new Intent();
                intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AuthenticationActivity");
                intent.putExtra("task", 7);
                ((Activity) context).startActivityForResult(intent, 224);
                // Stored after the launch; the result for request code 224 reaches
                // onActivityResult later, so the listener is present by then.
                GioneeAccountBaseListenerMap.put(224, listener);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } else {
            // All other cases fall back to the uid-based overload, which chooses between the
            // local, assist and legacy paths.
            this.callLoginOut(context, logoutVo.getUid(), listener);
        }

    }

    /**
     * 同款应用手机自动登录接口
     *
     * @param context
     * @param userId
     */
    public void callPhoneAutoLoginTask(Context context, String userId, String pwd) {
        try {
            // This path and the phone login below run only when SSUIUtil.isGionee() holds;
            // elsewhere the call silently does nothing.
            if (!SSUIUtil.isGionee()) {
                return;
            }
            Intent i = new Intent();
            i.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
            Bundle bundle = new Bundle();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putInt("task_id", 2);
            bundle.putString("u", userId);
            // The password is sent as an intent extra under "pk" to the account app.
            bundle.putString("pk", pwd);
            i.putExtras(bundle);
            context.startActivity(i);
        } catch (Exception e) {
            LogUtil.e(e);
        }

    }

    /**
     * 同步主帐号数据接口，不支持时回调onFail
     *
     * @param context
     * @param userId
     */
    public void syncMainAccount(Context context, String userId, ResultListener listener) {
        try {
            boolean ssuiAccountSupport = isSSUIAccountSupport(context);
            if(ssuiAccountSupport){
                SyncMainAccountTask syncMainAccountTask = new SyncMainAccountTask(listener, context);
                syncMainAccountTask.execute(userId);
            }else {
                // Unsupported environments fail immediately with a null cause.
                listener.onFail(null);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }  catch (Error error) {
            LogUtil.e(error);
        }
    }


    /**
     * 同款应用手机自动登录接口
     * @param context
     * @param userId
     * @param password
     * @param ecm
     * @param listener
     */
    public void callPhoneAutoLoginTask(Context context, String userId, String password, String ecm, ResultListener listener) {
        try {
            boolean ssuiAccountSupport = isSSUIAccountSupport(context);
            if (ssuiAccountSupport) {
                CallLoginTask callLoginTask = new CallLoginTask(listener, context);
                callLoginTask.execute(userId, password, ecm);
            } else {
                CallLoginTask callLoginTask = new CallLoginTask(listener, context);
                // Without account app support the task is pointed at the calling app's own
                // package.
                callLoginTask.setPackageName(context.getPackageName());
                callLoginTask.execute(userId, password, ecm);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } catch (Error error) {
            LogUtil.e(error);
        }
    }

    /**
     * @param phoneNumber 手机号
     * @param gtoken
     */
    public void callPhoneLoginTask(Context context, String phoneNumber, String gtoken) {

        try {
            if (!SSUIUtil.isGionee()) {
                return;
            }
            Intent i = new Intent();
            i.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
            Bundle bundle = new Bundle();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Task id 1 is the phone/token login; the phone number goes in "pt" and the token in
            // "tn".
            bundle.putInt("task_id", 1);
            bundle.putString("pt", phoneNumber);
            bundle.putString("tn", gtoken);
            i.putExtras(bundle);
            context.startActivity(i);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Aqmm获取登录信息，优先手机登录信息。
     * @param context
     * @param listener
     */
    public void getSSUIAccountInfoForAQMM(final Context context, final GetSSUIAccountInfoListener listener) {

        // Runs on a worker thread because the login check and the provider query block; UI work is
        // posted back to the main looper.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    boolean accountLogin = isAccountLogin();
                    if(accountLogin){
                        final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
                        // A null result means no usable phone or email name, so the user is sent
                        // through the AssistActivity flow instead of verification.
                        if(loginInfo != null ){
                            Handler mHandler = new Handler(mContext.getMainLooper());
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Verification must start on the main thread because it can
                                    // show UI; the listener completes with the phone or email info
                                    // only if verify succeeds.
                                    verify(context, loginInfo, new VerifyListener() {

                                        @Override
                                        public void onSucess(Object data) {
                                            listener.onComplete(loginInfo);
                                        }

                                        @Override
                                        public void onCancel(Object data) {
                                            listener.onCancel(null);
                                        }
                                    });
                                }
                            });

                        }else{
                            Handler mHandler = new Handler(mContext.getMainLooper());
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, AssistActivity.class);
                                    intent.putExtra("task", 212);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    // Registered after startActivity, but this runs inside the
                                    // same posted main-thread task, so AssistActivity cannot run
                                    // its own code before the map entry exists.
                                    GioneeAccountBaseListenerMap.put(212, listener);
                                }
                            });

                        }
                    }else{
                        Handler mHandler = new Handler(mContext.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                // Code 211 is the not-logged-in flow; 212 is the logged-in flow
                                // without a usable name.
                                intent.putExtra("task", 211);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(211, listener);
                            }
                        });

                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                    // Failures on the worker thread reach the listener through onCancel on that
                    // thread, not on the main thread.
                    listener.onCancel(e);
                }
            }
        }).start();
    }
}
