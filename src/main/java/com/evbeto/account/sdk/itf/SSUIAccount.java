package com.evbeto.account.sdk.itf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccountBaseListener;
import com.evbeto.account.sdk.itf.receiver.SSUIAccountChangePhoneReceiver;
import com.evbeto.account.sdk.itf.receiver.SSUIAccountReceiver;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.util.HashMap;

public class SSUIAccount {

    private static final String GIONEE_ANTISTOLEN_STATUES_URI = "content://com.obtatec.anti.stolen/antiStolenStatus";
    private static final String GIONEE_ACCOUTN_STATUES_BY_UID_URI = "content://com.evbeto.account/accountStatusByUid";
    private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.evbeto.account/accountStatus";
    private static final String GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI = "content://com.evbeto.account/fingerPrintStatus";
    private static final String GIONEE_ACCOUTN_GET_UR_INFO_URI = "content://com.evbeto.account/getUrInfo";
    public static final int ANTISTOLEN_VERIFY = 11002;

    private static final String AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthenticationActivity";

    public static final String SSUI_ACCOUTN_PACKAGE_NAME = "com.evbeto.account";
    public static final String GSP_ACCOUTN_PACKAGE_NAME = "com.obtatec.gsp";
    public static final int BIND_MOBILE_AQMM = 212;//misc token请求绑定手机
    protected static final String ACCOUNT_COLUMN_USERNAME = "username";
    protected static final String ACCOUNT_COLUMN_USERID = "userid";
    protected static final String ACCOUNT_COLUMN_ENCRYPEDPK = "encrypedpk";
    protected static final String ACCOUNT_COLUMN_STATUS = "status";
    private static final String TASK_ID = "task_id";
    public static final String TASK_INFO = "task_info";
    public static final String INFO = "info";
    public static final String FLAG_SHOW_FULL_SCREEN = "flag_show_full_screen";
    public static final String FLAG_FINISH_WHEN_BACKGROUD = "flag_finish_when_backgroud";
    public static final String FLAG_HIDE_FORGET_PASSWORD = "flag_hide_forget_password";
    public static final String FLAG_SHOW_WHEN_LOCKED = "flag_show_when_locked";
    public static final String TASK = "task";
    private static final String TO_LOGIN_ACTIVITY = "toLoginActivity";
    private static final String TO_REGISTER_ACTIVITY = "toRegisterActivity";
    public static final String LOGIN_ACTIVITY_ACTION = "com.evbeto.account.loginactivity";
    public static final String LOGIN_ACTIVITY_NAME = ".activity.LoginActivity";
    public static final String LOGINING_ACTIVITY_NAME = ".activity.LoginingActivity";
    public static final String SDK_LOGIN_ACTIVITY_NAME = ".sdk.core.activity.SDKLoginActivity";
    public static final String CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".activity.AccountChangeActivity";
    public static final String SDK_CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".sdk.core.activity.SDKAccountChangeActivity";
    public static final String SDK_ACCOUNT_AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthorizationActivityNew";
    public static final int OPEN_ACCOUNT_PERSIONAL_ACTIVITY = 231;//打开个人中心（新的实名制认证界面，修改用户信息）
    public static final int VERIFY_SECRET = 230;//打开实名认证界面
    public static final int GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN = 223;//没有登录状态下请求discodetoken
    public static final int LOCAL_AUTHORIZATION_MAIN_LOGINING = 229;//弹框授权流程离线登录系统账户
    public static final int GET_TOKEN_AUTHORIZATION_LOGINING = 226;//授权登录中(已经登录成功，但是未提示是否允许请求token)
    public static final int LOCAL_AUTHORIZATION_LOGINING = 225;//弹框授权登录中(未登录状态下，弹框请求token，callback后，离线登录系统账号等token，系统账户登录完成后，等token被请求访问)
    public static final String SDK_AUTHENTICATE_ACTIVITY_NAME = ".sdk.core.activity.SDKAuthorizationActivity";
    public static final int GET_TOKEN_AUTHORIZATION_LOGIN_LOCAL = 215;//已经在ssuiaccount apk 后台登录，通过弹窗请求token（本地登录结果不做回调，直接进Token Check环节）
    public static final int GET_TOKEN_LOGIN_RESULT = 218;//请求token，返回解析的登录结果
    public static final String ALLOW_NEW_ACCOUNT_LOGIN = "allow_new_account_login";
    public static final String SHOW_REGISTER = "show_register";
    public static final int LOCAL_AUTHORIZATION = 221;//弹框授权请求token并离线登录账户
    public static final int GET_TOKEN_LOGIN_MAIN_RESULT = 222;//请求token，返回解析的登录结果
    public static final int GET_TOKEN_AUTHORIZATION_LOGIN = 210;
    public static final int LOGOUT_PLAYER_ACCOUNT = 220;
    public static final int GET_LOGINED_TOKEN_LISTENER = 219;//请求已登录token
    public static final int OPEN_CHANGE_ACCOUNT_ACTIVITY = 217;//popupwindow显示调用
    public static final int GET_TOKEN_AUTHORIZATION_UNLOGIN = 209;
    public static final int GSP_LOGIN_OUT = 216;
    public static final int CALL_LOGOUT = 224;
    public static final String IS_NEED_GET_TOKEN = "getToken";
    public static final int LOGIN_OUT = 7;
    public static final int GET_LOGIN_STATUS_LISTENER = 227;
    public static final int START_LOGIN_SSUI_ACCOUNT_APK = 228;//启动aqm弹框登录页（精简版启动）
    private static final String BUSSINESSACTIVITY_ACTIVITY_NAME = ".activity.BussinessActivity";
    public static final int LOGIN_CANCEL_ERROR = 91008;//springgame登录的error
    private static final int LOGIN = 1;
    private static final int AUTO_LOGIN = 2;
    private static final String PT = "pt";
    public static final String TN_EDITERABLE = "tn_editerable";
    public static final String APPID = "app_id";
    public static final String EXTRA_INFO = "extra_info";
    public static final String IS_SHOWREGISTER = "isShowRegister";
    public static final String IS_SHOW_SNSLOGIN = "isShowSNSLogin";
    public static final String PK = "pk";
    private static final String U = "u";
    public static final String UID = "user_id";
    public static final String USER_NAME = "ul_pri_displayname";
    public static final String CHANNEL = "channel";
    public static final String ACCOUNT = "account";
    public static final String ACCOUNT_APPID = "account_appid";
    public static final String TN = "tn";
    public static final String HOST = "host";
    public static Context mContext;
    private static final int Success = -1;
    public static final int Authentication_SUCCESS = 2;
    public static final int Authentication_FAIL = 3;
    public static final int BIND_MOBILE = 101;
    public static final int BIND_MOBILE_GUP = 202;   //login防盗中绑定手机的请求码
    public static final int BIND_MOBILE_GT = 208;
    public static final int BIND_MOBILE_SUP = 203;   //添加或更换产保手机
    public static final int CHANGE_MOBILE_RECEIVER = 104;
    public static final int BIND_FOR_CHANGE_ACCOUNT = 102;   //切换账户中验证码验证
    public static final int BIND_MOBILE_SUCCESS = 411;
    public static final int LOGIN_GUP = 205;
    public static final int SET_USER_PROFILE = 204;
    public static final int START_LOGIN = 102;
    public static final int START_LOGIN2 = 108;
    public static final int START_LOGIN_AQMM = 211;
    public static final int GET_USER_PROFILE = 201;
    public static final int LOGIN_SUP = 206;
    public static final int VERIFY_FOR_CHANGE_ACCOUNT = 101;
    public static final int Authentication_CANCEL = 4;
    public static final int VERIFY = 103;
    public static final String LOGIN_ssui_account = "LOGIN_ssui_account";
    public static final int BIND_MOBILE_FP = 107;
    public static final int START_LOGIN_FP = 106;
    public static final int GET_TOKEN = 105;
    public static final int LOGIN_RECEIVER = 214;
    public static final String PLAYER_NICKNAME = "player_nickname";
    public static final String PLAYER_ID = "pid";
    protected static final String COM_SSUI_ACCOUNT_SDK_ACTIVITY_ASSIST_ACTIVITY = "com.evbeto.account.activity.AssistActivity";
    private static final String GAMEHALL_APP_ID = "YOUR_GAMEHALL_APP_ID";
    private static final String GAMEHALL_APP_ID_TEST = "YOUR_GAMEHALL_APP_ID_TEST";
    public static final int ERROR_VERSION_NOT_SUPPORT = 5001;  //当前登录的游戏中心版本不支持授权登录
    private static final String NOTIFYCATION_TYPE = "notifycation_type";
    private static final int FP_BINDED = 1;

