/*
 * Bridges a host app to account login, token, verification, profile and anti-theft features. At
 * each call it chooses between an external account app (package com.evbeto.account) and an
 * in-process core account singleton used when that app is absent. The external app is reached
 * through content providers, explicit activities and broadcasts. Most asynchronous calls store the
 * caller's listener in the static listener map under a request code, launch AssistActivity or an
 * external activity with that code as the "task" extra, and later resolve it in onActivityResult,
 * which removes the entry. Blocking reads such as isAccountLogin, getUsername and getUserId refuse
 * the main thread, so async wrappers run them on a new Thread and post results through a Handler
 * on the main looper. getInstance must run first because it sets the static mContext that most
 * methods read.
 */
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
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.itf.listener.GetLoginInfoListener;
import com.evbeto.account.sdk.itf.listener.GetSSUIAccountInfoListener;
import com.evbeto.account.sdk.itf.listener.ResultListener;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.evbeto.account.sdk.itf.task.getinfo.GetLoginInfoTask;
import com.evbeto.account.sdk.itf.task.getinfo.GetMainLoginInfoTask;
import com.evbeto.account.sdk.itf.task.loginaccount.CallLoginTask;
import com.evbeto.account.sdk.itf.task.loginaccount.SyncMainAccountTask;
import com.evbeto.account.sdk.itf.utils.SSUIUtil;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.evbeto.account.sdk.itf.vo.request.RequestLogoutVo;
import org.json.JSONObject;
import com.evbeto.account.sdk.itf.listener.BindPhoneListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.listener.SSUITokenListener;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenTaskV2;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.evbeto.account.sdk.itf.listener.ChangeBindedSSUIAccountInfoListener;
import com.evbeto.account.sdk.itf.task.potrait.GetCurrentPortraitTask;
import com.evbeto.account.sdk.itf.task.potrait.LocalGetCurrentPortraitTask;
import com.evbeto.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTaskV2;
import com.evbeto.account.sdk.itf.vo.Email;
import com.evbeto.account.sdk.itf.vo.Phone;
import com.evbeto.account.sdk.itf.vo.request.RequestLoginVo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.evbeto.account.sdk.itf.listener.IsLoginedListener;
import com.evbeto.account.sdk.itf.task.token.GetLastLoginedAppIdTokenForStandaloneTask;
import com.evbeto.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenByUidTask;
import com.evbeto.account.sdk.itf.task.token.LocalGetAppIdTokenByLastLoginedAccountTask;
import com.evbeto.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import android.content.IntentFilter;
import android.os.Build;
import com.richie.gioneesotest.AccProtect;
import com.richie.gioneesotest.AntAccTeeUtil;
import com.richie.gioneesotest.AntiStolenProtect;
import com.evbeto.account.sdk.itf.listener.ChangeMobileListener;
import com.evbeto.account.sdk.itf.listener.CheckListener;
import com.evbeto.account.sdk.itf.listener.GetUserProfileListener;
import com.evbeto.account.sdk.itf.listener.LoginStatusListener;
import com.evbeto.account.sdk.itf.listener.SetUserProfileListener;
import com.evbeto.account.sdk.itf.task.profile.GetUserProfileTask;
import com.evbeto.account.sdk.itf.task.profile.LocalGetUserProfileTask;
import com.evbeto.account.sdk.itf.task.profile.LocalSetUserProfileTask;
import com.evbeto.account.sdk.itf.task.profile.SetUserProfileTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenLimitSucessTask;
import com.evbeto.account.sdk.itf.task.token.SyncGetGioneeTokenTask;
import com.evbeto.account.sdk.itf.task.token.SyncLocalGetMainAccountGioneeTokenTask;
import com.evbeto.account.sdk.itf.task.verify.VerifyTask;
import com.evbeto.account.sdk.itf.vo.Md;
import com.evbeto.account.sdk.itf.vo.request.RequestVerifyVo;
import org.json.JSONException;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.evbeto.account.sdk.itf.listener.RefreshGvcListener;
import com.evbeto.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.evbeto.account.sdk.itf.task.getinfo.GetUrTask;
import com.evbeto.account.sdk.itf.task.getinfo.LocalGetUrTask;
import com.evbeto.account.sdk.itf.task.gvc.RefreshGvcTask;
import com.evbeto.account.sdk.itf.task.islogin.IsAccountLoginByAppidTask;
import com.evbeto.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTask;
import com.evbeto.account.sdk.itf.utils.LoginAccountFromAPkInstalledAccountSDKUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import com.evbeto.account.sdk.core.NotifycationType;
import com.obtatec.account.sdk.core.activity.SDKPersonalDataActivity;
import com.evbeto.account.sdk.itf.task.potrait.UploadPotraitTask;
import com.evbeto.account.sdk.itf.utils.Function;
import com.obtatec.account.sdk.itf.vo.request.RequestAuthenticationVo;

public class SSUIAccount {

    private static final String GIONEE_ANTISTOLEN_STATUES_URI = "content://com.obtatec.anti.stolen/antiStolenStatus";
    private static final String GIONEE_ACCOUTN_STATUES_BY_UID_URI = "content://com.evbeto.account/accountStatusByUid";
    /**
     * Same string that getAccountStatusUri returns. The status reads below take the first row of
     * this provider and read the columns username, userid, emailname, encrypedpk and status by
     * name.
     */
    private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.evbeto.account/accountStatus";
    /**
     * Fingerprint provider. Its status column is compared with FP_BINDED (1). setFingerPrintBinded
     * sends an update to it and clearFingerPrintBindedStatus sends a delete.
     */
    private static final String GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI = "content://com.evbeto.account/fingerPrintStatus";
    private static final String GIONEE_ACCOUTN_GET_UR_INFO_URI = "content://com.evbeto.account/getUrInfo";
    /**
     * Request code for anti-theft verification. When the verify request asks for no
     * AssistActivity, buildVerifyIntent sends this code to the anti-stolen package's action
     * instead of the account app's AuthenticationActivity.
     */
    public static final int ANTISTOLEN_VERIFY = 11002;

    private static final String AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthenticationActivity";

    public static final String SSUI_ACCOUTN_PACKAGE_NAME = "com.evbeto.account";
    public static final String GSP_ACCOUTN_PACKAGE_NAME = "com.obtatec.gsp";
    /**
     * Used by the AQMM info flow when an account is logged in but has neither a phone name nor an
     * email. onActivityResult resolves it in the same branch as 101, 102, 211 and 228.
     */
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
    /**
     * onActivityResult answers this code with onError(99001) whatever result code comes back, then
     * drops the listener.
     */
    public static final int OPEN_ACCOUNT_PERSIONAL_ACTIVITY = 231;//打开个人中心（新的实名制认证界面，修改用户信息）
    /**
     * A success for this code (RESULT_OK or 2) calls the listener and then clears the anti-theft
     * status through clearAntiStolenOpenStatus.
     */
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
    /**
     * Codes 222, 223 and 229 share one onActivityResult branch. It parses the accountStatus extra
     * into a LoginInfo and, when that carries no token, starts a token task with the stored
     * mAppId.
     */
    public static final int GET_TOKEN_LOGIN_MAIN_RESULT = 222;//请求token，返回解析的登录结果
    public static final int GET_TOKEN_AUTHORIZATION_LOGIN = 210;
    public static final int LOGOUT_PLAYER_ACCOUNT = 220;
    public static final int GET_LOGINED_TOKEN_LISTENER = 219;//请求已登录token
    public static final int OPEN_CHANGE_ACCOUNT_ACTIVITY = 217;//popupwindow显示调用
    /**
     * Codes 209, 210, 215, 217, 218, 221, 225 and 226 share one onActivityResult branch. On
     * success it hands the raw accountStatus string, unparsed, to a LoginResultListener.
     */
    public static final int GET_TOKEN_AUTHORIZATION_UNLOGIN = 209;
    public static final int GSP_LOGIN_OUT = 216;
    public static final int CALL_LOGOUT = 224;
    public static final String IS_NEED_GET_TOKEN = "getToken";
    /**
     * Sent as the task_id extra to BussinessActivity by every logout call that goes straight to
     * the account app, and as the task extra in the RequestLogoutVo logout path.
     */
    public static final int LOGIN_OUT = 7;
    public static final int GET_LOGIN_STATUS_LISTENER = 227;
    public static final int START_LOGIN_SSUI_ACCOUNT_APK = 228;//启动aqm弹框登录页（精简版启动）
    private static final String BUSSINESSACTIVITY_ACTIVITY_NAME = ".activity.BussinessActivity";
    /**
     * Default error code on a failed result. hasError treats an "r" extra equal to this value as
     * no error, so the listener gets onCancel instead of onError.
     */
    public static final int LOGIN_CANCEL_ERROR = 91008;//springgame登录的error
    /**
     * The two private task_id values below are written as literals by callPhoneLoginTask (1) and
     * callPhoneAutoLoginTask (2).
     */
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
    /**
     * Accepted as success next to RESULT_OK for the verify codes 103, 230 and 11002 and for the
     * logout code 224.
     */
    public static final int Authentication_SUCCESS = 2;
    public static final int Authentication_FAIL = 3;
    /**
     * VERIFY_FOR_CHANGE_ACCOUNT also equals 101. Both names reach the same onActivityResult branch
     * and share one listener slot in the map.
     */
    public static final int BIND_MOBILE = 101;
    public static final int BIND_MOBILE_GUP = 202;   //login防盗中绑定手机的请求码
    public static final int BIND_MOBILE_GT = 208;
    public static final int BIND_MOBILE_SUP = 203;   //添加或更换产保手机
    public static final int CHANGE_MOBILE_RECEIVER = 104;
    public static final int BIND_FOR_CHANGE_ACCOUNT = 102;   //切换账户中验证码验证
    /**
     * Result code counted as success next to RESULT_OK in the 101 group, the fingerprint codes
     * 106/107, the bind codes 202/203/208 and the login codes 205/206.
     */
    public static final int BIND_MOBILE_SUCCESS = 411;
    public static final int LOGIN_GUP = 205;
    public static final int SET_USER_PROFILE = 204;
    /**
     * BIND_FOR_CHANGE_ACCOUNT also equals 102, so a login started under either name is resolved by
     * the same branch and the same map slot.
     */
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
    /**
     * Token request code. Its onActivityResult branch fetches a token on RESULT_OK, reports 5001
     * as an error, and on any other result checks for a phone-name login before fetching or
     * cancelling.
     */
    public static final int GET_TOKEN = 105;
    /**
     * registeLoginStatusListener stores its LoginStatusListener under this code. onActivityResult
     * has no case for it, so the entry stays until it is replaced.
     */
    public static final int LOGIN_RECEIVER = 214;
    public static final String PLAYER_NICKNAME = "player_nickname";
    public static final String PLAYER_ID = "pid";
    protected static final String COM_SSUI_ACCOUNT_SDK_ACTIVITY_ASSIST_ACTIVITY = "com.evbeto.account.activity.AssistActivity";
    private static final String GAMEHALL_APP_ID = "YOUR_GAMEHALL_APP_ID";
    private static final String GAMEHALL_APP_ID_TEST = "YOUR_GAMEHALL_APP_ID_TEST";
    /**
     * Passed to onError when the 105 flow gets this value back as its result code.
     */
    public static final int ERROR_VERSION_NOT_SUPPORT = 5001;  //当前登录的游戏中心版本不支持授权登录
    private static final String NOTIFYCATION_TYPE = "notifycation_type";
    /**
     * Value of the fingerprint provider's status column that means a binding is recorded. Any
     * other value, or any read failure, reads as unbound.
     */
    private static final int FP_BINDED = 1;

    protected static final String SDK_VERSION = "version";
    /**
     * isSupportLogout compares the account app's versionCode against this same number, written
     * there as a literal.
     */
    private static final int SUPPORT_VERSION_CODE = 2003010900;//示例版本2.3.1.9
    private static final int SUPPORT_CHANNEL = 2004000136;//固定channel标识 2.4.1.36
    private static final int SUPPORT_GVC_LOGIN = 2004000038;//验证码登录（支持verify_antitheft和LOGIN_TYPE_ONE_KEY）

    /**
     * The four key names below are application meta-data keys of the account app. isSupportKey
     * reads them, and a missing key or missing meta-data reads as false.
     */
    protected static final String SUPPORT_UPLOAD_POTRAIT = "SUPPORT_UPLOAD_POTRAIT";//支持修改头像
    protected static final String SUPPORT_GET_UR = "SUPPORT_GET_UR";//支持获取UR Token
    protected static final String SUPPORT_FINGER_PRINCE_V2 = "SUPPORT_FINGER_PRINCE_V2";//支持指纹支付
    /**
     * isSupportAuthenticationV2 reads this key, so it decides whether the V2 authorization flows
     * are used.
     */
    protected static final String SUPPORT_STANDALONE = "SUPPORT_STANDALONE";//支持退出登录
    protected Object mLock = new Object();
    /**
     * inite sets this to false. refreshGvc does nothing while it is still true.
     */
    public static boolean mIsOnlyForGionee = true;//是否针对金立
    /**
     * Written by registeLoginSyncListener with the appId the caller passed.
     */
    public static String mListenedAppId = "";//用于记录指定监听整体登录状态的AppId
    /**
     * Holds only the latest appId given to a login or token call. The token fetches started from
     * onActivityResult use this value, so they use whichever appId was set most recently.
     */
    private String mAppId;
    //状态栏颜色
    public static int mStatusBarColor = 0;

    /**
     * The one shared instance. getInstance returns it and the protected constructor stops other
     * code from making more.
     */
    private static final SSUIAccount mInstance = new SSUIAccount();
    /**
     * Holds at most one pending listener per request code, because a second put with the same code
     * replaces the first. Entries are removed by removeListener once onActivityResult has
     * dispatched them.
     */
    public static HashMap<Integer, SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, SSUIAccountBaseListener>();
    /**
     * Chooses which of the two literal app ids getGameHallAppid returns. setEnv changes it.
     */
    private static Boolean PRO_ENV = true;
    /**
     * Set by authenticationForStandalone and the channel overload of authenticationGameHall.
     * Cleared by authentication, the four-argument authenticationV2 and the other
     * authenticationGameHall. The standalone token tasks get it as an extra argument only when it
     * is non-empty.
     */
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
     * Writes the static field through the instance, so the new color applies to every caller.
     */
    public void setStatusBarColor(int statusBarColor) {
        this.mStatusBarColor = statusBarColor;
    }

    public static String getChannelId() {
        return mChannel;
    }

    /**
     * Only the first call starts log-environment setup, because only then is mContext still null.
     * Every call then replaces the static mContext with the given context, and later calls that
     * use mContext work against that object.
     */
    public static SSUIAccount getInstance(Context context) {
        if (isFirstInit()) {
            initLogServerEnviroment(context);
        }
        mContext = context;
        return mInstance;

    }

    /**
     * Runs LogUtil.initServerEnviroment on its own thread so the first getInstance call does not
     * wait for it.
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
     * mContext is assigned right after this check in getInstance, so the check is true only until
     * some context has been stored.
     */
    private static boolean isFirstInit() {
        return mContext == null;
    }


    /**
     * Blocking read that throws on the main thread. With the account app installed it asks that
     * app's provider. Otherwise it falls back to isMainAccountLogin, which checks the app again
     * and then the core account's user id.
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
     * Reads the status column of the provider's first row, and "login" means logged in. Any other
     * value leads to a second identical read through isSSUIAccountApkLoginValidation. A null
     * cursor, an empty cursor or a missing column throws inside the try and yields false.
     */
    private boolean isSSUIAccountApkLogin() {
        Uri uri = null;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusUri());
            cursor = SSUIAccount.mContext.getContentResolver().query(uri, null, null, null, null);
            // moveToFirst returns false on an empty cursor. The getString call after it then
            // throws, the exception is caught, and the method answers false.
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
     * Asynchronous form of isAccountLogin. It runs on a new thread, where the main-thread check
     * passes, and posts onSucess(null) for logged in, onCancel(null) for not logged in, or onError
     * with the exception, always on mContext's main looper.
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
     * Repeats the same provider query and answers true only when status equals "login". Any
     * exception, including a null cursor, gives false.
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
     * Has no main-thread check of its own. With the account app present it reads the provider.
     * Otherwise a non-null user id from the core account counts as logged in.
     */
    public boolean isMainAccountLogin(Context context) {
        if (isSSUIAccountSupport(context)) {
            return isSSUIAccountApkLogin();
        } else {
            return getUserIdFromAccountSDK() == null ? false : true;
        }
    }


