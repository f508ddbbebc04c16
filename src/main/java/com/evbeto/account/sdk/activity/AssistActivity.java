/*
 * Relays an account task, chosen by the integer "task" extra, to a child activity in the account
 * app or in the SDK, then hands that child's result back to SSUIAccount before finishing. onCreate
 * shows an empty view, applies window flags and pins the current orientation. onResume then calls
 * requestBussiness, which reads the intent extras, builds one child intent for the task id and
 * starts it for result with the task id as request code. If starting the child throws,
 * hasException is set and code 5001 is reported at once through reportLaunchFailure.
 * onActivityResult forwards the child's result, replaced by 5001 when hasException is set, and
 * closes this activity.
 */
package com.evbeto.account.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.evbeto.account.sdk.itf.SSUIAccount;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * Has no UI of its own; each instance lives only for one child request, keyed by mTaskId.
 */
public class AssistActivity extends Activity {

    /**
     * Extra key set to true on child intents when a non-empty app id was passed in, and always for
     * tasks 225 and 229.
     */
    private static final String NEED_GET_TOKEN = "getToken";

    /**
     * Task id read from the "task" extra, -1 when absent; it is both the child's request code and
     * the code passed to reportLaunchFailure. Set in needShowFullScreen and again in
     * requestBussiness, and reset to -1 by onResume after dispatch.
     */
    int mTaskId;
    /**
     * Set when a child launch throws; onActivityResult then reports 5001 whatever result code
     * arrives.
     */
    private boolean hasException = false;
    /**
     * Set only in onRestoreInstanceState, so it is true only when this instance was rebuilt from
     * saved state.
     */
    private boolean isActivityRestart = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // needShowFullScreen also stores the task id in mTaskId as a side effect.
        if (needShowFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A bare View as content; nothing is drawn, and the activity only hosts the child request.
        setContentView(new View(this));

        // Wakes the screen and shows over the lock screen only when the caller asked for it; the
        // same flag is forwarded to several child intents below.
        if(getIntent().getBooleanExtra("flag_show_when_locked", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        initRequestedOrientationDefault();
    }

    private boolean needShowFullScreen() {
        mTaskId = getIntent().getIntExtra("task", -1);
        // True for task ids 225, 226 and 229 only; for example task 210 returns false and the
        // window keeps the status bar.
        return mTaskId == 226
                || mTaskId == 229
                || mTaskId == 225;
    }

    /**
     * Reports 5001 with no data for the current mTaskId and closes. Every catch block calls it
     * synchronously, while mTaskId still holds the task and before onResume resets it.
     */
    private void reportLaunchFailure() {
        SSUIAccount.getInstance(getApplicationContext()).onActivityResult(mTaskId, 5001, null);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pins the requested orientation to the one the device has now: 0 and 1 are the platform's
     * landscape and portrait constants, so a landscape start stays landscape. Any other
     * orientation value leaves the request unchanged. Touches outside the window do not finish the
     * activity.
     */
    protected void initRequestedOrientationDefault() {
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Configuration configration = getResources().getConfiguration();
        if(configration.orientation==Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(0);
        }
        else if(configration.orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(1);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Reads every extra up front, then starts one child for the task id. Each branch wraps its
     * launch in try/catch, so a missing target or other error becomes a 5001 report instead of a
     * crash.
     */
    private void requestBussiness(){
        mTaskId = getIntent().getIntExtra("task", -1);
        boolean allowNewAccountLogin = getIntent().getBooleanExtra("allow_new_account_login", false);
        boolean showWhenLocked =  getIntent().getBooleanExtra("flag_show_when_locked", false);
        boolean tnEditerable = getIntent().getBooleanExtra("tn_editerable", true);
        boolean showRegister = getIntent().getBooleanExtra("show_register", false);
        //根据LOGIN_ssui_account判断需要调用的对应Activity
        boolean loginssui_account =  getIntent().getBooleanExtra("LOGIN_ssui_account", false);
        boolean loginMainAccount =  getIntent().getBooleanExtra("login_main_account", false);
        boolean gnloginMainAccount =  getIntent().getBooleanExtra("gn_login_main_account", false);
        boolean isShowFullScreen = getIntent().getBooleanExtra("flag_show_full_screen",false);
        boolean hideForgetPassword = getIntent().getBooleanExtra("flag_hide_forget_password",false);
        boolean finishWhenBackgroud  = getIntent().getBooleanExtra("flag_finish_when_backgroud",false);
        String appid = getIntent().getStringExtra("app_id");
        String accountAppId = getIntent().getStringExtra("account_appid");
        String tn = getIntent().getStringExtra("tn");
        String info = getIntent().getStringExtra("info");

        LogUtil.i("mTaskId=" + mTaskId + ",allowNewAccountLogin="
                + allowNewAccountLogin + ",showWhenLocked" + showWhenLocked + ",tnEditerable=" + tnEditerable
                + ",showRegister=" + showRegister + ",loginGnAccount=" + loginssui_account + ",appid="
                + appid + ",tn=" + tn + ",hideForgetPassword=" + hideForgetPassword);
        // Several task ids share a branch. Ids not listed fall to default, which finishes without
        // calling SSUIAccount.
        switch(mTaskId){
            case 102:
            case 106:
            case 205:
            case 206:
            case 211:
            case 228:
                // start the account app's login activity, or the SDK one if it isn't installed
                try{
                    Intent intent = new Intent();
                    // This branch tests isSSUIAccountInstalled, while the other branches test
                    // isSSUIAccountSupport.
                    if (SSUIAccount.isSSUIAccountInstalled(getApplicationContext())) {
                        intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
                    } else {
                        intent.setClass(AssistActivity.this, SDKLoginActivity.class);
                    }
                    intent.putExtra("isShowSNSLogin", false);
                    intent.putExtra("flag_show_when_locked", showWhenLocked);
                    intent.putExtra("allow_new_account_login", allowNewAccountLogin);
                    // task_info is forwarded as -1 when the caller did not supply it.
                    intent.putExtra("task_info", getIntent().getIntExtra("task_info", -1));

                    intent.putExtra("app_id", appid);
                    // A null or empty app_id omits the getToken key entirely, while app_id itself
                    // is still put, possibly as null.
                    if (!TextUtils.isEmpty(appid)) {
                        intent.putExtra(NEED_GET_TOKEN, true);
                    }
                    intent.putExtra("channel", SSUIAccount.getChannelId());
                    intent.putExtra("info", info);
                    startActivityForResult(intent , mTaskId);
                }catch (Exception e) {
                    // Marks the failure and reports 5001 at once, since no child starts on this
                    // path.
                    hasException = true;
                    e.printStackTrace();
                    reportLaunchFailure();
                }
                break;
            case 103:
            case 230:
                try{
                    Intent intent = new Intent();
                    intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AuthenticationActivity");
                    // getExtras() is read without a null check; if the caller sent no extras, the
                    // exception is caught below and reported as 5001.
                    intent.putExtra("account", getIntent().getExtras().getString("account"));
                    intent.putExtra("flag_show_when_locked", showWhenLocked);
                    intent.putExtra("flag_show_full_screen",isShowFullScreen);
                    intent.putExtra("flag_hide_forget_password", hideForgetPassword);
                    intent.putExtra("flag_finish_when_backgroud", finishWhenBackgroud);
                    startActivityForResult(intent, mTaskId);
                    LogUtil.i("start verify");
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                    reportLaunchFailure();
                }
                break;
            case 101:
            case 107:
            case 202:
            case 203:
            case 208:
            case 212:
                try{
                    Intent intent = new Intent();
                    intent.putExtra("flag_show_when_locked", showWhenLocked);
                    // Always targets the account app by explicit class. When no such activity
                    // exists, startActivityForResult throws and the catch reports 5001.
                    intent.setClassName("com.evbeto.account","com.evbeto.account.activity.BindMobileActivity");
                    startActivityForResult(intent , mTaskId);
                }catch(Exception e){
                    hasException = true;
                    e.printStackTrace();
                    reportLaunchFailure();
                }
                break;
            case 105:
            case 209:
            case 218:
            case 221:
            case 222:
            case 223:
                try {
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(appid)) {
                        intent.putExtra(NEED_GET_TOKEN, true);
                    }

                    intent.putExtra("app_id", appid);
                    intent.putExtra("isShowSNSLogin", false);
                    intent.putExtra("show_register", showRegister);
                    // The caller's LOGIN_ssui_account flag forces the account app even when
                    // isSSUIAccountSupport is false.
                    if (loginssui_account || SSUIAccount.isSSUIAccountSupport(getApplicationContext())) {
                        // An editable tn gets the explicit LoginActivity. A fixed tn goes through
                        // the loginactivity action restricted to the account package, with tn
                        // passed only if non-empty and registration turned off.
                        if (tnEditerable) {
                            intent.setClassName("com.evbeto.account",
                                    "com.evbeto.account.activity.LoginActivity");
                        } else {
                            intent.setPackage("com.evbeto.account");
                            intent.setAction("com.evbeto.account.loginactivity");
                            intent.putExtra("tn_editerable", false);
                            if (!TextUtils.isEmpty(tn)) {
                                intent.putExtra("tn", tn);
                            }
                            intent.putExtra("isShowRegister", false);
                            intent.putExtra("host", false);
                        }
                    } else {
                        // Falls back to the SDK's login screen, named by string inside the host
                        // package from getPackageName().
                        intent.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKLoginActivity");

                        // Same tn locking as the account-app branch, but without the host extra.
                        if (!tnEditerable) {
                            if (!TextUtils.isEmpty(tn)) {
                                intent.putExtra("tn", tn);
                            }
                            intent.putExtra("tn_editerable", false);
                            intent.putExtra("isShowRegister", false);
                        }
                    }
                    intent.putExtra("info", info);
                    intent.putExtra("channel", SSUIAccount.getChannelId());
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                    reportLaunchFailure();
                }
                break;
            case 224:
                try {
                  LogUtil.d("CALL_LOGOUT");
                    Intent intent = new Intent();
                    intent.setClassName("com.evbeto.account",
                            "com.evbeto.account.activity.AuthenticationActivity");
                    // The child is given its own task value 7, separate from request code 224,
                    // which is used for the result.
                    intent.putExtra("task", 7);
                    intent.putExtra("flag_show_when_locked", showWhenLocked);
                    startActivityForResult(intent , mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    LogUtil.e(e);
                    reportLaunchFailure();
                }
                break;
            case 226: {
                // check whether the account app's LoginingActivity can be started
                Intent intent = new Intent();
                intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginingActivity");
                // resolveActivity returns null when no activity matches, such as when the account
                // app lacks LoginingActivity or is absent. That case falls back to an
                // authorization screen.
                ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
                if( resolveInfo == null ){
                    try {
                        Intent intent1 = new Intent();
                        intent1.putExtra("app_id", appid);
                        intent1.putExtra("account_appid", accountAppId);
                        intent1.putExtra("isShowSNSLogin", false);
                        if (SSUIAccount.isSSUIAccountSupport(getApplicationContext())) {
                            if (tnEditerable) {
                                intent1.setClassName("com.evbeto.account",
                                        "com.evbeto.account.activity.AuthorizationActivityNew");
                            } else {
                                intent1.setPackage("com.evbeto.account");
                                intent1.putExtra("tn_editerable", false);
                                intent1.setAction("com.evbeto.account.loginactivity");
                                intent1.putExtra("isShowRegister", false);
                            }
                        } else {
                            // SDK authorization screen in the host package, used when
                            // isSSUIAccountSupport is false.
                            intent1.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
                        }
                        intent1.putExtra("channel", SSUIAccount.getChannelId());
                        startActivityForResult(intent1, mTaskId);
                    } catch (Exception e) {
                        hasException = true;
                        e.printStackTrace();
                        reportLaunchFailure();
                    }
                    // Returns from requestBussiness so the LoginingActivity launch below is
                    // skipped; onResume still resets mTaskId afterwards.
                    return;
                }
                try {
                    // Reached only when LoginingActivity resolved; the same intent is reused, with
                    // the ids and channel added.
                    intent.putExtra("app_id", appid);
                    intent.putExtra("account_appid", accountAppId);
                    intent.putExtra("channel", SSUIAccount.getChannelId());
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                    reportLaunchFailure();
                }
            }
            break;
            case 11002:
                try{
                    Intent intent = new Intent();
                    // Implicit action limited to the named package. If nothing there handles it,
                    // the launch throws and 5001 is reported.
                    intent.setAction("com.obtatec.anti.stolen.AssistActivity");
                    intent.setPackage("com.obtatec.anti.stolen");
                    intent.putExtra("task", 11002);
                    startActivityForResult(intent, mTaskId);
                }catch(Exception e){
                    hasException = true;
                    e.printStackTrace();
                    reportLaunchFailure();
                }
                break;
            case 215:
                try{
                    // Always the SDK's account-change screen, unlike task 217, which prefers the
                    // account app.
                    Intent intent = new Intent(AssistActivity.this, SDKAccountChangeActivity.class);
                    intent.putExtra("app_id", appid);
                    intent.putExtra("channel", SSUIAccount.getChannelId());
                    startActivityForResult(intent , mTaskId);
                }catch (Exception e){
                    hasException = true;
                    e.printStackTrace();
                    reportLaunchFailure();
                }
                break;
            case 217:
                try{
                    Intent intent = new Intent();
                    // The support check picks the account app's AccountChangeActivity, otherwise
                    // the SDK's screen in the host package.
                    if (SSUIAccount.isSSUIAccountSupport(getApplicationContext())) {
                        intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AccountChangeActivity");
                    } else {
                        intent.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity");
                    }
                    intent.putExtra("app_id", appid);
                    intent.putExtra("flag_show_when_locked", showWhenLocked);
                    intent.putExtra("channel", SSUIAccount.getChannelId());
                    startActivityForResult(intent, mTaskId);
                }catch (Exception e){
                    hasException = true;
                    e.printStackTrace();
                    reportLaunchFailure();
                }
                break;
                case 210:
                     try{
                         Intent intent = new Intent();
                         intent.putExtra("app_id", appid);
                         intent.putExtra("isShowSNSLogin", false);
                         // Same target choice as the fallback branch of task 226, but without the
                         // account_appid extra.
                         if(SSUIAccount.isSSUIAccountSupport(getApplicationContext())){
                             if (tnEditerable) {
                                 intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AuthorizationActivityNew");
                             } else {
                                 intent.putExtra("tn_editerable", false);
                                 intent.setPackage("com.evbeto.account");
                                 intent.setAction("com.evbeto.account.loginactivity");
                                 intent.putExtra("isShowRegister", false);
                             }
                         }else{
                           intent.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
                         }
                         intent.putExtra("channel", SSUIAccount.getChannelId());
                         startActivityForResult(intent, mTaskId);
                     }catch (Exception e){
                         hasException = true;
                         e.printStackTrace();
                         reportLaunchFailure();
                     }
                     break;

                case 225:
                case 229:
                    try{
                        Intent intent = new Intent();

                        // getToken is set unconditionally here, even when app_id is empty.
                        intent.putExtra(NEED_GET_TOKEN, true);

                        intent.putExtra("app_id", appid);
                        intent.putExtra("login_main_account",loginMainAccount);
                        intent.putExtra("gn_login_main_account",gnloginMainAccount);
                        // Always the SDK's LoginingActivity, whatever the account app supports.
                        intent.setClass(this , SDKLoginingActivity.class);
                        intent.putExtra("channel", SSUIAccount.getChannelId());
                        startActivityForResult(intent , mTaskId);
                    } catch (Exception e){
                        hasException = true;
                        e.printStackTrace();
                        reportLaunchFailure();
                    }
                    break;
            default:
                // unknown task: nothing to start
                finish();
                break;
            }
        }

    @Override
    protected void onResume() {
        super.onResume();
        // After a restore, the child request is not sent again and the activity simply closes.
        if (isActivityRestart) {
            finish();
            return;
        }
        requestBussiness();
        // Cleared after dispatch. requestBussiness rereads the task from the intent on each call,
        // so this reset only affects uses of mTaskId outside it.
        mTaskId = -1;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Marks a rebuild from saved state so the next onResume finishes instead of launching a
        // second child.
        isActivityRestart = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // For example, if hasException is true, a RESULT_OK (-1) from the child is still reported
        // as 5001; if it is false, -1 is passed on as is.
        int newResultCode = hasException ? 5001 : resultCode;
        SSUIAccount.getInstance(getApplicationContext()).onActivityResult(requestCode,
                newResultCode, data);
        // Closes in every case, so each instance serves a single request.
        finish();
    }

}