    protected static final String SDK_VERSION = "version";
    private static final int SUPPORT_VERSION_CODE = 2003010900;//示例版本2.3.1.9
    private static final int SUPPORT_CHANNEL = 2004000136;//固定channel标识 2.4.1.36
    private static final int SUPPORT_GVC_LOGIN = 2004000038;//验证码登录（支持verify_antitheft和LOGIN_TYPE_ONE_KEY）

    protected static final String SUPPORT_UPLOAD_POTRAIT = "SUPPORT_UPLOAD_POTRAIT";//支持修改头像
    protected static final String SUPPORT_GET_UR = "SUPPORT_GET_UR";//支持获取UR Token
    protected static final String SUPPORT_FINGER_PRINCE_V2 = "SUPPORT_FINGER_PRINCE_V2";//支持指纹支付
    protected static final String SUPPORT_STANDALONE = "SUPPORT_STANDALONE";//支持退出登录
    /**
     * Lock object held by this instance for callers that need to serialize access.
     */
    protected Object mLock = new Object();
    /**
     * Shared static flags and listener map. They are plain static fields without synchronization,
     * so concurrent writers must coordinate themselves.
     */
    public static boolean mIsOnlyForGionee = true;//是否针对金立
    public static String mListenedAppId = "";//用于记录指定监听整体登录状态的AppId
    private String mAppId;
    //状态栏颜色
    public static int mStatusBarColor = 0;