    /**
     * Reads the status integer from the first row of the fingerprint provider. Only 1 (FP_BINDED)
     * gives true. A failed query, null cursor or empty row gives false after logging.
     */
    public boolean isFingerPrintBinded() {
        int status = 0;
        Cursor cursor = null;
        Uri uri;
        try {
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
     * Sends an update with an empty ContentValues to the fingerprint provider. Failures are logged
     * and swallowed, so the caller gets no sign of whether the update took.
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
     * Deletes through the same fingerprint URI. Errors are logged and not rethrown.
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
     * Blocking read that throws on the main thread. It returns the provider's username column when
     * the account app is installed, and the core account's username otherwise.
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
     * Returns the username column of the first status row. An empty value becomes null, and any
     * query failure is logged and also becomes null.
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
     * Unlike getUsername it chooses the source with isSSUIAccountSupport, a package lookup that
     * catches every exception, and it does not check the thread.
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
     * Same source choice as getMainAccountTn, returning the user id from the provider or from the
     * core account.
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



    /**
     * <p>查询用户邮箱信息
     * @return emailname
     */
    public String getEmailname() {
        // Reads the emailname column of the first status row. An empty value or any failure gives
        // null. Unlike getUsername it has no main-thread check, though it queries a provider.
        Uri uri;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusUri());
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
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

    /**
     * Queries the by-uid provider, passing uid as the selection string, and reads one JSON text
     * from its value column. Only the keys present are copied. For example {"u":"7","tn":"a"}
     * gives an entity with U and Tn set and E left unset. An empty value or any failure gives
     * null.
     */
    private AccountInfoMainRowEntity getUserMainInfo(String uid) {

        Uri uri;
        Cursor cursor = null;
        try {
            uri = Uri.parse(getAccountStatusByUidUri());
            cursor = mContext.getContentResolver().query(uri, null, uid, null, null);
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex("value"));
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            AccountInfoMainRowEntity accountInfo = new AccountInfoMainRowEntity();

            // A value that is not valid JSON throws JSONException here. The catch below logs it
            // and the method returns null.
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
        return null;
    }

    /**
     * 优先使用用户名，其次使用邮箱名；两者都为空或出错时返回null
     *
     * @return LoginInfo
     */
    private LoginInfo getPhoneOrEmailLoginInfo() {
        // The uid is copied before the name is chosen, but the object is thrown away when both
        // names are empty, so callers see only null in that case. For example username "" and
        // emailname "a@b" give name "a@b".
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
        // Same result as getPhoneOrEmailLoginInfo: null when neither a username nor an email name
        // is stored, or when the provider read fails.
        return getPhoneOrEmailLoginInfo();
    }

    /**
     * <p>查询用户ID</p>
     * @return
     */
    public String getUserId() {
        // Blocking read that throws on the main thread. It takes the user id from the provider
        // when the app is installed and from the core account otherwise.
        if (isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }

        if (isSSUIAccountInstalled(mContext)) {
            return getUserIdFromSSUIAccountApk();
        } else {
            return getUserIdFromAccountSDK();
        }
    }

    /**
     * Reads the userid column of the first status row. An empty value or any query failure returns
     * null.
     */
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
        // Launches the account app's LoginActivity by explicit class name. The result comes back
        // to the caller's own onActivityResult under requestCode, and no listener is stored.
        Intent i = new Intent();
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
        // The mContext parameter hides the static field. The appId is kept in the instance field
        // so a later token fetch can use it. Because the listener goes under 217, the result
        // reaches it as the raw accountStatus string.
        this.mAppId = appId;
        GioneeAccountBaseListenerMap.put(217, loginResultListener);

        Intent intent = new Intent(mContext, AssistActivity.class);
        // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and every
        // launcher in this class adds it on that same test.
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
        // Picks GetLoginInfoTask when the account app is installed and GetMainLoginInfoTask
        // otherwise. Only the second is wrapped in a catch, so an exception while building it is
        // logged rather than thrown.
        boolean isSSUIAccountInstalled = isSSUIAccountInstalled(mContext);
        if (isSSUIAccountInstalled) {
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
     * 获取当前登录的帐号信息
     *
     * @param getLoginInfoListener
     */
    public void getMainLoginInfo(Context context, GetLoginInfoListener getLoginInfoListener) {
        // Chooses the task by isSSUIAccountSupport on the passed context. Both tasks still receive
        // the static mContext, not the argument.
        boolean isSSUIAccountSupport = isSSUIAccountSupport(context);
        if (isSSUIAccountSupport) {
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
        // Fire-and-forget logout. The uid goes in the "u" extra with task_id 7, and a launch
        // failure is only printed.
        try {
            Intent i = new Intent();
            i.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
            Bundle bundle = new Bundle();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        // Without the account app it logs out the core account and reports onSucess at once.
        // isSSUIAccountLargerThan3_1_1 returns true, so with the app present the request goes
        // through AssistActivity as task 224 and the listener is answered by the 224 branch of
        // onActivityResult.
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
        // The direct path needs an Activity context, because of the cast, and sends task 7 to
        // AuthenticationActivity for result code 224. Storing the listener after the launch still
        // works, since results arrive later on the same main thread.
        if (isSSUIAccountLargerThan3_1_1(context) && logoutVo.isNoAssistActivity()) {
            Intent intent;
            try {
                LogUtil.d("CALL_LOGOUT");
                intent = new Intent();
                intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AuthenticationActivity");
                intent.putExtra("task", 7);
                ((Activity) context).startActivityForResult(intent, 224);
                GioneeAccountBaseListenerMap.put(224, listener);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } else {
            // Every other case, including a vo that allows AssistActivity, goes through the uid
            // overload with the uid taken from the vo.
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
            // This path and the phone login below run only when GnCommonUtil.isGionee() holds;
            // elsewhere the call silently does nothing.
            if (!GnCommonUtil.isGionee()) {
                return;
            }
            // task_id 2 asks BussinessActivity for an automatic login, with the user id in "u" and
            // the password text in "pk".
            Intent i = new Intent();
            i.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
            Bundle bundle = new Bundle();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putInt("task_id", 2);
            bundle.putString("u", userId);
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
        // The only failure reported to the caller is onFail(null) when the app is absent.
        // Exceptions and Errors thrown while starting the task are logged and never reach the
        // listener.
        try {
            boolean ssuiAccountSupport = isSSUIAccountSupport(context);
            if(ssuiAccountSupport){
                SyncMainAccountTask syncMainAccountTask = new SyncMainAccountTask(listener, context);
                syncMainAccountTask.execute(userId);
            }else {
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
        // Both branches run CallLoginTask with user id, password and ecm. Only the branch without
        // the account app sets the task's package name to the calling app's own package first.
        try {
            boolean ssuiAccountSupport = isSSUIAccountSupport(context);
            if (ssuiAccountSupport) {
                CallLoginTask callLoginTask = new CallLoginTask(listener, context);
                callLoginTask.execute(userId, password, ecm);
            } else {
                CallLoginTask callLoginTask = new CallLoginTask(listener, context);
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

        // task_id 1 asks BussinessActivity to log in with the phone number under "pt" and the
        // token under "tn". Off-platform devices return at once and the intent is never sent.
        try {
            if (!GnCommonUtil.isGionee()) {
                return;
            }
            Intent i = new Intent();
            i.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
            Bundle bundle = new Bundle();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

        // Does the blocking login checks on a new thread and posts the UI work to the main looper.
        // A logged-in account with a phone or email is verified first. One with neither goes to
        // task 212, and no login goes to task 211. An exception calls onCancel directly on the
        // worker thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    boolean accountLogin = isAccountLogin();
                    if(accountLogin){
                        final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
                        if(loginInfo != null ){
                            Handler mHandler = new Handler(mContext.getMainLooper());
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // verify stores its own VerifyListener under 103, so the
                                    // caller's listener is only reached through this adapter once
                                    // verification finishes.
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
                                    // Putting the listener after startActivity is safe because
                                    // both run in one main-thread message, and the result cannot
                                    // be delivered before that message ends.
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
                                intent.putExtra("task", 211);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(211, listener);
                            }
                        });

                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                    listener.onCancel(e);
                }
            }
        }).start();
    }
    
    
    
    //onActivityResult回调
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Entry point for activity results. It looks up the listener stored under requestCode and
        // calls it according to its type and the result code. Codes with no case are ignored. The
        // whole body sits in a try, so a missing listener or one of the wrong type is logged here
        // instead of thrown to the caller.
        LogUtil.i("requestCode="+requestCode+",resultCode="+resultCode);
        try {
            switch (requestCode) {
                case 101:
                case 102:
                case 211:
                case 212:
                case 228:
                    // Only this group checks for a missing listener. It returns early, so nothing
                    // is removed for that code.
                    SSUIAccountBaseListener baseListeber = GioneeAccountBaseListenerMap.get(requestCode);
                    if (baseListeber == null) {
                        LogUtil.e("SSUIAccountBaseListener is null");
                        return;
                    }
                    // 411 (BIND_MOBILE_SUCCESS) counts as success here, the same as RESULT_OK.
                    if (resultCode == Activity.RESULT_OK || resultCode == 411) {
                        if (baseListeber instanceof GetSSUIAccountInfoListener) {
                            // The account reads below refuse the main thread, so they run on a
                            // worker. The request code is copied into a field so the posted
                            // callback can find and remove the same map entry later.
                            new Thread(new Runnable() {
                                int code = requestCode;
                                
                                public void run() {
                                    final LoginInfo loginInfo = new LoginInfo();
                                    LogUtil.i("GetSSUIAccountInfoListener:" + loginInfo.toString());
                                    // The phone name wins. The email name is used only when no
                                    // phone name is stored, and a LoginInfo with neither name
                                    // still carries the uid.
                                    String nickname = getUsername();
                                    String emailname = getEmailname();
                                    String uid = getUserId();
                                    if (!TextUtils.isEmpty(nickname)) {
                                        loginInfo.setName(nickname);
                                        
                                    } else if (!TextUtils.isEmpty(emailname)) {
                                        loginInfo.setName(emailname);
                                    }
                                    loginInfo.setUid(uid);
                                    // The listener is looked up again and removed on the main
                                    // thread, so the entry stays in the map while the worker reads
                                    // the account.
                                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((GetSSUIAccountInfoListener)GioneeAccountBaseListenerMap.get(code)).onComplete(loginInfo);
                                            //删除map
                                            removeListener(code);
                                        }
                                    });
                                }
                            }).start();
                            
                        }
                        else if (baseListeber instanceof BindPhoneListener) {
                            LogUtil.i("Bind sucess");
                            ((BindPhoneListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
                            //删除map
                            removeListener(requestCode);
                        }
                        else if (baseListeber instanceof LoginResultListener) {
                            // A null intent throws here. The outer catch logs it and the listener
                            // stays in the map without being called.
                            String loginInfoString = intent.getStringExtra("accountStatus");
                            LoginInfo loginInfo = SSUIUtil.getTnLoginInfo(loginInfoString);
                            LogUtil.i("LoginResultListener:" + loginInfo.toString());
                            //登陆成功后无token再用获取token接口拿一次
                            String token = loginInfo.getToken();
                            // For example, a result without a token while mAppId is "A" starts
                            // GetSSUITokenTaskV2 for "A", which answers the listener. With an
                            // empty mAppId the tokenless LoginInfo goes straight to onSucess.
                            if (TextUtils.isEmpty(token) && !TextUtils.isEmpty(mAppId) ) {
                                // 异步操作去获取token
                                new GetSSUITokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode), mContext)
                                        .execute(mAppId);
                            } else {
                                // Removing the map entry just after starting the token task does
                                // not affect the task, because it already holds the listener
                                // object.
                                LoginResultListener loginResultListener = (LoginResultListener) GioneeAccountBaseListenerMap
                                        .get(requestCode);
                                loginResultListener.onSucess(loginInfo);
                            }
                            // 删除map
                            removeListener(requestCode);
                        }
                    }else{
                        LogUtil.i("requestCode is faile");
                        if (baseListeber instanceof GetSSUIAccountInfoListener) {
                            LogUtil.i("GetSSUIAccountInfoListener onCancel");
                            ((GetSSUIAccountInfoListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);//fail or cancel error == null
                        }
                        else if (baseListeber instanceof BindPhoneListener) {
                            LogUtil.i("BindPhoneListener onCancel");
                            ((BindPhoneListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                        }
                        else if (baseListeber instanceof LoginResultListener) {
                            LogUtil.i("LoginResultListener onCancel");
                            // notify cancel
                            // error code传递
                            ErrorInfo error = new ErrorInfo(91008);
                            // An "r" extra other than 91008 turns the cancel into onError with
                            // that code. For example r=5001 gives onError with code 5001, while no
                            // "r" gives onCancel with code 91008.
                            if (hasError(intent)) {
                                error.setCode(intent.getIntExtra("r", 91008));
                                ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(error);
                            }
                            else {
                                ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(error);
                            }
                        }
                        //删除map
                        removeListener(requestCode);
                    }
                    break;
                case 209:
                case 210:
                case 215:
                case 217:
                case 218:
                case 221:
                case 225:
                case 226:
                    if (resultCode == Activity.RESULT_OK) {
                        // This branch passes the accountStatus text as it came, without parsing
                        // it, and passes nothing for a result without extras.
                        String loginInfoString = intent.getStringExtra("accountStatus");
                        // notify success
                        LoginResultListener LoginResultListener = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
                        LoginResultListener.onSucess(loginInfoString);
                    }
                    else {
                        // notify cancel
                        // error code传递
                        ErrorInfo error = new ErrorInfo(91008);
                        // Same rule as the other login branches: a distinct "r" code gives
                        // onError, anything else gives onCancel with 91008.
                        if (hasError(intent)) {
                            error.setCode(intent.getIntExtra("r", 91008));
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(error);
                        }
                        else {
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(error);
                        }
                    }
                    removeListener(requestCode);
                    break;
                case 222:
                case 223:
                case 229:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // Parsed like the 101 group. When the token is missing, the listener's
                            // type chooses GetSSUITokenTaskV2 or the older GetSSUITokenTask, both
                            // run with mAppId.
                            LoginInfo tnLoginInfo = SSUIUtil.getTnLoginInfo(intent.getStringExtra("accountStatus"));
                            //登陆成功后无token再用获取token接口拿一次
                            if (TextUtils.isEmpty(tnLoginInfo.getToken())) {
                                // changeMainAccount and the main-account login paths store
                                // LoginResultListeners under these codes. A listener of the older
                                // SSUITokenListener type is handled by the else branch.
                                if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
                                    new GetSSUITokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
                                }
                                else {
                                    new GetSSUITokenTask((SSUITokenListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
                                }
                            } else {
                                ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(tnLoginInfo);
                            }
                            LogUtil.i("LoginResultListener:" + tnLoginInfo.toString());
                        } catch (Exception e) {
                            LogUtil.e(e);
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                        }
                    }
                    else {
                        // error code传递
                        ErrorInfo error = new ErrorInfo(91008);
                        if (hasError(intent)) {
                            error.setCode(intent.getIntExtra("r", 91008));
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(error);
                        }
                        else {
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(error);
                        }
                    }
                    removeListener(requestCode);
                    break;
                case 105:
                    // The 105 listener is either the V2 LoginResultListener or the older
                    // SSUITokenListener. isV2 records which, and every later call casts by it.
                    if (GioneeAccountBaseListenerMap.get(requestCode) == null) {
                        LogUtil.e("getTokenlistener is null");
                        return;
                    }
                    // Captured as final so the worker thread in the default case can still pick
                    // the right cast after this method returns.
                    final boolean isV2 = GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener;
                    
                    switch (resultCode) {
                        // RESULT_OK means a login happened, so a token is fetched for mAppId
                        // without any further check.
                        case Activity.RESULT_OK:
                            // 异步操作去获取token
                            if (isV2) {
                                new GetSSUITokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
                            }
                            else {
                                new GetSSUITokenTask((SSUITokenListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
                            }
                            // 删除map
                            removeListener(requestCode);
                            break;
                        // 5001 (ERROR_VERSION_NOT_SUPPORT) goes to onError with the bare number,
                        // not an ErrorInfo.
                        case 5001:
                            if (isV2) {
                                ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(5001);
                            }
                            else {
                                ((SSUITokenListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(5001);
                            }
                            
                            // 删除map
                            removeListener(requestCode);
                            break;
                        default:
                            
                            // Any other result may still have left a login behind. isTnLogin
                            // blocks, so it runs on a worker, and the token fetch or the cancel is
                            // then posted to the main looper together with the map cleanup.
                            new Thread(new Runnable() {
                                int code = requestCode;
                                
                                public void run() {
                                    // A stored phone name means the login completed even though
                                    // the result was not RESULT_OK, so the token is fetched.
                                    // Without one the listener is cancelled.
                                    if (isTnLogin()) {
                                        //获取token使用
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isV2) {
                                                    new GetSSUITokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(code), mContext).execute(mAppId);
                                                }
                                                else {
                                                    new GetSSUITokenTask((SSUITokenListener) GioneeAccountBaseListenerMap.get(code), mContext).execute(mAppId);
                                                }
                                                // 删除map
                                                removeListener(code);
                                            }
                                        });
                                    }
                                    else {
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isV2) {
                                                    ((LoginResultListener)GioneeAccountBaseListenerMap.get(code)).onCancel(null);
                                                }
                                                else {
                                                    ((SSUITokenListener)GioneeAccountBaseListenerMap.get(code)).onCancel(null);
                                                }
                                                removeListener(code);
                                            }
                                        });
                                    }
                                }
                            }).start();
                            
                            break;
                    }
                    break;
                case 106:
                case 107:
                    // Codes 106 and 107 are the fingerprint login and bind flows. The listener is
                    // taken out before removeListener runs, so the worker thread below still holds
                    // it after the entry is gone.
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((GetSSUIAccountInfoListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                    }
                    else {
                        final GetSSUIAccountInfoListener fpListener = (GetSSUIAccountInfoListener) GioneeAccountBaseListenerMap.get(requestCode);
                        // The account reads refuse the UI thread this runs on, so they run on a
                        // worker thread and the listener is told on the main looper, as for 101.
                        new Thread(new Runnable() {
                            public void run() {
                                final LoginInfo info = new LoginInfo();
                                if (!TextUtils.isEmpty(getUsername())) {
                                    info.setName(getUsername());
                                } else if (!TextUtils.isEmpty(getEmailname())) {
                                    info.setName(getEmailname());
                                }
                                info.setUid(getUserId());
                                setFingerPrintBinded();
                                new Handler(mContext.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        fpListener.onComplete(info);
                                    }
                                });
                            }
                        }).start();
                    }
                    // Runs right after the worker thread starts. The worker does not need the map
                    // entry, because it kept its own reference.
                    removeListener(requestCode);
                    break;
                case 202:
                case 203:
                case 208:
                    // Bind-phone flows report only success or cancel, both with null data.
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((BindPhoneListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                    }
                    else {
                        ((BindPhoneListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
                    }
                    removeListener(requestCode);
                    break;
                case 205:
                case 206:
                    // These login codes give onSucess(null) with no account data, unlike the
                    // 101-group login path that parses accountStatus.
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                    }
                    else {
                        ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
                    }
                    removeListener(requestCode);
                    break;
                case 103:
                case 230:
                case 11002:
                    VerifyListener verifyListener = (VerifyListener) GioneeAccountBaseListenerMap.get(requestCode);
                    // Result code 2 (Authentication_SUCCESS) counts as success next to RESULT_OK.
                    // A missing listener throws here and is logged by the outer catch.
                    if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                        verifyListener.onSucess(null);
                    }
                    else {
                        verifyListener.onCancel(null);
                    }
                    removeListener(requestCode);
                    break;
                
                case 231:
                    // The personal-center result is reported as error 99001 whatever result code
                    // came back.
                    SSUIAccResultListener resetPwListener = (SSUIAccResultListener) GioneeAccountBaseListenerMap.get(requestCode);
                    resetPwListener.onError(99001);
                    removeListener(requestCode);
                    break;
                    
                case 224:
                    // toPersonalActivity stores an SSUIAccResultListener under 224, while the
                    // logout calls store VerifyListeners there. The instanceof checks give the
                    // first onComplete(true/false) and the second onSucess/onCancel.
                    SSUIAccountBaseListener listener = GioneeAccountBaseListenerMap.get(requestCode);
                    if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                        if (listener instanceof VerifyListener) {
                            ((VerifyListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
                        }
                        else if (listener instanceof SSUIAccResultListener) {
                            ((SSUIAccResultListener) GioneeAccountBaseListenerMap.get(requestCode)).onComplete(true);
                        }
                    }
                    else {
                        if (listener instanceof VerifyListener) {
                            ((VerifyListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                        }
                        else if (listener instanceof SSUIAccResultListener) {
                            ((SSUIAccResultListener) GioneeAccountBaseListenerMap.get(requestCode)).onComplete(false);
                        }
                    }
                    removeListener(requestCode);
                    break;
                default:
                    break;
            }
            
            // follow-up work after a successful fingerprint binding or anti-theft verification
            if ((requestCode == 106 || requestCode == 107) && (resultCode == Activity.RESULT_OK || resultCode == 411)) {
                setFingerPrintBinded();
            }
            // For example, a 230 result of 2 first calls the VerifyListener's onSucess in the
            // switch and then clears the anti-theft status on the main thread.
            if (requestCode == 230 && (resultCode == Activity.RESULT_OK || resultCode == 2)) {
                clearAntiStolenOpenStatus(mContext);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    
    /**
     * The containsKey test only guards the remove, so an absent code is left as it is.
     */
    private void removeListener(int requestCode) {
        if (GioneeAccountBaseListenerMap.containsKey(requestCode)) {
            GioneeAccountBaseListenerMap.remove(requestCode);
        }
    }
    
    /**
     * A null intent or a missing "r" means no error. An "r" equal to 91008 also counts as no
     * error, because that value is the default cancel code.
     */
    private boolean hasError(Intent intent) {
        return intent != null && intent.hasExtra("r")
                && intent.getIntExtra("r", 91008) != 91008;
    }
    
    /**
     * The listener is a GetSSUIAccountInfoListener, so a successful 101 result makes
     * onActivityResult read the name and uid on a worker thread and call onComplete.
     */
    public void bindPhone(Context context, GetSSUIAccountInfoListener listener) {
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", 101);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        GioneeAccountBaseListenerMap.put(101, listener);
    }
	
	
	
	

	//获取SSUIAcccountInfo
	public void getSSUIAccountInfo(final Context context,
			final GetSSUIAccountInfoListener listener) {
		// Runs the blocking checks on a worker thread. A phone name gives a Phone and an email
		// name gives an Email. A login with neither starts the bind-phone flow (101), and no login
		// starts the login flow (102). Both flows end in the 101 group of onActivityResult.
		new Thread(new Runnable() {
	        public void run() {
	        	if (isAccountLogin()) {
					final String tn = getTnFromSSUIAccountApk();
					final String uid = getUserId();
					final String emailName = getEmailname();
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						public void run() {
							// Phone is preferred. The email case is reached only when the
							// provider's phone name is empty.
							if (!TextUtils.isEmpty(tn)) {
								Phone phone = new Phone();
								phone.setName(tn);
								phone.setUid(uid);
								listener.onComplete(phone);
							} else if(!TextUtils.isEmpty(emailName)) {
								Email email = new Email();
								email.setName(emailName);
								email.setUid(uid);
								listener.onComplete(email);
							} else {
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("task", 101);
								if (!(context instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								context.startActivity(intent);
								GioneeAccountBaseListenerMap.put(101,
										listener);
							}
						}
					});
				} else {
					// No login at all sends the user to task 102, whose result onActivityResult
					// turns into a LoginInfo read on a worker thread.
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra("task", 102);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(102,
							listener);
				}
	        }
	    }).start();
	}
	
	/**
	 * Starts task 102 straight away without checking the current login. The result gives this
	 * listener a LoginInfo built from the stored name and uid.
	 */
	public void login(final Context context, final GetSSUIAccountInfoListener listener) {
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra("task", 102);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(102,
				listener);
	};
	
	public void changeBindedSSUIAccountInfo(final Context context, LoginInfo loginInfo,
			final ChangeBindedSSUIAccountInfoListener listener) {
		// Verification runs full screen through verifyForChangeAccount under code 103. Only its
		// success continues to the account comparison.
		verifyForChangeAccount(context, loginInfo, new VerifyListener() {
					@Override
					public void onSucess(Object data) {
						new Thread(new Runnable() {
							public void run() {
                                // 判断是否为同一个账号登陆
                                String uid = getUserId();
                                String tn = getUsername();
                                LoginInfo info = loginInfo;
                                // A logged-in account with a name and a uid that differs from
                                // loginInfo's is returned as it is. For example, loginInfo uid "1"
                                // against current uid "2" named "a" gives onComplete with uid "2".
                                // A match, or a missing name or uid, opens the new-login flow.
                                if (!TextUtils.isEmpty(tn) && !TextUtils.isEmpty(uid) && !info.getUid().equals(uid)) {
                                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            LoginInfo info = new LoginInfo();
                                            info.setUid(uid);
                                            info.setName(tn);
                                            listener.onComplete(info);
                                        }
                                    });
									return;
								}
                                // 登录不同账号跳转登陆
                                new Handler(mContext.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        // The new-login flow reports through a
                                        // GetSSUIAccountInfoListener. This adapter passes its data
                                        // on unchanged and turns any cancel into onCancel(null).
                                        getNewSSUIAccountInfoForChangeAccount(context, new GetSSUIAccountInfoListener() {

                                            @Override
                                            public void onComplete(Object data) {
                                                listener.onComplete(data);
                                            }

                                            @Override
                                            public void onCancel(Object data) {
                                                listener.onCancel(null);
                                            }
                                        });
                                    }
                                });
							}
						}).start();
						
					}

					@Override
					public void onCancel(Object data) {
						listener.onCancel(null);
					}
				});
	}

    /**
     * Starts task 228 with allow_new_account_login and a task_info of 102. The result is resolved
     * in the 101 group of onActivityResult. If the launch throws, the caller gets onCancel with
     * the exception.
     */
    private void getNewSSUIAccountInfoForChangeAccount(final Context context, final GetSSUIAccountInfoListener listener) {
        try {
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 228);
            intent.putExtra("allow_new_account_login", true);
            intent.putExtra("task_info", 102);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            GioneeAccountBaseListenerMap.put(228, listener);
        } catch (Exception e) {
            listener.onCancel(e);
        }
    }