    /**
     * Single shared instance handed out by getInstance. The constructor is protected, so only
     * subclasses and the same package can create others.
     */
    private static final SSUIAccount mInstance = new SSUIAccount();
    public static HashMap<Integer, SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, SSUIAccountBaseListener>();
    private static Boolean PRO_ENV = true;
    private static String mChannel = "";
    private static final String TAG = "ssuiAccountSDK";
    protected SSUIAccountInterface mSSUIAccountInterface;
    protected SSUIAccountReceiver mSSUIAccountReceiver;
    protected SSUIAccountChangePhoneReceiver mSSUIAccountChangePhoneReceiver;

    /**
     * 仅测试使用
     **/
    public static Boolean mTestIsAccountApkNotInstalled = false;

    protected SSUIAccount() {
    }

    /**
     * Writes the static field, so the colour applies to every user of the SDK and not just this
     * instance.
     */
    public void setStatusBarColor(int statusBarColor) {
        this.mStatusBarColor = statusBarColor;
    }

    public static String getChannelId() {
        return mChannel;
    }

    /**
     * The first call (while mContext is still null) starts the log server setup on a background
     * thread. Later calls only replace the shared static context, so the context from the most
     * recent caller is the one every instance method uses.
     */
    public static SSUIAccount getInstance(Context context) {
        if (isFirstInit()) {
            initLogServerEnviroment(context);
        }
        mContext = context;
        return mInstance;

    }

    /**
     * Runs on its own thread so that LogUtil setup never blocks the caller of getInstance. Nothing
     * waits for it, so early log calls may run before it finishes.
     */
    private static void initLogServerEnviroment(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.initServerEnviroment(context);
            }
        }).start();
    }

    /**
     * The only first-init test is a null mContext, and getInstance sets mContext every time.
     * Passing a context therefore marks init as done even before the background setup has run.
     */
    private static boolean isFirstInit() {
        return mContext == null;
    }


    /**
     * This throws on the UI thread because it may block on a ContentResolver query. Use the
     * listener overload from the main thread. It goes through the account apk when
     * isSSUIAccountInstalled holds, and otherwise through isMainAccountLogin.
     */
    public boolean isAccountLogin() {
        if (isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }
        if (isSSUIAccountInstalled(SSUIAccount.mContext)) {
            return isSSUIAccountApkLogin();
        } else {
            return isMainAccountLogin(SSUIAccount.mContext);
        }
    }

    /**
     * Returns true at once when the provider's status column reads "login". Any other value leads
     * to a second query of the same URI, and that result decides. A null cursor, an empty cursor
     * or a missing column throws inside the try and ends as false.
     */
    private boolean isSSUIAccountApkLogin() {
        Uri uri = null;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusUri());
            cursor = SSUIAccount.mContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String status = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_STATUS));
            if ("login".equals(status)) {
                return true;
            }

            return isSSUIAccountApkLoginValidation();
        } catch (Exception e) {
            LogUtil.e(TAG , e.toString());
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Async form of isAccountLogin. It runs the blocking check on a new worker thread, so the
     * synchronous UI-thread guard is never hit. Exactly one callback is posted to the main looper:
     * onSucess(null) when logged in, onCancel(null) when not, or onError with the caught
     * exception. Callers get no payload on success or cancel. mContext must already be set through
     * getInstance, or building the Handler fails.
     */
    public void isAccountLogin(final LoginResultListener loginResultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean accountLogin = isAccountLogin();
                    if(accountLogin){
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                loginResultListener.onSucess(null);
                            }
                        });
                    } else {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                loginResultListener.onCancel(null);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Anything thrown by the check, including the UI-thread guard, is routed to
                    // onError instead of killing the worker thread.
                    LogUtil.e(TAG,e.toString());
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loginResultListener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Queries the account status URI once and returns true only for the exact string "login". A
     * null or empty cursor, a missing column or any provider failure returns false.
     */
    private boolean isSSUIAccountApkLoginValidation() {
        Uri uri = null;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusUri());
            cursor = SSUIAccount.mContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String status = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_STATUS));
            boolean login = "login".equals(status);
            return login ? true : false;
        } catch (Exception e) {
            LogUtil.e(TAG , e.toString());
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Chooses its source by isSSUIAccountSupport, not by isSSUIAccountInstalled as isAccountLogin
     * does. Without that support, a non-null user id from the bundled core SDK counts as logged
     * in.
     */
    public boolean isMainAccountLogin(Context context) {
        if (isSSUIAccountSupport(context)) {
            return isSSUIAccountApkLogin();
        } else {
            return getUserIdFromAccountSDK() == null ? false : true;
        }
    }


    /**
     * Only a status value equal to FP_BINDED (1) counts as bound. Every other value, and every
     * failure to read the provider, returns false.
     */
    public boolean isFingerPrintBinded() {
        int status = 0;
        Cursor cursor = null;
        Uri uri;
        try {
            // The cursor is always closed in finally, including when moveToFirst or getColumnIndex
            // throws.
            uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            status = cursor.getInt(cursor.getColumnIndex(ACCOUNT_COLUMN_STATUS));
            if (status == FP_BINDED) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Sends an update with empty ContentValues to the fingerprint status URI. Failures are logged
     * and swallowed, so the caller never learns whether the update took effect.
     */
    public void setFingerPrintBinded() {
        Uri uri = null;
        try {
            uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
            ContentValues values = new ContentValues();
            mContext.getContentResolver().update(uri, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
        }
    }

    /**
     * Deletes through the fingerprint status URI. Errors are logged only, and no result is
     * returned.
     */
    public void clearFingerPrintBindedStatus() {
        Uri uri = null;
        try {
            uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
            mContext.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
        }
    }

    /**
     * Same UI-thread restriction and installed-apk branching as isAccountLogin, but it returns the
     * username column instead of the status.
     */
    public String getUsername() {
        if (isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }
        if (isSSUIAccountInstalled(mContext)) {
            return getTnFromSSUIAccountApk();
        } else {
            return getTnFromAccountSdk();
        }

    }

    /**
     * An empty or missing username is reported as null, never as "". Any query failure also yields
     * null.
     */
    private String getTnFromSSUIAccountApk() {
        Uri uri = null;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusUri());
            cursor = SSUIAccount.mContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex("username"));
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Like getUsername but without the UI-thread guard, and branching on isSSUIAccountSupport for
     * the given context. The provider path can still block, so callers should stay off the UI
     * thread.
     */
    public String getMainAccountTn(Context context) {
        if (isSSUIAccountSupport(context)) {
            return getTnFromSSUIAccountApk();
        } else {
            return getTnFromAccountSdk();
        }
    }

    private String getTnFromAccountSdk() {
        return GioneeCoreAccount.getInstance().getUsername();
    }

    /**
     * Branches on isSSUIAccountSupport. Without that support, the id comes from the bundled core
     * SDK.
     */
    public String getMainAccountUserId(Context context) {
        if (isSSUIAccountSupport(context)) {
            return getUserIdFromSSUIAccountApk();
        } else {
            return getUserIdFromAccountSDK();
        }
    }

    private String getUserIdFromAccountSDK() {
        return GioneeCoreAccount.getInstance().getUserId();
    }

}