	//默认账号切换用新账号登陆
	public void changeMainAccount(final Context context, LoginInfo loginInfo,
			final String appId, final LoginResultListener listener) {
		// With the account app the current account must pass verification before task 222 starts,
		// and a failed verification cancels. Without the app, task 223 starts at once with no
		// verification.
		if (isSSUIAccountSupport(context)) {
			verify(context, loginInfo, new VerifyListener(){

				@Override
				public void onSucess(Object data) {
					GioneeAccountBaseListenerMap.put(222, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra("task", 222);
					intent.putExtra("app_id", appId);
					intent.putExtra("allow_new_account_login", true);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}

				@Override
				public void onCancel(Object data) {
					listener.onCancel(null);
				}
				
			});
		} else {
			// Task 223 shares the 222 result branch, so the caller receives a parsed LoginInfo or
			// a token fetched with mAppId.
			GioneeAccountBaseListenerMap.put(223, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("task", 223);
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}
	}


	/**
	 * Fingerprint binding. A logged-in account with a phone or email is verified, then marked
	 * fingerprint-bound and returned. Without either it goes to task 107, and without a login to
	 * task 106. All three run after the blocking reads on a worker thread.
	 */
	public void getSSUIAccountInfoForFP(final Context context, final GetSSUIAccountInfoListener listener) {
		new Thread(new Runnable(){

			@Override
			public void run() {
				if (isAccountLogin()) {
					final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
					if (loginInfo != null) {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							public void run() {
								verify(context, loginInfo, new VerifyListener(){

									@Override
									public void onSucess(Object data) {
										// The bound flag is written before the listener hears of
										// success, so a fingerprint status query from inside the
										// callback already sees the update request.
										setFingerPrintBinded();
										listener.onComplete(loginInfo);
									}

									@Override
									public void onCancel(Object data) {
										listener.onCancel(null);
									}
								});
							}
						});
					} else {
						//获取SSUIAccount（此时手机有SSUIAccount账号登录，没有提示bindPhone的界面）
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							public void run() {
								// The 107 result sets the fingerprint flag itself in
								// onActivityResult, so this path does not call
								// setFingerPrintBinded.
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("task", 107);
								if (!(context instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								context.startActivity(intent);
								GioneeAccountBaseListenerMap.put(107,
										listener);
							}
						});
					}
				
				} else {
					//无SSUIAccount登录 调登陆界面
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						public void run() {
							// Task 106 is the login variant. Its success path also ends in
							// setFingerPrintBinded inside onActivityResult.
							Intent intent = new Intent(context, AssistActivity.class);
							intent.putExtra("task", 106);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							context.startActivity(intent);
							GioneeAccountBaseListenerMap.put(106,
									listener);
						}
					});
				}
			}
			
		}).start();
	}
	
	/**
	 * A logged-in account is returned at once, without verification and without marking the
	 * fingerprint bound. The name is the phone name, so it may be null when only an email is
	 * stored. Without a login it falls back to the full fingerprint flow.
	 */
	public void loginAccountForFP(final Context context, final GetSSUIAccountInfoListener listener) {
		new Thread(new Runnable() {
			public void run() {
				if (isAccountLogin()) {
					final String tn = getUsername();
					final String uid = getUserId();
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							LoginInfo loginInfo = new LoginInfo();
							loginInfo.setName(tn);
							loginInfo.setUid(uid);
							listener.onComplete(loginInfo);
						}
					});
				} else {
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							getSSUIAccountInfoForFP(context, listener);
						}
					});
				}
			}
		}).start();
	}
	
	public void changeAccountForFP(Context context, LoginInfo loginInfo,
			ChangeBindedSSUIAccountInfoListener listener) {
		// Same flow as changeBindedSSUIAccountInfo: full-screen verification, then either the
		// current account or a new login.
		changeBindedSSUIAccountInfo(context, loginInfo, listener);
	}

	/**
	 * Calls isAccountLogin and so throws on the main thread. It reads the phone name from the
	 * account provider even when the app was judged absent, in which case the read just fails and
	 * gives null.
	 */
	public boolean hasCleartextPdAccountLogin() {
		if (isAccountLogin()) {
			if(!TextUtils.isEmpty(getTnFromSSUIAccountApk())) {
				return true;
			} else if (!TextUtils.isEmpty(getEmailname())) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	public void getGioneeToken(final Context context, final String appId,
			final SSUITokenListener listener) {
		// The appId is stored before the thread starts, so a 105 result handled later in
		// onActivityResult fetches the token for this same appId.
		mAppId = appId;
		new Thread(new Runnable() {
			public void run() {
				if (isAccountLogin()) {
					new Handler(mContext.getMainLooper()).post(new Runnable() {	
						public void run() {
							new GetSSUITokenTask(listener, mContext).execute(appId);
						}
					});
				} else {
					// Not logged in: task 105 with the app_id. Success, a stored phone name after
					// cancel, and error 5001 are all handled in the 105 branch of
					// onActivityResult.
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						public void run() {
							GioneeAccountBaseListenerMap.put(105,
									listener); 
							Intent intent = new Intent(context, AssistActivity.class);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							intent.putExtra("task", 105);
							intent.putExtra("app_id", appId);
							context.startActivity(intent);	
						}
					});
				}
			}
		}).start();
	}

	public void authenticationForStandalone(Context context,String appId, final LoginResultListener listener,boolean showLoginLayout) {

		// Passes an empty channel, so the standalone token tasks get no channel argument.
		authenticationForStandalone(context, appId, listener, showLoginLayout, "");

	}

	public void authenticationForStandalone(Context context,String appId, final LoginResultListener listener,boolean showLoginLayout,String channel) {

		LogUtil.i("showLoginLayout:"+showLoginLayout);

		// Stored before branching, so every later step of the flow passes this channel on to
		// GetLastLoginedAppIdTokenForStandaloneTask.
		mChannel = channel;

		// Both branches use the game-hall app id as the account app id and the caller's appId as
		// the token target, and neither shows the logining layout.
		if(showLoginLayout){

			authenticationV2(context, getGameHallAppid(), appId, listener, false);

		}else {

			authenticationHideLoginLayoutV2(context, getGameHallAppid(), appId, listener, false);
		}
	}

	/**
	 * setEnv(false) switches to the second literal. The value is passed on as the account app id
	 * in the game-hall and standalone flows.
	 */
	public String getGameHallAppid(){
		return PRO_ENV ? "YOUR_GAME_HALL_APP_ID" : "YOUR_GAME_HALL_TEST_APP_ID";
	}



	/**
		 * 不显示登录页获取Token
		 * @param context
		 * @param gameHallAppid  用于游戏大厅登录的AppId
		 * @param accountAppid  用于获取accountToken的AppId
		 * @param listener
		 * @param isKorea
		 */
		private void authenticationHideLoginLayoutV2(Context context,String gameHallAppid,String accountAppid,LoginResultListener listener,boolean isKorea) {
			// The isKorea argument takes no part in the choice. The order is account app present
			// and V2 supported, then account app present without V2, then no account app.
			if (isSSUIAccountSupport(context)) {
				if(isSupportAuthenticationV2(context)){
					LogUtil.i("accountAuthorizationHideLoginV2");
					accountAuthorizationHideLoginV2(context,gameHallAppid,accountAppid,listener,false);
				} else {
					LogUtil.i("不支持V2版本,用旧的接口");
					authenticationHideLogin(context,accountAppid,listener);
				}
				return;
			}
			LogUtil.i("localAuthorizationHideLoginLayoutV2");
			// Without the account app a token is fetched only when some app id has logged in
			// before. Otherwise the listener gets error 91021.
			localAuthorizationHideLoginLayoutV2(context,accountAppid,listener,false);
		}


	/**
	 * 获取token,当用户不登录的时候直接弹出登录页面.
	 * @param context
	 * @param appId
	 * @param listener
	 */
	public void login(Context context, String appId, LoginResultListener listener) {
		// The request ID set here is overwritten with 102 by the login overload it calls. A token
		// is asked for only when appId is non-empty, so login(ctx, "", l) returns login data
		// without a token.
		RequestLoginVo requestLoginVo = new RequestLoginVo();
		requestLoginVo.setRequestID(102);
		requestLoginVo.setAppid(appId);

		// An empty appId writes getToken=false into the login intent in loginPrivate.
		if (TextUtils.isEmpty(appId)) {
			requestLoginVo.setGetToken(false);
		} else {
			requestLoginVo.setGetToken(true);
		}

		login(context, requestLoginVo, listener);
	}

	/**
	 * The blocking login checks run on a worker thread. A logged-in account with a phone name goes
	 * straight to a token fetch. One without a phone name must bind a phone and then retries
	 * login. No login opens the login screen under code 102.
	 */
	private void loginPrivate(final Context context, final RequestLoginVo requestLoginVo, final LoginResultListener listener) {
		mAppId = requestLoginVo.getAppid();
		new Thread(new Runnable() {
			public void run() {
				boolean accountLogin = isAccountLogin();
				boolean tnLogin = isTnLogin();
				// For example, a logged-in account whose username is empty takes the next branch
				// and is sent to bind a phone before any token is fetched.
				if (accountLogin && tnLogin) {
					(new GetSSUITokenTaskV2(listener, mContext)).execute(requestLoginVo.getAppid());
				} else if (accountLogin && !tnLogin) {
					new Handler(mContext.getMainLooper())
							.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											context,
											AssistActivity.class);
									if (!(context instanceof Activity)) {
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}

									if (!TextUtils.isEmpty(requestLoginVo.getInfo())) {
										intent.putExtra("info", requestLoginVo.getInfo());
									}

									// phone为空，跳转绑定手机界面
									intent.putExtra("task", 101);
									context.startActivity(intent);
									// The temporary BindPhoneListener under 101 re-enters login
									// after a successful bind, so the retry checks the login state
									// again with the phone name now stored.
									GioneeAccountBaseListenerMap
											.put(101,
													new BindPhoneListener() {
														@Override
														public void onSucess(
																Object data) {
															login(
																	context,
																	requestLoginVo,
																	listener);
														}

														@Override
														public void onCancel(
																Object data) {
															listener.onCancel(null);
														}
													});
								}
							});
				} else if(!accountLogin){
					// Stored under 102 before the launch, and the 101-group branch of
					// onActivityResult answers it with a parsed LoginInfo or a token fetch.
					new Handler(mContext.getMainLooper())
							.post(new Runnable() {
								public void run() {
									GioneeAccountBaseListenerMap
											.put(102,
													listener);
									Intent intent = new Intent();
									intent.putExtra("task", 102);
									intent.putExtra("LOGIN_ssui_account", true);
									intent.putExtra("app_id", requestLoginVo.getAppid());
									intent.putExtra("isShowSNSLogin", requestLoginVo.isShowSnsLogin());
									intent.putExtra("getToken", requestLoginVo.isGetToken());
									if (!TextUtils.isEmpty(requestLoginVo.getInfo())) {
										intent.putExtra("info", requestLoginVo.getInfo());
									}
									if (!(context instanceof Activity)) {
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}

									// The direct path requires an Activity context, because of the
									// cast, and uses the vo's request id, which is 102 here.
									// Otherwise AssistActivity starts with the same extras and
									// reports back through the map.
									if (requestLoginVo.isNoAssistActivity()) {
										intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
										((Activity)context).startActivityForResult(intent, requestLoginVo.getRequestID());
									} else {
										intent.setClass(
												context,
												AssistActivity.class);
										context.startActivity(intent);
									}
								}
							});
				}
			}
		}).start();
	}
	/**
	 * 获取当前登录的用户的头像
	 * @param listener
	 */
	public void getCurrentPortrait(Context context, SSUIAccResultListener listener) {
		// Installed app: GetCurrentPortraitTask. No app: LocalGetCurrentPortraitTask. Both receive
		// the caller's context.
		if(SSUIAccount.isSSUIAccountInstalled(context)) {
			GetCurrentPortraitTask task = new GetCurrentPortraitTask(listener, context);
			task.execute("");
		} else {
			LocalGetCurrentPortraitTask task = new LocalGetCurrentPortraitTask(listener, context);
			task.execute("");
		}

	}

	public void loginMainAccount(final Context context, String appId,
			final LoginResultListener listener) {
		// An empty appId means no token is wanted, so only the account info is fetched. The stored
		// mAppId is still replaced by the empty value.
		mAppId = appId;

		if (TextUtils.isEmpty(appId)) {
			getMainAccountInfo(context, listener);
		} else {
			if (isSSUIAccountSupport(context)) {
				login(context, appId, listener);
			} else {
				// Without the account app, an existing core-account login gets a token at once.
				// Otherwise task 223 starts, always with FLAG_ACTIVITY_NEW_TASK whatever the
				// context is.
				if (isLocalAccountLogin()) {
					new LocalGetMainAccountGioneeTokenTaskV2(listener,
							mContext).execute(appId);
				} else {
					GioneeAccountBaseListenerMap
							.put(223, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("task", 223);
					intent.putExtra("app_id", appId);
					context.startActivity(intent);
				}
			}
		}
	}

	public void loginMainAccountV2(final Context context, final String appId,
			final LoginResultListener listener) {
		// Same empty-appId shortcut as loginMainAccount. With a non-empty appId and the account
		// app present, the blocking checks run on a worker and each UI launch is posted to the
		// main looper.
		mAppId = appId;
		if (TextUtils.isEmpty(appId)) {
			getMainAccountInfo(context, listener);
		} else if(isSSUIAccountSupport(context)){
			new Thread(new Runnable() {
				public void run() {
					if (isAccountLogin()) {
						boolean result = isTnLogin();

						// A logged-in account with a phone name goes to task 229 with
						// gn_login_main_account. The 222 result branch then returns the parsed
						// login or fetches a token.
						if (result) {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									GioneeAccountBaseListenerMap.put(229,
											listener);
									Intent intent = new Intent(context, AssistActivity.class);
									intent.putExtra("task", 229);
									intent.putExtra("gn_login_main_account", true);
									if (!(context instanceof Activity)) {
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}
									intent.putExtra("app_id", appId);
									context.startActivity(intent);
								}
							});

						} else {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, AssistActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("task", 101);
									context.startActivity(intent);
									// After a phone bind the flow goes through the plain login
									// path, not through task 229.
									GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
										@Override
										public void onSucess(Object data) {
											login(context, appId, listener);
										}

										@Override
										public void onCancel(Object data) {
											listener.onCancel(null);
										}
									});
								}
							});
						}
					} else {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								login(context, appId, listener);
							}
						});
					}
				}
			}).start();
			
		}
		else {
			// Without the account app, a local login also goes through task 229, here with the
			// login_main_account extra. No local login goes to task 223.
			if (isLocalAccountLogin()) {
				GioneeAccountBaseListenerMap.put(229,
						listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 229);
				intent.putExtra("login_main_account", true);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra("app_id", appId);
				context.startActivity(intent);
			} else {
				GioneeAccountBaseListenerMap.put(223, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("task", 223);
				intent.putExtra("app_id", appId);
				context.startActivity(intent);
			}	
		}
	}

	/**
	 * Returns account info without a token. The app path adapts getSSUIAccountInfo's Phone or
	 * Email result to onSucess. The local path builds a Phone directly, or starts task 222 when no
	 * local login exists.
	 */
	private void getMainAccountInfo(final Context context, final LoginResultListener listener) {
		if (isSSUIAccountSupport(context)) {
			getSSUIAccountInfo(context, new GetSSUIAccountInfoListener(){
				@Override
				public void onComplete(Object data) {
					listener.onSucess(data);
				}

				@Override
				public void onCancel(Object data) {
					listener.onCancel(data);
				}
				
			});
		} else {
			// The local login is answered at once on the calling thread, with the name and uid
			// read from the core account.
			if (isLocalAccountLogin()) {
				Phone phone = new Phone();
				phone.setName(getMainAccountTn(context));
				phone.setUid(getMainAccountUserId(context));
				listener.onSucess(phone);
			} else {
				// Task 222 carries no app_id. Its result branch fetches a token with mAppId only
				// when the parsed login has none.
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 222);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(222,
						listener);
			}
		}
	}

	/**
	 * The isKorea flag is passed on as showLoginingLayout. Login under this exact appId goes to
	 * the local logining step. Login under some other appId goes to task 210, and no login at all
	 * goes to task 221.
	 */
	private void localAuthorization(Context context, String appId,
			LoginResultListener listener, boolean isKorea) {
		if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)) {
			toLocalLoginingActivity(context, appId, listener, isKorea);
		} else if (GioneeCoreAccount.getInstance().hasAppidLogined()) {
			GioneeAccountBaseListenerMap.put(210,
					listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task", 210);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		} else {
			GioneeAccountBaseListenerMap.put(
					221, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task", 221);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}
	}






    // 本地授权V2版本
    private void localAuthorizationV2(Context context, String appId, LoginResultListener listener, boolean showLoginingLayout) {
        // Unlike localAuthorization it does not check the exact appId. Any previously logged-in
        // appId is enough to go straight to the local logining step.
        if(GioneeCoreAccount.getInstance().hasAppidLogined()) {
            toLocalLoginingActivity(context, appId, listener, showLoginingLayout);
        } else {
            GioneeAccountBaseListenerMap.put(221, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 221);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
            context.startActivity(intent);
        }
    }

    // 本地授权，不显示登录页的V2版本
    private void localAuthorizationHideLoginLayoutV2(Context context, String appId, LoginResultListener listener, boolean showLoginingLayout) {
        // 之前有第三方登录过
        if(GioneeCoreAccount.getInstance().hasAppidLogined()) {
            // The account that logged in most recently is used for this appId. mChannel may be
            // empty here, and it is passed either way.
            new LocalGetAppIdTokenByLastLoginedAccountTask(listener, mContext).execute(appId, mChannel);

        } else {// 没有第三方记录登录过
            // No earlier login to reuse and no UI allowed, so the caller gets the unlogin code
            // with a message.
            listener.onError(new ErrorInfo(91021,
                    "account is unlogin"));
        }
    }

    // 本地授权：显示登录中页面，或直接获取token
    private void toLocalLoginingActivity(Context context, String appId, LoginResultListener listener, boolean showLoginingLayout) {
        // With the layout shown, task 225 handles the token through the 225 result branch. Without
        // it the token is fetched in the background, from this appId's own login if it has one and
        // otherwise from the last logged-in account.
        if (showLoginingLayout) {
            GioneeAccountBaseListenerMap.put(225, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 225);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
            context.startActivity(intent);

        } else {
            // Reached only with showLoginingLayout false, so an appId with no login of its own
            // ends in LocalGetAppIdTokenByLastLoginedAccountTask with the stored channel.
            if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)) {
                new LocalGetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);

            } else {
                if(showLoginingLayout) {
                    new LocalGetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
                    GioneeAccountBaseListenerMap.put(225, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 225);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                } else
                    new LocalGetAppIdTokenByLastLoginedAccountTask(listener, mContext).execute(appId, mChannel);
            }
        }
    }

    /**
     * True when the core account has a non-empty user id. It never consults the account app.
     */
    private boolean isLocalAccountLogin() {// 本地帐号是否已登录
        return !TextUtils.isEmpty(getUserIdFromAccountSDK());
    }

    /**
     * The test flag forces false. Otherwise the answer depends only on getPackageInfo succeeding.
     * Only NameNotFoundException is caught here, while isSSUIAccountSupport catches every
     * exception.
     */
    public static boolean isSSUIAccountInstalled(Context context) {
        if(mTestIsAccountApkNotInstalled)// 测试：模拟帐号应用未安装
        {
            LogUtil.i("mTestIsAccountApkInstalled=" + mTestIsAccountApkNotInstalled);

            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details. The call is used only to see whether the
            // package exists.
            packageInfo = context.getPackageManager().getPackageInfo("com.evbeto.account", 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        LogUtil.i("isAccountInstalled=" + (packageInfo != null));
        return packageInfo == null ? false : true;
    }

    /**
     * 判断当前设备是否安装了帐号服务
     */
    public static boolean isSSUIAccountSupport(Context context)
    {
        // Same test flag as isSSUIAccountInstalled. Any failure of the package lookup, not only a
        // missing package, gives false.
        if(mTestIsAccountApkNotInstalled)// 测试：模拟帐号应用未安装
        {
            LogUtil.i("mTestIsAccountApkInstalled=" + mTestIsAccountApkNotInstalled);

            return false;
        }
        try {
            // versionCode is read only for the log line. Reaching the return means the lookup
            // succeeded.
            LogUtil.i("com.evbeto.account","versionCode="+context.getPackageManager().getPackageInfo("com.evbeto.account", 0).versionCode);
            return true;

        } catch (Exception e) {
            LogUtil.i("没有账号");
            return false;
        }

    }

    /**
     * Reflects mIsOnlyForGionee, which only inite changes.
     */
    private static boolean isOnlySDKForGionee(){
        return mIsOnlyForGionee;
    }
    /**
     * Same package lookup as isSSUIAccountInstalled, for the GSP package, with no test-flag
     * override.
     */
    public static boolean isGSPAccountInstall(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(GSP_ACCOUTN_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return packageInfo == null ? false : true;
    }

    /**
     * Runs the blocking login checks on a worker. A logged-in account with a phone name goes to
     * toLoginingActivity. One without a phone name binds a phone and restarts authentication
     * without the logining layout. No login starts task 209 with the app_id.
     */
    private void accountAuthorization(final Context context, final String appId, final LoginResultListener listener,final boolean showLoginingLayout) {
        mAppId = appId;
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                if (isAccountLogin()) {
                    // The showLoginingLayout flag travels on to toLoginingActivity, where it
                    // chooses between task 226 and a background token fetch.
                    if (isTnLogin()) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                toLoginingActivity(context, appId, listener, showLoginingLayout);
                            }
                        });
                    } else {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("task", 101);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                // After a successful bind, authentication runs again with
                                // showLoginingLayout false, so the retry never shows the logining
                                // layout.
                                GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {

                                    @Override
                                    public void onSucess(Object obj) {
                                        authentication(context, appId, listener, false);
                                    }

                                    @Override
                                    public void onCancel(Object error) {
                                        listener.onCancel(null);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            // Task 209 shares the raw-string result branch, so the caller's
                            // onSucess receives the accountStatus text.
                            GioneeAccountBaseListenerMap.put(209, listener);

                            Intent intent = new Intent(context, AssistActivity.class);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("task", 209);
                            intent.putExtra("app_id", appId);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
        t.start();
    }

    // 授权,有登录版本
    private void accountAuthorizationV2(final Context context, final String accountAppId, final String appId, final LoginResultListener listener,
            final boolean showLoginingLayout) {
        // Checks whether the account app id is logged in. A login under it goes straight to the
        // logining or token step. No login there goes to the check of the device account. A failed
        // check gives error 91019 as a bare number.
        mAppId = appId;
        // 设置登录状态的监听器
        isAccountLoginByAppid(context, accountAppId, new IsLoginedListener() {

            @Override
            public void onUnLogin() {// 没有登录则直接登录授权
                LogUtil.i("onUnLogin--->whenAccountAppidUnloginAuthorizationV2");
                whenAccountAppidUnloginAuthorizationV2(context, accountAppId, appId, listener, showLoginingLayout);
            }

            @Override
            public void onLogin() {// 已经登录,则直接授权
                LogUtil.i("onLogin--->toLoginingActivityV2");
                toLoginingActivityV2(context, accountAppId, appId, listener, showLoginingLayout);
            }

            @Override
            public void onError(Object error) {// 查询登录出错
                LogUtil.i("onError--->91019");
                listener.onError(91019);
            }
        });
    }

    // 授权,有登录,无UI版本
    private void accountAuthorizationHideLoginV2(final Context context, final String accountAppId, final String appId, final LoginResultListener listener,
            final boolean showLoginingLayout) {
        // Never opens a login screen. Without a login under the account app id it falls back to
        // any device login that has a phone name, and otherwise reports 91021.
        mAppId = appId;
        isAccountLoginByAppid(context, accountAppId, new IsLoginedListener() {

            @Override
            public void onUnLogin() {
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Both blocking checks run on this worker. A logged-in account without a
                        // phone name counts as not logged in here.
                        if(isAccountLogin() && isTnLogin()) {// 已登录且有用户名
                            new Handler(mContext.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    LogUtil.i("TnLogin--->toLoginingActivityHideLoginV2");
                                    toLoginingActivityHideLoginV2(context, accountAppId, appId, listener);
                                }
                            });
                        } else {//未登录
                            new Handler(mContext.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    LogUtil.i("onError=unlogin");
                                    listener.onError(91021);
                                }
                            });
                        }
                    }
                });
                t.start();
            }

            @Override
            public void onLogin() {// 已经登录
                LogUtil.i("onLogin--->toLoginingActivityHideLoginV2");
                toLoginingActivityHideLoginV2(context, accountAppId, appId, listener);
            }

            @Override
            public void onError(Object error) {// 查询时报错
                LogUtil.i("onError--->ResponseCode.CONNECT_ERROR");
                listener.onError(91019);
            }
        });
    }

    // 帐号未按appId登录时的授权流程
    private void whenAccountAppidUnloginAuthorizationV2(final Context context, final String accountAppId, final String appId,
                                                        final LoginResultListener listener, final boolean showLoginingLayout) {
        // The account app id has no login of its own. A device login with a phone name continues
        // to the token step. One without a phone name binds a phone first. No device login starts
        // task 209.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAccountLogin()) {// 判断帐号是否已经登录
                    if (isTnLogin()) {// 判断是否已有用户名
                        new Handler(mContext.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                toLoginingActivityV2(context, accountAppId, appId, listener, showLoginingLayout);
                            }
                        });
                    } else {// 没有用户名
                        new Handler(mContext.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                // 跳转到补全帐号信息的页面
                                intent.putExtra("task", 101);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {

                                    @Override
                                    public void onSucess(Object obj) {
                                        authentication(context, appId, listener, false);
                                    }

                                    @Override
                                    public void onCancel(Object error) {
                                        listener.onCancel(null);
                                    }
                                });
                            }
                        });
                    }
                } else {// 未登录帐号
                    new Handler(mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            GioneeAccountBaseListenerMap.put(209, listener);

                            Intent intent = new Intent(context, AssistActivity.class);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("task", 209);
                            intent.putExtra("app_id", appId);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }).start();
    }

    // 授权登录核心1
    private void toLoginingActivity(final Context context, final String appId, final LoginResultListener listener, final boolean showLoginingLayout) {
        // Checks login under appId itself. No login starts task 210. A login with the layout shown
        // starts task 226, and a login without it fetches the token in the background with
        // GetLastLoginedAppIdTokenTask.
        isAccountLoginByAppid(context, appId, new IsLoginedListener() {

            @Override
            public void onUnLogin() {
                GioneeAccountBaseListenerMap.put(210, listener);

                Intent intent = new Intent(context, AssistActivity.class);
                intent.putExtra("task", 210);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("app_id", appId);
                context.startActivity(intent);
            }

            @Override
            public void onLogin() {
                // Tasks 210 and 226 both land in the raw-string result branch of onActivityResult.
                if (showLoginingLayout) {
                    GioneeAccountBaseListenerMap.put(226, listener);

                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 226);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                } else {
                    new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
                }
            }

            @Override
            public void onError(Object error) {
                listener.onError(91019);
            }
        });
    }

    // 授权登录,有登录核心2
    private void toLoginingActivityV2(final Context context, final String accountAppId, final String appId, final LoginResultListener listener,
            final boolean showLoginingLayout) {
        // With the layout shown, task 226 takes over with both ids. Without it, a login under
        // appId reuses that app's token, and no login there derives one from the account app id
        // through the standalone task.
        if (showLoginingLayout) {
            logining(context, accountAppId, appId, listener);
        } else {
            isAccountLoginByAppid(context, appId, new IsLoginedListener() {

                @Override
                public void onUnLogin() {
                    // The channel becomes a third task argument only when non-empty. For example,
                    // mChannel "c" gives execute(accountAppId, appId, "c").
                    if (TextUtils.isEmpty(mChannel)) {
                        new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId);
                    } else {
                        new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId, mChannel);
                    }

                }

                @Override
                public void onLogin() {
                    new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
                }

                @Override
                public void onError(Object error) {
                    listener.onError(91019);

                }
            });
        }
    }

    // 授权登录,有登录不显示登录页
    private void toLoginingActivityHideLoginV2(final Context context, final String accountAppId, final String appId, final LoginResultListener listener) {
        // The same standalone token task as toLoginingActivityV2. For example, mChannel "" gives
        // execute(accountAppId, appId) with two arguments.
        if (TextUtils.isEmpty(mChannel)){
            new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId);
        }else {
            new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId, mChannel);
        }
    }

    // 显示登录中页面
    private void logining(final Context context, String accountAppId, String appId, final LoginResultListener listener) {
        // 设置监听
        GioneeAccountBaseListenerMap.put(226, listener);
        // 通过AssistActivity跳转到登录页面
        Intent intent = new Intent(context, AssistActivity.class);
        // Unlike the other task-226 launches it also passes account_appid, so the logining screen
        // knows which app id's login to authorize from.
        intent.putExtra("task", 226);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("app_id", appId);
        intent.putExtra("account_appid", accountAppId);
        context.startActivity(intent);
    }

    // 跳转到注册页面
    public void toRegisterActicity(Context context, String appId, LoginResultListener listener) {
        // With the account app, task 209 opens in register mode. Without it, the call becomes an
        // ordinary token login through login(context, appId, listener).
        if (isSSUIAccountSupport(context)) {// 帐号服务存在时跳转到注册页面，否则走普通登录
            mAppId = appId;
            GioneeAccountBaseListenerMap.put(209, listener);

            Intent intent = new Intent(context, AssistActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 209);
            intent.putExtra("app_id", appId);
            // This is the only difference from a plain task 209 launch. The result still returns
            // the raw accountStatus string.
            intent.putExtra("show_register", true);
            context.startActivity(intent);
        } else {
            login(context, appId, listener);
        }
    }

    /**
     * True when a phone-style username is stored. It goes through getUsername, so it throws on the
     * main thread.
     */
    private boolean isTnLogin() {
        return !TextUtils.isEmpty(getUsername());
    }

    // 通过uid获取token
    public void getTokenByUseId(Context context, String appId, String uid, LoginResultListener listener) {
        // The support check uses the static mContext, not the argument. Without the account app,
        // the task is pointed at the caller's own package before running.
        mAppId = appId;
        if (isSSUIAccountSupport(mContext)) {
            GetSSUITokenByUidTask task = new GetSSUITokenByUidTask(listener, mContext);
            task.execute(appId, uid);
        } else {
            GetSSUITokenByUidTask task = new GetSSUITokenByUidTask(listener, mContext);
            task.setPackageName(context.getPackageName());
            task.execute(appId, uid);
        }
    }

    // 通过appId获取token
    public void getTokenByAppID(final Context context, final String appId, final LoginResultListener listener) {
        // Both branches ask the four-argument isAccountLoginByAppid about the account app's
        // package. Without support, and with that package absent, its version lookup fails and the
        // check falls back to the core account's record for appId.
        if (isSSUIAccountSupport(mContext)) {// 帐号服务存在时查询其登录状态，否则查询本地保存的登录信息
            mAppId = appId;
            // 检查登录状态
            isAccountLoginByAppid(context, "com.evbeto.account", appId, new IsLoginedListener() {

                @Override
                public void onUnLogin() {// 未登录
                    GioneeAccountBaseListenerMap.put(217, listener);

                    Intent intent = new Intent(context, AssistActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("task", 217);
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                }

                @Override
                public void onLogin() {// 已经登录
                    GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                    task.execute(appId);
                }

                @Override
                public void onError(Object error) {// 检查登录状态出错
                    listener.onError(91019);
                }

            });

        } else {
            //优先取本地查找保存的登录信息
            isAccountLoginByAppid(context, "com.evbeto.account", appId, new IsLoginedListener() {

                @Override
                public void onUnLogin() {
                    GioneeAccountBaseListenerMap.put(217, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 217);
                    intent.putExtra("app_id", appId);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void onLogin() {
                    // When the local record shows a login for appId, the token comes from the
                    // locally stored login, not from the account app.
                    LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                    task.execute(appId);
                }

                @Override
                public void onError(Object error) {
                    listener.onError(91019);
                }
            });
        }
    }

    // 通过appId获取登录信息
    public void getTokenByAppID(final Context context, final String packageName, final String appId, final LoginResultListener listener) {
        // Same flow as the three-argument overload, except that without the account app a
        // packageName from another app that exposes an SDK version is asked directly for its
        // token.
        mAppId = appId;
        if (isSSUIAccountSupport(mContext)) {
            isAccountLoginByAppid(context, "com.evbeto.account", appId, new IsLoginedListener() {
                @Override
                public void onUnLogin() {
                    GioneeAccountBaseListenerMap.put(217, listener);

                    Intent intent = new Intent(context, AssistActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("task", 217);
                    // Unlike the three-argument overload, this task-217 launch carries no app_id
                    // extra, and the 217 result branch returns the raw accountStatus text.
                    context.startActivity(intent);
                }

                @Override
                public void onLogin() {
                    GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                    task.execute(appId);
                }

                @Override
                public void onError(Object error) {
                    listener.onError(91019);
                }

            });
        } else {
            // The calling app itself, or a package without the AssistActivity version meta-data,
            // means the local record is checked. Any other package is asked remotely.
            if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                //优先取本地查找保存的登录信息
                isAccountLoginByAppid(context, context.getPackageName(), appId, new IsLoginedListener() {
                    @Override
                    public void onUnLogin() {
                        GioneeAccountBaseListenerMap.put(217, listener);

                        Intent intent = new Intent(context, AssistActivity.class);
                        intent.putExtra("task", 217);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);

                    }

                    @Override
                    public void onLogin() {
                        LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                        task.execute(appId);
                    }

                    @Override
                    public void onError(Object error) {
                        listener.onError(91019);
                    }
                });
            } else {
                GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                task.setPackageName(packageName);
                task.execute(appId);
            }
        }
    }

    // V2版本，通过appId获取登录信息
    public void getTokenByAppID(final Context context, final String packageName, final String packageAppid, final String appId, final LoginResultListener listener) {
        // Never opens UI. No login under packageAppid gives error 91021, and the account app's own
        // error object is passed to the caller unchanged.
        if (isSSUIAccountSupport(mContext)) {
            isAccountLoginByAppid(context, "com.evbeto.account", packageAppid, new IsLoginedListener() {
                @Override
                public void onUnLogin() {
                    listener.onError(91021);
                }

                @Override
                public void onLogin() {
                    GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                    task.execute(packageAppid, appId);
                }

                @Override
                public void onError(Object error) {
                    listener.onError(error);
                }

            });
        } else {
            if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                // Without the account app, the app id whose login is checked is appId when
                // packageAppid is empty and packageAppid otherwise. A failed check gives
                // onCancel(91021), not onError.
                if (TextUtils.isEmpty(packageAppid)) {
                    if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)) {
                        LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                        task.execute(packageAppid, appId);
                    } else
                        listener.onCancel(91021);
                } else {
                    if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(packageAppid)) {
                        LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                        task.execute(packageAppid, appId);
                    } else
                        listener.onCancel(91021);
                }
            } else {
                // The remote task is pointed at packageName and gets both ids, the way the
                // account-app path does.
                GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                task.setPackageName(packageName);
                task.execute(packageAppid, appId);
            }
        }
    }

    /**
     * 判断该用户在帐号服务中是否已经登录
     */
    private boolean isLogin(String user){
        // A null user id is never logged in. Otherwise the by-uid provider must return JSON that
        // includes a "u" key. A missing row or failed query counts as logged out.
        if (user == null) {
            return false;
        }
        AccountInfoMainRowEntity userInfo = getUserMainInfo(user);
        if (userInfo == null) {
            return false;
        }
        return userInfo.getU() != null;
    }
	
	
	
	/**
	 * Both checks block, so they run on a worker. With the account app the uid must be logged in
	 * there. Without it the uid must match the core account's user id. A failed check posts
	 * onError(91021) to the main looper.
	 */
	public void getUserProfile(final Context context,final String appId,final String uid,final GetUserProfileListener listener){
		mAppId = appId;
		new Thread(new Runnable() {
			public void run() {
				if(isSSUIAccountSupport(context)){
					if(isLogin(uid)){
						new GetUserProfileTask(listener, mContext).execute(appId,uid);
					}else{
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError(91021);
							}
						});
					}
				}else{
					if(isLocalLogin(uid)){
						new LocalGetUserProfileTask(listener,mContext).execute(appId,uid);
					}else{
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError(91021);
							}
						});
					}
				}
			}
		}).start();
	}
	
	/**
	 * Null never matches. Otherwise the uid must equal the core account's user id exactly.
	 */
	private boolean isLocalLogin(String uid) {
		if(uid == null){
			return false;
		}
		return uid.equals(getUserIdFromAccountSDK());
	}

	public void setUserProfile(final Context context,final String appId,final String uid,final Md md,final SetUserProfileListener listener){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Unlike getUserProfile, mAppId is written inside the worker thread, so it changes
				// only after the thread starts.
				mAppId = appId;
				if(isSSUIAccountSupport(context)){
					if(isLogin(uid)){
						new SetUserProfileTask(listener, mContext,md).execute(appId,uid);
					}else{
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								listener.onError(91021);
							}
						});
					}
				}else{
					if(isLocalLogin(uid)){
						new LocalSetUserProfileTask(listener,mContext,md).execute(appId,uid);
					}else{
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								listener.onError(91021);
							}
						});
					}
				}
			}
			
		}).start();
	}
	/**
	 * 完全退出登录
	 * @param context
	 */
	public void logout(Context context){
		// Sends task_id 7 without a uid and takes no callback. The account app does the logout.
		try {
			Intent intent = new Intent();
			intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
			Bundle b = new Bundle();
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			b.putInt("task_id",7);
			intent.putExtras(b);
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Without the account app the core account is logged out on the spot and nothing is reported
	 * back.
	 */
	public void logoutMainAccount(Context context){
		if(isSSUIAccountSupport(context)){
			try {
				Intent intent = new Intent();
				intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.BussinessActivity");
				Bundle b = new Bundle();
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				b.putInt("task_id",7);
				intent.putExtras(b);
				context.startActivity(intent);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}else{
			GioneeCoreAccount.getInstance().logout();
		}
		
	}
	
	/**
	 * The account-app path reports through the 224 branch of onActivityResult. The local path logs
	 * out and calls onSucess straight away.
	 */
	public void logoutMainAccount(Context context, final VerifyListener listener){
		if(isSSUIAccountSupport(context)){
			GioneeAccountBaseListenerMap.put(224, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task",224);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(224, listener);
		}else{
			GioneeCoreAccount.getInstance().logout();
			listener.onSucess(null);
		}
	}
	/**
	 * 删除某个子账号，例如op或游戏应用需要删除本应用的子账号
	 * @param appId
	 * @param uid
	 * @param context
	 */
	public void logoutByUid(String appId,String uid,Context context){
		// An empty uid does nothing. The account-app path sends task_id 216 with app_id and u. The
		// local path deletes the stored account and logs out only when it was the current user.
		if(TextUtils.isEmpty(uid)){
			return;
		}
		try {
			if (isSSUIAccountSupport(context)) {
				Intent intent = new Intent();
				intent.setClassName("com.evbeto.account",
						"com.evbeto.account.activity.BussinessActivity");
				Bundle b = new Bundle();
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				b.putInt("task_id",
						216);
				b.putString("app_id", appId);
				b.putString("u", uid);
				intent.putExtras(b);
				context.startActivity(intent);
			} else {
				GioneeCoreAccount.getInstance().deleteAcocuntInfo(uid);
				if(uid.equals(getUserIdFromAccountSDK())){
					GioneeCoreAccount.getInstance().logout();
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * 按appid删除本应用的子账号
	 * @param appId
	 * @param context
	 */
	public void logoutByAppid(String appId,Context context){
		// Locally, the player record for appId is deleted first. The core account is then logged
		// out only if the current user has no player record left. For example, deleting the last
		// appId of user "7" logs user "7" out.
		if(TextUtils.isEmpty(appId)){
			return;
		}
		try {
			if (isSSUIAccountSupport(context)) {
				Intent intent = new Intent();
				intent.setClassName("com.evbeto.account",
						"com.evbeto.account.activity.BussinessActivity");
				Bundle b = new Bundle();
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				b.putInt("task_id",
						216);
				b.putString("app_id", appId);
				intent.putExtras(b);
				context.startActivity(intent);
			} else {
				GioneeCoreAccount.getInstance().deletePlayerInfo(appId);
				if(!TextUtils.isEmpty(getUserIdFromAccountSDK())){
					if(!GioneeCoreAccount.getInstance().isPlayerInfoExist(getUserIdFromAccountSDK())){
						GioneeCoreAccount.getInstance().logout();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Both uid and appId are required. Task_id 220 (LOGOUT_PLAYER_ACCOUNT) goes to the account
	 * app, or the local record for this uid and appId pair is deleted.
	 */
	public void logoutPlayerAccount(String appId, String uid, Context context){
		if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(appId)){
			return;
		}
		try {
			if (isSSUIAccountSupport(context)) {
				Intent intent = new Intent();
				intent.setClassName("com.evbeto.account",
						"com.evbeto.account.activity.BussinessActivity");
				Bundle b = new Bundle();
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				b.putInt("task_id",
						220);
				b.putString("app_id", appId);
				b.putString("u", uid);
				intent.putExtras(b);
				context.startActivity(intent);
			} else {
				GioneeCoreAccount.getInstance().deletePlayerInfo(uid, appId);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * 自动验证子账号
	 * 直接传loginInfo
	 */
	public void verify(Context context,LoginInfo loginInfo,final VerifyListener listener){
		// Verification under code 103 with default flags. The result reaches the listener through
		// the 103 branch.
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(103);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context, requestVerifyVo, listener);
	}
	
	/**
	 * 弹出全屏验证框
	 * @param context
	 * @param loginInfo
	 * @param listener
	 */
	private void verifyForChangeAccount(Context context,LoginInfo loginInfo, final VerifyListener listener){
		// Same code 103 as verify, so the two share one map slot and one result branch. Only the
		// full-screen flag differs.
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(103);
		requestVerifyVo.setFullScreen(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context, requestVerifyVo, listener);
	}

	/**
	 * Code 230 hides the forget-password link. A successful result also clears the anti-theft
	 * status in onActivityResult.
	 */
	private void verifySecret(Context context,LoginInfo loginInfo, final VerifyListener listener) {
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(230);
		requestVerifyVo.setHideForgetPassword(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context, requestVerifyVo, listener);
	}

	/**
	 * 锁屏时也显示的验证，隐藏忘记密码
	 * 
	 * @param context
	 * @param loginInfo
	 * @param listener
	 */
	public void verifyForSP(Context context, LoginInfo loginInfo,
			final VerifyListener listener) {
		// Keeps code 103, hides forget-password, and sets the show-when-locked flag so the screen
		// can appear over the lock screen.
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(103);
		requestVerifyVo.setHideForgetPassword(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		requestVerifyVo.setShowWhenLocked(true);
		verifyPrivate(context, requestVerifyVo, listener);
	}
	
	/**
	 * 该接口用于调起安全验证界面
	 * @param context
	 * @param verifyListener
	 */
	public void securityCheck(final Context context,final VerifyListener verifyListener){
		// On API levels up to 23 it reports success at once. Otherwise the protection data is read
		// on a worker, and verification under code 230 starts only when protection is on and both
		// phone and uuid are stored. Every other case, including a read failure, reports onSucess.
		if(!isTeeSupport()){
			LogUtil.w("isTeeSupport false");
			verifyListener.onSucess(null);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AntiStolenProtect antiStolenProtect = AntAccTeeUtil.readAntInfo(context);
					// A protect value of 0 means anti-theft is off, so no verification screen is
					// needed.
					if(antiStolenProtect.getProtect() == 0){
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								verifyListener.onSucess(null);
							}
						});
						return;
					}
					final AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
					if(TextUtils.isEmpty(accProtect.phone) || TextUtils.isEmpty(accProtect.uuid)){
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								verifyListener.onSucess(null);
							}
						});
						return;
					}
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							LoginInfo loginInfo = new LoginInfo();
							loginInfo.setName(accProtect.phone);
							loginInfo.setUid(accProtect.uuid);
							RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
							// Code 230 means a successful result here also clears the anti-theft
							// status in onActivityResult.
							requestVerifyVo.setRequestID(230);
							requestVerifyVo.setHideForgetPassword(true);
							requestVerifyVo.setLoginInfo(loginInfo);
							verifyPrivate(context, requestVerifyVo, verifyListener);
						}
					});
				} catch (final Exception e) {
					// A failed read of the protection data still reports success, so callers can
					// go on.
					LogUtil.e(e);
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							verifyListener.onSucess(null);
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * 自动验证子账号, 调用方去控制是否显示忘记密码等按钮
	 * @param requestVerifyVo
	 */
	public void verify(Context context,RequestVerifyVo requestVerifyVo,final VerifyListener listener){
		// Keeps the caller's request code when set, otherwise uses 103, so the result is routed to
		// the matching onActivityResult case.
		if(!requestVerifyVo.hasRequestID()){
			requestVerifyVo.setRequestID(103);
		}
		verifyPrivate(context, requestVerifyVo, listener);
	}
	
	/**
	 * 直接在后台验证，不启动界面
	 */
	public void verifyHide(Context context,LoginInfo loginInfo,final VerifyListener listener){
		// No screen and no map entry. VerifyTask checks the uid and pt directly and answers the
		// listener itself.
		new VerifyTask(listener, context).execute(loginInfo.getUid(),loginInfo.getPt());
	} 

	/**
	 * Stores the listener before the launch under the request's code. A second request with the
	 * same code replaces the first listener, which is then never called.
	 */
	private void verifyPrivate(final Context context,final RequestVerifyVo requestVerifyVo,VerifyListener listener) {
		LogUtil.i("verify");
		GioneeAccountBaseListenerMap.put(requestVerifyVo.getRequestID(),listener);
		Intent intent = buildVerifyIntent(context, requestVerifyVo, 
				buildLoginInfo(requestVerifyVo));
		startVerifyIntent(context, requestVerifyVo, intent);
	}
	
	/**
	 * The no-AssistActivity path needs a Fragment in the vo or an Activity context, because of the
	 * cast, so the result comes back under the request code. Otherwise AssistActivity starts
	 * normally.
	 */
	private void startVerifyIntent(Context context, RequestVerifyVo requestVerifyVo, Intent intent) {
		if(requestVerifyVo.isNoAssistActivity()){
			if(requestVerifyVo.getFragment() != null){
				requestVerifyVo.getFragment().startActivityForResult(intent, requestVerifyVo.getRequestID());
			}else{
				((Activity)context).startActivityForResult(intent, requestVerifyVo.getRequestID());
			}
		}else{
			context.startActivity(intent);
		}
	}

	/**
	 * Copies the verify options into extras. The target depends on the vo: code 11002 goes to the
	 * anti-stolen package's action, other codes go to the account app's AuthenticationActivity,
	 * and everything goes to AssistActivity when AssistActivity is allowed.
	 */
	private Intent buildVerifyIntent(Context context, RequestVerifyVo requestVerifyVo, JSONObject loginInfo) {
		Intent intent = new Intent();
		intent.putExtra("account",loginInfo.toString());
		intent.putExtra("task",requestVerifyVo.getRequestID());
		intent.putExtra("flag_show_when_locked",requestVerifyVo.isShowWhenLocked());
		intent.putExtra("flag_hide_forget_password", requestVerifyVo.isHideForgetPassword());
		intent.putExtra("flag_show_full_screen",requestVerifyVo.isFullScreen());
		intent.putExtra("flag_finish_when_backgroud",requestVerifyVo.isFinishWhenBackgroud());
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		if (requestVerifyVo.isNoAssistActivity()) {
			if (requestVerifyVo.getRequestID() == 11002) {
				intent.setAction("com.obtatec.anti.stolen.AssistActivity");
				intent.setPackage("com.obtatec.anti.stolen");
			} else {
				intent.setClassName("com.evbeto.account",
						"com.evbeto.account.activity.AuthenticationActivity");
			}
		} else {
			intent.setClass(context, AssistActivity.class);
		}
		return intent;
	}
	/**
	 * Builds a JSON object with user_id and ul_pri_displayname from the vo's LoginInfo. For
	 * example uid "7" and name "a" give those two fields. A missing vo or LoginInfo gives an empty
	 * object.
	 */
	private JSONObject buildLoginInfo(RequestVerifyVo requestVerifyVo) {
		JSONObject json = new JSONObject();
		try {
			if(requestVerifyVo != null && requestVerifyVo.getLoginInfo() != null){
				json.put("user_id",requestVerifyVo.getLoginInfo().getUid());
				json.put("ul_pri_displayname",requestVerifyVo.getLoginInfo().getName());
			}
		} catch (JSONException e) {
			LogUtil.e(e);
		}
		return json;
	}
	/**
	 * 注册手机更换的监听
	 */
	public void registeChangeMobileListener(ChangeMobileListener listener){
		// A receiver from an earlier call is unregistered before a fresh one is registered, so
		// only one stays active. The listener is stored under 104, and a failed unregister is only
		// logged.
		try {
			if(mSSUIAccountChangePhoneReceiver ==null){
				mSSUIAccountChangePhoneReceiver = new SSUIAccountChangePhoneReceiver();
			}else{
				mContext.unregisterReceiver(mSSUIAccountChangePhoneReceiver);
				mSSUIAccountChangePhoneReceiver = new SSUIAccountChangePhoneReceiver();
			}
			IntentFilter intentFilter = new IntentFilter("com.obtatec.changeMobileSucess");
			mContext.registerReceiver(mSSUIAccountChangePhoneReceiver, intentFilter);
			GioneeAccountBaseListenerMap.put(104, listener);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Same test as isFingerPrintBinded: status 1 means bound, and any failure means not bound.
	 */
	public boolean isFPBinded() {
	    Cursor cursor = null;
	    try {
	        Uri uri = Uri.parse("content://com.evbeto.account/fingerPrintStatus");
	        cursor = mContext.getContentResolver().query(uri, null, null, null, null);
	        cursor.moveToFirst();
	        int status_index = cursor.getColumnIndex(ACCOUNT_COLUMN_STATUS);
	        int status = cursor.getInt(status_index);
	        if (1 == status) {
	            return true;
	        }
	    } catch (Exception e) {
	    	LogUtil.i("ssuiAccountSDK", e.toString());
	        return false;
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	    return false;
	}
	
	public void  login(final Context context,final RequestLoginVo requestLoginVo,final LoginResultListener listener) {
		// The vo's request ID is always overwritten with 102, which is the code the login result
		// branch expects.
		requestLoginVo.setRequestID(102);
		if(isSSUIAccountInstalled(context)){
			LogUtil.i("login  account apk");
			loginPrivate(context, requestLoginVo,listener);
		}else{
			LogUtil.i("login  account sdk");
			// Without the account app only the vo's appId is used. Options such as info or
			// showSnsLogin are not passed on.
			loginMainAccount(context,requestLoginVo.getAppid(),listener);
		}
		
		
	}

	/**
	 * 同步获取主账号登录信息
	 * @param requestLoginVo
	 * @return
	 */
	public LoginInfo mainAccountLoginSync(Context context,RequestLoginVo requestLoginVo){
		// Blocking: isAccountLogin throws on the main thread. No login gives a LoginInfo carrying
		// error 91021 instead of null. Otherwise the sync token task's result is returned, cast to
		// LoginInfo.
		if(!isAccountLogin()){
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setErrorInfo(new ErrorInfo(91021));
			return loginInfo;
		}
		// Installed app: the sync token task. Otherwise the sync local task. Both take the
		// request's appId.
		if(isSSUIAccountInstalled(context)){
			SyncGetGioneeTokenTask rt = new SyncGetGioneeTokenTask(null, mContext);
			rt.execute(requestLoginVo.getAppid());
			return (LoginInfo) rt.getResult();
		}else{
			SyncLocalGetMainAccountGioneeTokenTask rt = new SyncLocalGetMainAccountGioneeTokenTask(null, mContext);
			rt.execute(requestLoginVo.getAppid());
			return (LoginInfo) rt.getResult();
		}
	}

	/**
	 * 注册登录状态广播监听
	 * @param loginListener
	 */
	public void registeLoginStatusListener(LoginStatusListener loginListener) {
		// The receiver object is made once but registered again on every call. The listener goes
		// under 214, where onActivityResult never removes it.
		try {
			if(mSSUIAccountReceiver ==null){
				mSSUIAccountReceiver = new SSUIAccountReceiver();
			}
			IntentFilter loginIntentFilter = new IntentFilter("com.evbeto.account.broadcast.loginresult");
			// Registers on the static mContext, so it lives as long as the context last passed to
			// getInstance.
			mContext.registerReceiver(mSSUIAccountReceiver, loginIntentFilter);
			GioneeAccountBaseListenerMap.put(214,loginListener);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * 判断是否需要安全验证
	 * @param context
	 * @param checkListener
     */
	public void checkIfNeedSecurity(final Context context,final CheckListener checkListener){
		// Same checks as securityCheck, reported as a boolean. It answers true only on API 24 or
		// newer, with protection on and both a phone and a uuid stored.
		if(!isTeeSupport()){
			LogUtil.w("isTeeSupport false");
			checkListener.onResult(false);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AntiStolenProtect antiStolenProtect = AntAccTeeUtil.readAntInfo(context);
					LogUtil.i("antiStolenProtect.getProtect()="+antiStolenProtect.getProtect());
					if(antiStolenProtect.getProtect() == 0){
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								checkListener.onResult(false);
							}
						});
						return;
					}
					final AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
					LogUtil.i("accProtect.phone"+accProtect.phone+";accProtect.uuid="+accProtect.uuid);
					if(TextUtils.isEmpty(accProtect.phone) || TextUtils.isEmpty(accProtect.uuid)){
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								checkListener.onResult(false);
							}
						});
						return;
					}
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// Only this branch reports true. Every early return and the catch
							// report false.
							checkListener.onResult(true);
						}
					});
				} catch (Exception e) {
					LogUtil.e(e);
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							checkListener.onResult(false);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 判断是否支持TEE
	 * @return
	 */
	private boolean isTeeSupport() {
		// For example SDK_INT 23 (M) gives false and 24 gives true.
		int currentapiVersion = Build.VERSION.SDK_INT;
		if(currentapiVersion > Build.VERSION_CODES.M){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Each call registers a new receiver that is kept nowhere. With the account app, a stored
	 * phone name starts a token task and its absence reports onLoginout(""). isTnLogin is called
	 * on the caller's thread, so this throws when called from the main thread.
	 */
	@Deprecated
	public void registeLoginSyncListener(LoginStatusListener loginListener,String mAppId){
		SSUIAccountReceiver mSSUIAccountReceiver = new SSUIAccountReceiver();
		IntentFilter loginIntentFilter = new IntentFilter("com.evbeto.account.broadcast.loginresult");
		mContext.registerReceiver(mSSUIAccountReceiver, loginIntentFilter);
		if(isSSUIAccountSupport(mContext)){
			if(isTnLogin()){
				new GetSSUITokenLimitSucessTask(loginListener, mContext).execute(mAppId);
			}else{
				loginListener.onLoginout("");
			}
		}
		// The parameter named mAppId is stored in mListenedAppId, not in the instance field of the
		// same name.
		mListenedAppId = mAppId;
		GioneeAccountBaseListenerMap.put(219,loginListener);
	}



    /**
     * Gets the token for appId. With the SSUI account app present, the user is
     * asked to log in or to bind a phone first when needed.
     */
    public void getTokenInfo(final Context context, final String packageName, final String appId,
            final LoginResultListener listener) {
 	   // With the account app, the blocking checks run on a worker, and each outcome (token fetch,
 	   // phone bind, or task 218) is posted to the main looper. Without it, the token comes from
 	   // the local main account, or from another app's SDK when packageName names a different
 	   // package that exposes a version.
 	   mAppId = appId;
 	   if (isSSUIAccountSupport(context)) {
 		   new Thread(new Runnable() {
             @Override
             public void run() {
                 if (isAccountLogin()) {
                     if (isTnLogin()) {
                         new Handler(mContext.getMainLooper()).post(new Runnable() {
                             @Override
                             public void run() {
                                 new GetSSUITokenTaskV2(listener, mContext).execute(appId);
                             }
                         });
                     } else {
                         new Handler(mContext.getMainLooper()).post(new Runnable() {
                             @Override
                             public void run() {
                                 Intent intent = new Intent(context, AssistActivity.class);
                                 if (!(context instanceof Activity)) {
                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                 }
                                 intent.putExtra("task", 101);
                                 context.startActivity(intent);
                                 // After a phone bind this goes through login, which for a
                                 // non-empty appId fetches the token as well.
                                 GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
                                     @Override
                                     public void onSucess(Object o) {
                                         login(context, appId, listener);
                                     }

                                     @Override
                                     public void onCancel(Object o) {
                                         listener.onCancel(null);
                                     }
                                 });
                             }
                         });
                     }
                 } else {
                     new Handler(mContext.getMainLooper()).post(new Runnable() {
                         @Override
                         public void run() {
                             // Task 218 (GET_TOKEN_LOGIN_RESULT) returns the raw accountStatus
                             // string through the shared branch in onActivityResult.
                             GioneeAccountBaseListenerMap.put(218, listener);
                             Intent intent = new Intent(context, AssistActivity.class);
                             intent.putExtra("task", 218);
                             intent.putExtra("app_id", appId);
                             if (!(context instanceof Activity)) {
                                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             }
                             context.startActivity(intent);
                         }
                     });
                 }
             }
         }).start();
		} else {
			// Both tasks get packageName set, so the local task also knows which package the
			// request is for.
			if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
			    LocalGetMainAccountGioneeTokenTask task = new LocalGetMainAccountGioneeTokenTask(listener, mContext);
                task.setPackageName(packageName);
			    task.execute(appId);
			} else {
			    GetSSUITokenTaskV2 task = new GetSSUITokenTaskV2(listener, mContext);
			    task.setPackageName(packageName);
			    task.execute(appId);
			}
		}
    }

	/**
	 * With the account app, BI info comes straight from it. Otherwise, another package that
	 * exposes an SDK version is asked once its login is confirmed. Anything else falls back to the
	 * core account on a background thread.
	 */
	public void getBiInfo(final Context context, final String packageName, final String appId, final GetInfoListener listener) {
		mAppId = appId;
		if (isSSUIAccountSupport(context)) {
			new GetBiInfoTask(listener, context).execute(appId);
		} else {
			// This condition is the opposite of the one in getTokenByAppID: here the remote path
			// is taken only for a foreign package that has a version.
			if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                getInstance(context).isAccountLoginByAppid(context, packageName,appId, new IsLoginedListener() {
                    @Override
                    public void onUnLogin() {
                        listener.onError(91021);
                    }

                    @Override
                    public void onLogin() {
                        GetBiInfoTask task = new GetBiInfoTask(listener, context);
                        task.setPackageName(packageName);
                        task.execute(appId);
                    }

                    @Override
                    public void onError(Object msg) {
                        listener.onError(91019);
                    }
                });
            } else {
                getBiInfoMap(appId,listener, context);
            }
		}
	}

	/**
	 * An empty name counts the same as the caller's own package. For example, packageName null or
	 * the host's own package name gives true.
	 */
	public static boolean isNullOrSamePackageName(Context context, String packageName) {
	    return TextUtils.isEmpty(packageName) || context.getPackageName().equals(packageName);
    }

	/**
	 * Reduces the BiInfo to its uid. A result that is not a BiInfo throws ClassCastException
	 * inside the callback.
	 */
	public void getUserId(Context context, String packageName, String appId, final GetInfoListener listener) {
	    getBiInfo(context, packageName, appId, new GetInfoListener() {
            @Override
            public void onSucess(Object result) {
                BiInfo bi = (BiInfo) result;
                String u = bi.getUid();
                listener.onSucess(u);
            }

            @Override
            public void onError(Object msg) {
                listener.onError(msg);
            }
        });
    }

    /**
     * True only with the account app present and logged in without a phone name. Blocking, so it
     * throws on the main thread.
     */
    public boolean isNeedUpgradeAccount(Context context) {
    	if (isSSUIAccountSupport(context)) {
    		if (isAccountLogin()) {
    			return !isTnLogin();
    		} else {
    			return false;
    		}
		} else {
			return false;
		}
	}

    /**
     * Starts the bind-phone flow (task 101) when the account app is present. Otherwise it cancels
     * at once.
     */
    public void UpgradeAccount(Context context, GetSSUIAccountInfoListener listener) {
    	if (isSSUIAccountSupport(context)) {
    		bindPhone(context, listener);
		} else {
			listener.onCancel(null);
		}
	}

    /**
     * Lock-screen variant of the fingerprint flow. Verification uses verifyForSP, and the fallback
     * screens get flag_show_when_locked. Success also marks the fingerprint bound.
     */
    public void getSSUIAccountInfoForSP(final Context context, final GetSSUIAccountInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAccountLogin()) {
                    final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
                    if (loginInfo != null) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                verifyForSP(context, loginInfo, new VerifyListener() {
                                    @Override
                                    public void onSucess(Object obj) {
                                        setFingerPrintBinded();
                                        listener.onComplete(loginInfo);
                                    }

                                    @Override
                                    public void onCancel(Object obj) {
                                        listener.onCancel(null);
                                    }
                                });
                            }
                        });
                    } else { // no phone or email login info
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("flag_show_when_locked", true);
                                intent.putExtra("task", 107);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(107, listener);
                            }
                        });
                    }
                } else {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AssistActivity.class);
                            intent.putExtra("task", 106);
                            intent.putExtra("flag_show_when_locked", true);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                            GioneeAccountBaseListenerMap.put(106, listener);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Clears the flag that blocks refreshGvc, then sets up whichever side will handle requests:
     * the account app bridge or the core account.
     */
    public static void inite(Context context) {
        mIsOnlyForGionee = false;
        if (isSSUIAccountSupport(context)) {
            GNAccountSDKApplication.getInstance().initInstance(context);
        } else {
            GioneeCoreAccount.getInstance().inite(context);
        }
    }

    /**
     * Prefills the user name from tn and makes it read-only. Task 209 is used with the account app
     * and task 221 without it, and both report through the raw-string result branch.
     */
    public void loginByTn(Context context, String appId, String tn, final LoginResultListener listener) {
        if (isSSUIAccountSupport(context)) {
            GioneeAccountBaseListenerMap.put(209, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 209);
            intent.putExtra("app_id", appId);
	        intent.putExtra("tn", tn);
	        intent.putExtra("tn_editerable", false);
            context.startActivity(intent);
        } else {
            GioneeAccountBaseListenerMap.put(221, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 221);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
	        intent.putExtra("tn", tn);
	        intent.putExtra("tn_editerable", false);
            context.startActivity(intent);
        }
    }

    /**
     * With the account app, the login check runs there. Otherwise it runs in a foreign package
     * that exposes an SDK version, or falls back to the core account's record on a worker thread.
     */
    public void isAccountLoginByAppid(Context context, String packageName, final String appId, final IsLoginedListener listener) {
        if (isSSUIAccountSupport(context)) {
            new IsAccountLoginByAppidTask(listener, context).execute(appId);
        } else {
            // Only a package that differs from the caller and carries the version meta-data is
            // asked remotely.
            if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                IsAccountLoginByAppidTask task = new IsAccountLoginByAppidTask(listener, context);
                task.setPackageName(packageName);
                task.execute(appId);
            } else {
                isLogin(context, appId, listener);
            }
        }
    }

	/**
	 * Without account app support it returns without calling the listener at all, so callers in
	 * this class use it only after that support check has passed.
	 */
	public void isAccountLoginByAppid(Context context, String appId, final IsLoginedListener listener) {
		if (isSSUIAccountSupport(context)) {
		    new IsAccountLoginByAppidTask(listener, context).execute(appId);
		}
	}

	/**
	 * Silent until inite has cleared mIsOnlyForGionee. After that the refresh task runs with an
	 * empty argument.
	 */
	public void refreshGvc(Context context, final RefreshGvcListener listener) {
		if (!isOnlySDKForGionee()) {
		    RefreshGvcTask task = new RefreshGvcTask(listener, context);
		    task.execute("");
		}
	}

	/**
	 * Reads the version meta-data of com.evbeto.account.activity.AssistActivity. With the account
	 * app it uses that app's package. Otherwise it uses packageName, or the caller's own package
	 * when that is empty. A missing component or missing meta-data gives null.
	 */
	public String getSDKVersion(Context context, String packageName) {
		String pkgName;
		if (isSSUIAccountSupport(context)) {
			pkgName = "com.evbeto.account";
		} else {
			if (TextUtils.isEmpty(packageName)) {
				pkgName = context.getPackageName();
			} else {
				pkgName = packageName;
			}
		}
		// The component class name stays fixed while the package changes, so any app that embeds
		// the SDK's AssistActivity is found in the same way.
		ComponentName cn = new ComponentName(pkgName, "com.evbeto.account.activity.AssistActivity");
		try {
			ActivityInfo ai = context.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
			if (ai == null) {
				return null;
			}
			Bundle metaData = ai.metaData;
			if (metaData == null) {
				return null;
			}
			return metaData.getString("version");
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return null;
	}

	/**
	 * Opens the account app's AccountInfoActivity. If the launch fails, a short toast tells the
	 * user the account is missing.
	 */
	public void toAccountInfoActivity(Context context) {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AccountInfoActivity");
			intent.putExtra("from", "accountManager");
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);

		} catch (Exception e) {
			LogUtil.i("ssuiAccountSDK", "gionee_account exception=" + e.toString());
			Toast.makeText(context, "账号不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * With the account app, or when packageNameForIsLogin is the caller itself, the five-argument
	 * getTokenByAppID handles it. For a foreign package, the login is checked there and then the
	 * token is requested from that package.
	 */
	public void getTokenInfo(final Context context, final String packageNameForIsLogin,
			final String packageNameAppId, final String getTokenAppId, final LoginResultListener listener) {
		if (isSSUIAccountSupport(context)) {
			getInstance(context).getTokenByAppID(context, packageNameForIsLogin, packageNameAppId, getTokenAppId, listener);
		}else {
			if (isNullOrSamePackageName(context, packageNameForIsLogin)) {
				getInstance(context).getTokenByAppID(context, packageNameForIsLogin, packageNameAppId, getTokenAppId, listener);
			} else {
				getInstance(context).isAccountLoginByAppid(context, packageNameForIsLogin, packageNameAppId, new IsLoginedListener() {
					@Override
	                public void onUnLogin() {
						listener.onError(91021);
	                }

					@Override
	                public void onLogin() {
						GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, context);
						task.setPackageName(packageNameForIsLogin);
						task.execute(packageNameAppId, getTokenAppId);
	                }

					@Override
	                public void onError(Object msg) {
						listener.onError(91019);
	                }
				});
			}
		}
	}


	/**
	 * The core account call runs on a new thread and answers the listener itself.
	 */
	public void getBiInfoMap(final String appid,final GetInfoListener listener, final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.i("ssuiAccountSDK", "doInBackground");
				GioneeCoreAccount.getInstance().getBiInfo(appid,listener,context);
			}
		}).start();
	}

	/**
	 * Returns a map with keys "u" and "tn". Both values come from blocking getters, so this throws
	 * on the main thread.
	 */
	public HashMap<String, String> getMainAccountBiInfo(Context ctx) {
		HashMap<String, String> biInfo = new HashMap<String, String>();
		biInfo.put("u", getUserId());
		biInfo.put("tn", getUsername());
		return biInfo;
	}

	/**
	 * Only meaningful without the account app, which gives onFail(null) here. An existing core
	 * login gives onSuccess. Otherwise stored credentials from the account provider are tried,
	 * then the SDK of another installed app.
	 */
	public void syncAccount(final Context ctx, final String appid, final ResultListener resultListener) {
		if (!isSSUIAccountSupport(ctx)) {
			if (!isMainAccountLogin(ctx)) {
				// Needs a user id and an encrypted password from the status provider. A missing
				// one gives null, which skips straight to the installed-SDK fallback.
				final LoginInfo loginInfo = getUserCenterAccount();
				if (loginInfo != null) {
					callPhoneAutoLoginTask(ctx, loginInfo.getUid(), loginInfo.getPk(), appid, new ResultListener() {
						@Override
						public void onSuccess(Object result) {
							resultListener.onSuccess(null);
						}

						@Override
						public void onFail(Object msg) {
							loginAccountFromAPkInstalledAccountSDK(ctx, appid, resultListener);
						}
					});
				} else {
					loginAccountFromAPkInstalledAccountSDK(ctx, appid, resultListener);
				}
			} else {
				resultListener.onSuccess(null);
			}
		} else {
			resultListener.onFail(null);
		}
	}

	public void loginAccountFromAPkInstalledAccountSDK(Context ctx, String appid, ResultListener resultListener) {
		LoginAccountFromAPkInstalledAccountSDKUtil sdkUtil = new LoginAccountFromAPkInstalledAccountSDKUtil(ctx, appid, resultListener);
		sdkUtil.excute();
	}

	/**
	 * A null cursor or an empty user id or password gives null. An exception after the query is
	 * logged and the still-empty LoginInfo is returned instead of null.
	 */
	private LoginInfo getUserCenterAccount() {
		LoginInfo loginInfo = new LoginInfo();
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(Uri.parse(getAccountStatusUri()), null, null, null, null);
			if(cursor == null){
				return null;
			}
			cursor.moveToFirst();
			String userId = cursor.getString(cursor.getColumnIndex("userid"));
			String userName = cursor.getString(cursor.getColumnIndex("username"));
			String pk = cursor.getString(cursor.getColumnIndex("encrypedpk"));
			if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(pk)) {
				return null;
			}
			loginInfo.setName(userName);
			loginInfo.setUid(userId);
			loginInfo.setPk(pk);
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return loginInfo;
	}

	/**
	 * Reads the core account's record for appid on a worker thread, then calls onLogin or
	 * onUnLogin on the main looper of the given context.
	 */
	private void isLogin(final Context ctx, final String appid, final IsLoginedListener isLoginedListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean isLogin = GioneeCoreAccount.getInstance().isAccountLoginByAppid(appid);
				new Handler(ctx.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (isLogin)
							isLoginedListener.onLogin();
						else
							isLoginedListener.onUnLogin();
					}
				});
			}
		}).start();
	}

	/**
	 * Asks the account app for its reset-password action. If that launch throws, for example
	 * because the app is not installed, the core account opens its forget-password web page
	 * instead.
	 */
	public void openForgetPasswordView(Context context) {
		try {
			Intent intent = new Intent("gn.account.ResetPassword");
			intent.setPackage("com.evbeto.account");
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
			try {
				GioneeCoreAccount.getInstance().openForgetPasswordWeb(context);
			} catch (Exception ex) {
				LogUtil.e(ex);
			}
		}
	}

	/**
	 * False when the account app has no activity for the modify-password action. Otherwise it
	 * depends on a login, and the isAccountLogin check throws on the main thread.
	 */
	public boolean isSupportMofifyPassword(Context context) {
		Intent intent = new Intent("gn.account.MofifyPassword");
		intent.setPackage("com.evbeto.account");
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		} else {
			if (isAccountLogin()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Reads the SUPPORT_STANDALONE meta-data key. Its answer chooses between the V2 authorization
	 * flows and the older ones.
	 */
	public boolean isSupportAuthenticationV2(Context context) {
		return isSupportKey(context, "SUPPORT_STANDALONE");
	}
	
	public boolean isSupportFP_V2(Context context) {
		return isSupportKey(context, "SUPPORT_FINGER_PRINCE_V2");
	}
	
	public boolean isSupportGetUr(Context context) {
		return isSupportKey(context, "SUPPORT_GET_UR");
	}
	/**
	 * Any failure gives false: a missing package, a missing meta-data bundle, or a key that is not
	 * present.
	 */
	private static boolean isSupportKey(Context context, String key) {
		boolean supportLogin = false;
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.evbeto.account",
					PackageManager.GET_META_DATA);
			supportLogin = applicationInfo.metaData.getBoolean(key);
		} catch (Exception e) {
			LogUtil.d("not find");
		}
		return supportLogin;
	}

	/**
	 * Needs the account app's modify-phone action and a stored phone name. isTnLogin makes this a
	 * blocking call that throws on the main thread.
	 */
	public boolean isSupportMofifyPhoneNumber(Context context) {
		Intent intent = new Intent("gn.account.MofifyPhoneNumber");
		intent.setPackage("com.evbeto.account");
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		} else {
			if (isTnLogin()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * If the modify-phone screen cannot be started, the fallback opens the core account's
	 * forget-password web page.
	 */
	public void openModifyPhoneNumberView(Context context) {
		try {
			Intent intent = new Intent("gn.account.MofifyPhoneNumber");
			intent.setPackage("com.evbeto.account");
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
			try {
				GioneeCoreAccount.getInstance().openForgetPasswordWeb(context);
			} catch (Exception ex) {
				LogUtil.e(ex);
			}
		}
	}

	/**
	 * Plain start with info "toLoginActivity". There is no result code and no listener, and a
	 * failed launch is only logged.
	 */
	public void openLoginActivity(Activity activity) {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
			intent.putExtra("info", "toLoginActivity");
			activity.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

    /**
     * A login on the device gives a token from GetSSUITokenTaskV2. Otherwise the account app's
     * LoginActivity opens under code 222. Only the startActivityForResult path, with an Activity
     * context, delivers a 222 result to onActivityResult.
     */
    public void openLoginActivity(final Context context, final String appId, final LoginResultListener listener) {
        mAppId = appId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isLogin = isAccountLogin();
                if (isLogin) {
                    new GetSSUITokenTaskV2(listener, mContext).execute(appId);
                } else {
                    if (!isLogin) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                GioneeAccountBaseListenerMap.put(222, listener);
                                Intent intent = new Intent();
                                intent.putExtra("task", 222);
                                intent.putExtra("LOGIN_ssui_account", true);
                                intent.putExtra("app_id", appId);
                                intent.putExtra("info", "toLoginActivity");
                                intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
                                if (!(context instanceof Activity)) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else {
                                    ((Activity) context).startActivityForResult(intent, 222);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

	/**
	 * Installed app: GetUrTask. No app: LocalGetUrTask. Both run with a null argument.
	 */
	public void getUrInfo(Context context, SSUIAccResultListener listener) {
		if (!isSSUIAccountInstalled(context)) {
            LocalGetUrTask task = new LocalGetUrTask(listener, context);
			task.execute(null);
		} else {
            GetUrTask task = new GetUrTask(listener, context);
			task.execute(null);
		}
	}




	/**
	 * 识别当前SSUIaccount的版本是否支持指定功能
	 * 
	 * @param context
	 * @param f
	 * @return
	 */
	public boolean isFunctionExist(Context context, Function f) {
		// GET_USER_RANK compares the account app's version name with "4.0.4.a". PERSONAL_ACTIVITY
		// needs a profile screen in the account app, or in the host app while the account app is
		// absent. UPLOAD_POTRAIT reads a meta-data key. Any other value gives false.
		switch (f) {
		case GET_USER_RANK:
			return GnCommonUtil.compareVersionName(GnCommonUtil.getVersionName(context, "com.evbeto.account"), "4.0.4.a") >= 0;
		case PERSONAL_ACTIVITY:
			// The host's own profile screen counts only when the account app is not installed, so
			// the app's screen always wins when both exist.
			return isPersonalActivityExist(context, "com.evbeto.account") || (isPersonalActivityExist(context, context.getPackageName()) && !isSSUIAccountInstalled(context)) ? true
					: false;
		case UPLOAD_POTRAIT:
			return isSupportKey(context, "SUPPORT_UPLOAD_POTRAIT");
		default:
			return false;
		}

	}


	/**
	 * Sets the test flag with no matching reset method. Only a direct write to the public field
	 * turns it back off.
	 */
	public static void setSSUIAccountAPKInstalledFalse() {
		mTestIsAccountApkNotInstalled = true;
	}

	/**
	 * Checks whether packageName resolves the TO_PROFILE_VIEW action. For the account package, the
	 * test flag forces false.
	 */
	private boolean isPersonalActivityExist(Context context, String packageName) {
		if (mTestIsAccountApkNotInstalled && "com.evbeto.account".equals(packageName)) {
			LogUtil.i("mTestIsAccountApkInstalled=" + mTestIsAccountApkNotInstalled);
			return false;
		}

		Intent intent = new Intent("com.evbeto.account.action.TO_PROFILE_VIEW");
		intent.setPackage(packageName);
		if (context.getPackageManager().resolveActivity(intent, 0) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获得ur和gv值信息
	 * 
	 * @param context
	 * @return
	 */
	public LoginInfo getLocalUrInfo(Context context) {
		// Takes ur and gv from the account app's provider when the app is installed, and from the
		// core account otherwise. Either side gives null on failure.
		if (isSSUIAccountInstalled(context))
			return getUrInfoFromAccountApk();
		else
			return getUrInfoFromAccountSDK();
	}

	/**
	 * 从账号SDK获取ur和gv
	 * 
	 * @return
	 */
	private LoginInfo getUrInfoFromAccountSDK() {
		// Copies gv and ur from the core account. Any exception gives null rather than a
		// half-filled LoginInfo.
		try {
			LoginInfo info = new LoginInfo();
			info.setGv(GioneeCoreAccount.getInstance().getGv());
			info.setUr(GioneeCoreAccount.getInstance().getUr());
			return info;
		} catch (Exception e) {
			LogUtil.e(e);
		}

		return null;
	}

	/**
	 * 从账号APK的ContentProvider获取ur和gv
	 * 
	 * @return
	 */
	private LoginInfo getUrInfoFromAccountApk() {
		// The ur and gv columns are read as text and parsed to int. For example "3" becomes 3, and
		// a non-numeric value throws NumberFormatException, which gives null.
		Cursor cursor = null;
		try {
			LoginInfo info = new LoginInfo();
			Uri uri = Uri.parse("content://com.evbeto.account/getUrInfo");
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);

			cursor.moveToFirst();

			int ur = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ur")));
			int gv = Integer.parseInt(cursor.getString(cursor.getColumnIndex("gv")));

			info.setUr(ur);
			info.setGv(gv);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("ssuiAccountSDK", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * 打开注册界面
	 */
	public void openRegisterActivity(Activity activity) {
		// Same LoginActivity as openLoginActivity, but the info extra "toRegisterActivity" asks
		// for the register screen.
		try {
			Intent intent = new Intent();
			intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
			intent.putExtra("info", "toRegisterActivity");
			activity.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 打开修改密码界面
	 */
	public void openModifyPasswordView(Context context) {
		// Unlike openForgetPasswordView there is no fallback. A failed launch is only logged.
		try {
			Intent intent = new Intent("gn.account.MofifyPassword");
			intent.setPackage("com.evbeto.account");
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 打开用户信息界面
	 */
	public void toPersonalActivity(Activity activity, final SSUIAccResultListener resultListener) {
		// Opens the account app's profile screen under 231, which onActivityResult always answers
		// with onError(99001). Otherwise it opens the host's SDKPersonalDataActivity under 224,
		// where this listener gets onComplete(true/false). With neither screen, nothing happens.
		if (isPersonalActivityExist(activity, "com.evbeto.account")) {
			GioneeAccountBaseListenerMap.put(231, resultListener);
			Intent intent = new Intent("com.evbeto.account.action.TO_PROFILE_VIEW");
			intent.setPackage("com.evbeto.account");
			activity.startActivityForResult(intent, 231);
		} else if (isPersonalActivityExist(activity, activity.getPackageName())) {
			// The 224 branch sees an SSUIAccResultListener here, not a VerifyListener, so it calls
			// onComplete.
			GioneeAccountBaseListenerMap.put(224, resultListener);
			Intent intent = new Intent(activity, SDKPersonalDataActivity.class);
			activity.startActivityForResult(intent, 224);
		}
	}

	/**
	 * 用户登陆成功之后，发广播让账户显示登录通知
	 * 
	 * @param context
	 * @param appid
	 */
	public void notifyLogined(Context context, String appid) {
		// Implicit broadcast with no target package. notifyRegistered, by contrast, restricts its
		// broadcast to the account app.
		Intent intent = new Intent();
		intent.setAction("com.evbeto.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION");
		intent.putExtra("notifycation_type", NotifycationType.LOGIN_SUCESS);
		intent.putExtra("app_id", appid);
		context.sendBroadcast(intent);
	}

	/**
	 * 当通过账户SDK进行注册时，调用该方法，发广播让账户APP显示注册成功通知
	 * 
	 * @param context
	 * @param tokenName
	 * @param pt
	 */
	public void notifyRegistered(Context context, String tokenName, String pt) {
		Intent intent = new Intent();
		intent.setAction("com.evbeto.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION");
		intent.putExtra("notifycation_type", NotifycationType.REGISTER_MAIN_ACCOUNT_SUCESS);
		intent.putExtra("tn", tokenName);
		intent.putExtra("pt", pt);
		// Setting the package limits delivery to the account app's receivers.
		intent.setPackage("com.evbeto.account");
		context.sendBroadcast(intent);
	}

	/**
	 * 退出登录：账号版本支持时交给AssistActivity处理，否则本地退出
	 * 
	 * @param context
	 * @param appId
	 * @param verifyListener
	 */
	public void callLoginOutV2(Context context, String appId, VerifyListener verifyListener) {

		try {
			// isSSUIAccountLargerThan3_1_1 returns true, so logout goes through task 224 and the
			// listener is answered by the 224 branch of onActivityResult.
			if (isSSUIAccountLargerThan3_1_1(context)) {
				LogUtil.i("isSSUIAccountSupport");
				GioneeAccountBaseListenerMap.put(224, verifyListener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 224);
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(224, verifyListener);
			} else {
				// 本地退出
				GioneeCoreAccount.getInstance().logout();
				verifyListener.onSucess(null);
			}
		} catch (Exception e) {
			LogUtil.e("e");
		}
	}

	/**
	 * loginv2
	 * @param context
	 * @param appId
	 * @param loginResultListener
	 */
	public void loginV2(final Context context, final String appId, final LoginResultListener loginResultListener) {
		// Picks the path by installation, not by isSSUIAccountSupport: installed goes to the token
		// login, absent goes to the main-account login.
		if (isSSUIAccountInstalled(context)) {

			login(context, appId, loginResultListener);

		} else {
			loginMainAccount(context, appId, loginResultListener);
		}
	}

	/**
	 * 判断是否支持在SSUIAccount中退出登录
	 * 
	 * @param context
	 * @return true 支持退出登录 false 不支持退出登录
	 */
	public static boolean isSupportLogout(Context context) {

		// Compares versionCode with the same number as SUPPORT_VERSION_CODE. For example
		// 2003010900 gives false and 2003011000 gives true. A missing app gives true.
		try {
			PackageManager packageManager = context.getPackageManager();
			int versionCode = packageManager.getPackageInfo("com.evbeto.account", 0).versionCode;
			LogUtil.i("com.evbeto.account", "versionCode=" + versionCode);
			return versionCode > 2003010900;
		} catch (Exception e) {
			LogUtil.i("没有账号");
			return true;
		}

	}

	/**
	 * 开启防盗校验
	 */
	public void verifyAntiStolen(Context context, VerifyListener verifyListener) {
		// Task 11002 through AssistActivity. The 11002 branch of onActivityResult accepts
		// RESULT_OK or 2 as success and does not clear the anti-theft status.
		GioneeAccountBaseListenerMap.put(11002, verifyListener);

		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra("task", 11002);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);

	}

	/**
	 * 清除防盗信息
	 * 
	 * @param context
	 *            Context对象
	 * @return 不支持TEE时返回0
	 */
	public int clearAntiStolenOpenStatus(Context context) {

		// Returns 0 on API 23 and below without touching the stored data. Otherwise it returns
		// what the TEE utility reports.
		if (!isTeeSupport()) {
			LogUtil.w("isTeeSupport false");
			return 0;
		}

		return AntAccTeeUtil.clearAccAntInfo(context);
	}

	/**
	 * 上传头像到服务器
	 * 
	 * @param context
	 * @param bitmap
	 * @param resultListener
	 */
	public void uploadPotrait(Context context, Bitmap bitmap, SSUIAccResultListener resultListener) {
		// The task receives the context, listener and bitmap and reports to the listener itself.
		new UploadPotraitTask(context, resultListener, bitmap).execute();
	}

	/**
	 * 判断SSUIAccount是否支持统一登录channel，当前总是返回true
	 */
	public static boolean isSSUIAccountChannelSupport(Context context) {
		// Returns true for every context.
		return true;
	}
	
	
	/**
	 * 识别账号版本是否支持gvc，当前总是返回true
	 */
	public static boolean hasGvcLoginInterface(Context context) {
		// Returns true for every context.
		return true;
	}
	
	
	/**
	 * 识别账号版本是否大于3.1.1，当前总是返回true
	 */
	public static boolean isSSUIAccountLargerThan3_1_1(Context context) {
		// Returns true for every context, so callers that branch on it take the AssistActivity
		// path.
		return true;
	}

	/**
	 * On API 23 and below it reports an error at once. Otherwise the stored protection data is
	 * read on a worker, and the phone, or an error naming the failure, is posted to the main
	 * looper. Errors as well as Exceptions are caught.
	 */
	public void getRecoveredPhoneNumber(final Context context, final SSUIAccResultListener resultListener) {
		if (!isTeeSupport()) {
			LogUtil.w("isTeeSupport false");
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setMsg("isTeeSupport false");
			resultListener.onError(errorInfo);
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// A null record is reported as an error. A record with an empty phone
							// is still passed to onComplete as it is.
							if (accProtect != null) {
								resultListener.onComplete(accProtect.phone);
							} else {
								ErrorInfo errorInfo = new ErrorInfo();
								errorInfo.setMsg("accProtect is null");
								resultListener.onError(errorInfo);
							}
						}
					});
				} catch (final Exception e) {
					LogUtil.e(e);
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							ErrorInfo errorInfo = new ErrorInfo();
							errorInfo.setMsg(e.toString());
							resultListener.onError(errorInfo);
						}
					});
				} catch (final Error err) {
					// Catching Error as well keeps a failure inside the TEE utility from ending
					// the thread without a callback.
					LogUtil.e(err);
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							ErrorInfo errorInfo = new ErrorInfo();
							errorInfo.setMsg(err.toString());
							resultListener.onError(errorInfo);
						}
					});
				}
			}
		}).start();
	}

	public void isAntiStolenOpen(Context context, final SSUIAccResultListener resultListener) {
		new Thread(new Runnable() {
			// Kept as a field so the finally block can close the cursor that was opened in the
			// try.
			Cursor cursor;

			@Override
			public void run() {
				try {
					Uri uri = Uri.parse("content://com.obtatec.anti.stolen/antiStolenStatus");
					cursor = mContext.getContentResolver().query(uri, null, null, null, null);

					cursor.moveToFirst();

					// Only the text "1" in the status column counts as open. Any other value,
					// including null, gives false, and a failed query gives onError(null).
					if ("1".equals(cursor.getString(cursor.getColumnIndex("status")))) {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								resultListener.onComplete(true);
							}
						});
					} else {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								resultListener.onComplete(false);
							}
						});
					}
				} catch (Exception e) {
					LogUtil.e("ssuiAccountSDK", e.toString());

					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							resultListener.onError(null);
						}
					});
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}).start();

	}

	/**
	 * Chooses which app id getGameHallAppid returns from then on.
	 */
	public static void setEnv(boolean proEnv) {
		PRO_ENV = proEnv;
	}

	/**
	 * Compares loopers, and myLooper is null on a plain thread. The blocking reads use this to
	 * throw when called from the UI thread.
	 */
	public boolean isMainThread() {
		return Looper.getMainLooper() == Looper.myLooper();
	}

	/**
	 * 根据请求参数选择登录或认证方式，参数组合不支持时抛出RuntimeException
	 */
	public void authentication(final Context context, final RequestAuthenticationVo vo, final LoginResultListener listener) {
		// Chooses a flow from the vo's flags. The main-account flag is checked first. The other
		// three flags form a table, and any combination not covered throws. For example, showing
		// authentication without showing login when unlogged throws, while showing neither with
		// game-hall priority goes to the standalone flow.
		final String channel = vo.getChannel();
		final String appid = vo.getAppid();
		final boolean displayAuthentication = vo.isShowAuthenticationActivity(); // 是否显示认证界面
		final boolean displayLoginActivityIfNotLogin = vo.isShowLoginActivityIfAccountUnlogin(); // 账号未登录时是否显示登陆界面
		// The local name does not match its source: it holds isShowLoginingLayout, and it is
		// passed on as the show-logining flag.
		final boolean directToRegisterIfNotLogin = vo.isShowLoginingLayout(); // 是否显示登录中布局
		final boolean priorGameHallAccount = vo.isPriorGameHallAccount(); // 游戏大厅账号优先
		final boolean mIsLoginMainAccount = vo.isLoginMainAccount(); // 是否主账号登录

		// 主账号登录
		if (mIsLoginMainAccount) {
			// The logining-layout flag chooses between the V2 and original main-account logins.
			if (directToRegisterIfNotLogin) {
				loginMainAccountV2(context, appid, listener);
			} else {
				loginMainAccount(context, appid, listener);
			}
			return;
		}
		// A channel always sends the request through the game-hall flow, which stores that channel
		// in mChannel.
		if (displayAuthentication && displayLoginActivityIfNotLogin) {
			if (TextUtils.isEmpty(channel))
				authentication(context, appid, listener, directToRegisterIfNotLogin);
			else
				authenticationGameHall(context, appid, listener, directToRegisterIfNotLogin, channel);
		}
		else if (!displayAuthentication && displayLoginActivityIfNotLogin && !priorGameHallAccount) {
			if (TextUtils.isEmpty(channel))
				authenticationV2(context, appid, listener, directToRegisterIfNotLogin);
			else
				authenticationGameHall(context, appid, listener, directToRegisterIfNotLogin, channel);
		}
		else if (!displayAuthentication && displayLoginActivityIfNotLogin && priorGameHallAccount) {
			// Game-hall priority with the login screen allowed, whatever the channel.
			authenticationGameHall(context, appid, listener, directToRegisterIfNotLogin, channel);
		}
		else if (!displayAuthentication && !displayLoginActivityIfNotLogin && priorGameHallAccount) {
			// Standalone flow: no authentication screen and no login screen. It uses game-hall
			// priority and the given channel.
			authenticationForStandalone(context, appid, listener, directToRegisterIfNotLogin, channel);
		}
		else {
			// Reached when the authentication screen is requested without the login screen, or
			// when no flag set matches a row above.
			throw new RuntimeException("传的参数不对，请核对文档或联系QQ123456789咨询");
		}
	}

	/**
	 * 打开账号APP的认证界面
	 * 
	 * @param telNo
	 * @param activity
	 * @param requestCode
	 */
	public void authenticate(String telNo, Activity activity, int requestCode) {
		// JSONObject.quote escapes the number and adds the quotes. For example telNo 123 gives
		// {"tel_no":"123"}, and the caller receives the result under requestCode.
		Intent intent = new Intent();
		intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AuthenticationActivity");
		intent.putExtra("account", "{\"tel_no\":" + JSONObject.quote(telNo) + "}");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 认证：账号APP支持时通过账号授权，否则走本地授权
	 * 推荐使用 {@link #authentication(Context, RequestAuthenticationVo, LoginResultListener)}
	 * 
	 * @param context
	 * @param appid
	 * @param listener
	 * @param directToRegisterIfNotLogin
	 *            是否显示登录中布局
	 */
	public void authentication(Context context, String appid, LoginResultListener listener, boolean directToRegisterIfNotLogin) {
		// Clears the stored channel, so a channel from an earlier game-hall call does not reach
		// these token tasks.
		mChannel = "";
		if (isSSUIAccountSupport(context)) {
			accountAuthorization(context, appid, listener, directToRegisterIfNotLogin);
		} else {
			localAuthorization(context, appid, listener, directToRegisterIfNotLogin);
		}
	}

	/**
	 * 账号已登录该appid时获取token，不显示登录界面
	 * 
	 * @param context
	 * @param appid
	 * @param listener
	 */
	public void authenticationHideLogin(Context context, final String appid, final LoginResultListener listener) {
		// Never opens UI and does nothing without account app support, because the three-argument
		// login check only runs in that case. Errors come as ErrorInfo(91019), not as a bare code.
		mAppId = appid;
		isAccountLoginByAppid(context, appid, new IsLoginedListener() {

			@Override
			public void onUnLogin() {
				listener.onError(91021);
			}

			@Override
			public void onLogin() {
				new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appid);
			}

			@Override
			public void onError(Object e) {
				// Wraps the code in an ErrorInfo, unlike the other flows, which pass 91019 as a
				// bare number.
				ErrorInfo info = new ErrorInfo(91019);
				listener.onError(info);

			}
		});

	}

	/**
	 * 使用accountAppid认证appid，账号APP不支持V2授权时退回到
	 * {@link #authentication(Context, String, LoginResultListener, boolean)}
	 * 
	 * @param context
	 * @param accountAppid
	 * @param appid
	 * @param listener
	 * @param directToRegisterIfAccountFail
	 */
	public void authenticationV2(Context context, String accountAppid, String appid, LoginResultListener listener, boolean directToRegisterIfAccountFail) {
		// Leaves mChannel as it is, so a channel set by authenticationGameHall or
		// authenticationForStandalone is passed on to the standalone token tasks.
		if (isSSUIAccountSupport(context)) {
			if (isSupportAuthenticationV2(context)) {
				LogUtil.i("accountAuthorizationV2");
				accountAuthorizationV2(context, accountAppid, appid, listener, directToRegisterIfAccountFail);
			}
			else {
				LogUtil.i("authentication");
				authentication(context, appid, listener, directToRegisterIfAccountFail);
			}
		} else {
			LogUtil.i("localAuthorizationV2");
			localAuthorizationV2(context, appid, listener, directToRegisterIfAccountFail);
		}
	}

	/**
	 * 不指定accountAppid的V2认证
	 * 
	 * @param context
	 * @param appid
	 * @param listener
	 * @param directToRegisterIfAccountFail
	 */
	public void authenticationV2(Context context, final String appid, LoginResultListener listener, boolean directToRegisterIfAccountFail) {
		// Clears the channel and passes an empty account app id, so the V2 flow checks and
		// authorizes using appId alone.
		mChannel = "";
		if (isSSUIAccountSupport(context)) {
			if (isSupportAuthenticationV2(context)) {
				accountAuthorizationV2(context, "", appid, listener, directToRegisterIfAccountFail);
			}
			else {
				authentication(context, appid, listener, directToRegisterIfAccountFail);
			}
		} else {
			localAuthorizationV2(context, appid, listener, directToRegisterIfAccountFail);
		}
	}

	/**
	 * 以游戏大厅的appid作为accountAppid进行认证，参考
	 * {@link #authenticationV2(Context, String, String, LoginResultListener, boolean)}
	 * 
	 * @param context
	 * @param appid
	 * @param listener
	 * @param directToRegisterIfAccountFail
	 */
	public void authenticationGameHall(Context context, String appid, LoginResultListener listener, boolean directToRegisterIfAccountFail) {
		// Clears the channel, then runs the V2 flow with the game-hall app id as the account app
		// id.
		mChannel = "";
		authenticationV2(context, getGameHallAppid(), appid, listener, directToRegisterIfAccountFail);
	}

	/**
	 * Stores the channel first, because the five-argument authenticationV2 leaves mChannel
	 * unchanged and the token tasks read it.
	 */
	public void authenticationGameHall(Context context, String appid, LoginResultListener listener, boolean directToRegisterIfAccountFail, String channel) {
		mChannel = channel;

		authenticationV2(context, getGameHallAppid(), appid, listener, directToRegisterIfAccountFail);
	}

	/**
	 * Returns the same text as GIONEE_ACCOUTN_STATUES_URI. Every account-status read in this class
	 * parses this value.
	 */
	private String getAccountStatusUri() {
		return "content://com.evbeto.account/accountStatus";
	}

	private String getAccountStatusByUidUri() {
		return "content://com.evbeto.account/accountStatusByUid";
	}
}
