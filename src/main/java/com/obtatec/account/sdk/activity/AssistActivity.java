/*
 * Acts as an invisible trampoline for account tasks: it reads a numeric task id and options from
 * its launching intent, starts the matching login, binding, verification, authorization or
 * account-change screen, and hands that screen's result to the GioneeAccount instance before
 * closing. onCreate sets up the window (full screen, lock-screen display, orientation), and
 * onResume then runs the dispatch in requestBussiness. Each target is started with the task id as
 * its request code, so onActivityResult gets the id back as requestCode and forwards it with the
 * result code. The hasException flag set during dispatch turns any later result into code 5001.
 */
package com.obtatec.account.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * 用于接收GnAccount 相关请求， 并根据相关参数做跳转。
 * */
public class AssistActivity extends Activity {

    /**
     * Extra key asking the started screen to fetch a token. It is set only when an app id is
     * given, except for tasks 225 and 229, which set the same key as a literal every time.
     */
    private static final String NEED_GET_TOKEN = "getToken";

    /**
     * Task id read from the "task" extra, with -1 when the extra is absent. Both
     * needShowFullScreen and requestBussiness overwrite it, and onResume resets it to -1 after
     * dispatch.
     */
    int mTaskId;

    /**
     * Set when starting a target throws. It is never cleared for this instance, so every result
     * forwarded afterwards carries 5001.
     */
    private boolean hasException = false;

    /**
     * Becomes true only when Android restores this activity from saved state. onResume then
     * finishes at once instead of starting the task a second time.
     */
    private boolean isActivityRestart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is applied before setContentView so the window is laid out without
        // the status bar from the start.
        if (needShowFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // An empty View is the whole content, so the caller's screen is covered only by this blank
        // window while the real target opens.
        setContentView(new View(AssistActivity.this));
        // When the caller asks for it, the window is shown over the lock screen and wakes the
        // display.
        if (getIntent().getBooleanExtra("flag_show_when_locked", false)) {  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        initRequestedOrientationDefault();
    }
    
    /**
     * Also stores the task id in mTaskId as a side effect. For example, a task extra of 226
     * returns true, while 102 or a missing extra (-1) returns false.
     */
    private boolean needShowFullScreen() {
        mTaskId = getIntent().getIntExtra("task", -1);
        return mTaskId == 226 || mTaskId == 229 || mTaskId == 225;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pins the orientation to whatever the device has now, so rotating while a target is open does
     * not rotate this host. Any orientation other than landscape or portrait leaves the request
     * unchanged. It also stops a touch outside the window from closing it.
     */
    protected void initRequestedOrientationDefault() {
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Writes the window's own attributes back, unchanged, after the orientation request.
        getWindow().setAttributes(lp);
    }

    /**
     * Reads every option from the launching intent and picks a target by task id. Extras that are
     * missing get defaults: tn_editerable defaults to true and the other flags to false.
     */
    private void requestBussiness() {
        mTaskId = getIntent().getIntExtra("task", -1);
        boolean allowNewAccountLogin = getIntent().getBooleanExtra("allow_new_account_login", false);
        boolean showLockscreen = getIntent().getBooleanExtra("flag_show_when_locked", false);
        boolean tn_editerable = getIntent().getBooleanExtra("tn_editerable", true);
        boolean showRegister = getIntent().getBooleanExtra("show_register", false);
        boolean loginGnAccount = getIntent().getBooleanExtra("LOGIN_GN_ACCOUNT", false);
        boolean loginMainAccount = getIntent().getBooleanExtra("login_main_account", false);
        boolean gnLoginMainAccount = getIntent().getBooleanExtra("gn_login_main_account", false);
        boolean showFullScreen = getIntent().getBooleanExtra("flag_show_full_screen", false);
        boolean hideForgetPassword = getIntent().getBooleanExtra("flag_hide_forget_password", false);
        boolean finishWhenBackground = getIntent().getBooleanExtra("flag_finish_when_backgroud", false);
        String appId = getIntent().getStringExtra("app_id");
        String accountAppId = getIntent().getStringExtra("account_appid");
        String mTn = getIntent().getStringExtra("tn");
        String info = getIntent().getStringExtra("info");
        String msg = "mTaskId=" + mTaskId +
            ",allowNewAccountLogin=" + allowNewAccountLogin +
            ",showWhenLocked" + showLockscreen +
            ",tnEditerable=" + tn_editerable +
            ",showRegister=" + showRegister +
            ",loginGnAccount=" + loginGnAccount +
            ",appid=" + appId +
            ",tn=" + mTn +
            ",hideForgetPassword=" + hideForgetPassword;
        LogUtil.i(msg);
        // Each handled case calls startActivityForResult with mTaskId as the request code, which
        // lets onActivityResult report which task finished.
        switch (mTaskId) {
            case 102:
            case 106:
            case 205:
            case 206:
            case 211:
            case 228:
                try {
                    Intent intent = new Intent();
                    // Uses the account app's login screen when that app is installed. Otherwise it
                    // falls back to the SDK's own login activity in this process.
                    if (GioneeAccount.isAmigoAccountInstalled(getApplicationContext())) {
                        intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
                    } else {
                        intent.setClass(AssistActivity.this, SDKLoginActivity.class);
                    }
                    intent.putExtra("isShowSNSLogin", false);
                    intent.putExtra("flag_show_when_locked", showLockscreen);
                    intent.putExtra("allow_new_account_login", allowNewAccountLogin);
                    // Passes the caller's task_info through, or -1 when the caller gave none.
                    intent.putExtra("task_info", getIntent().getIntExtra("task_info", -1));
                    intent.putExtra("app_id", appId);
                    // An empty or null app id means no token is requested.
                    if (!TextUtils.isEmpty(appId)) {
                        intent.putExtra(NEED_GET_TOKEN, true);
                    }
                    intent.putExtra("channel", GioneeAccount.getChannelId());
                    intent.putExtra("info", info);
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    // Failing to start the target, for example when the account app is missing, is
                    // recorded here and reported at once as result 5001, and this host closes.
                    hasException = true;
                    e.printStackTrace();
                    GioneeAccount.getInstance(getApplicationContext()).onActivityResult(mTaskId, 5001, null);
                    finish();
                }
                break;
            case 101:
            case 107:
            case 202:
            case 203:
            case 208:
            case 212:
                try {
                    Intent intent = new Intent();
                    // Bind-mobile tasks always target the account app, with no in-process
                    // fallback.
                    intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BindMobileActivity");
                    intent.putExtra("flag_show_when_locked", showLockscreen);
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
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
                    // The caller can force the account app with LOGIN_GN_ACCOUNT even when the
                    // support check would say no.
                    boolean useAmigoAccount = loginGnAccount || GioneeAccount.isAmigoAccountSupport(getApplicationContext());
                    if (useAmigoAccount) {
                        // An editable tn opens the login screen directly. A fixed tn uses the
                        // login action, limited to the account app's package, and carries the tn
                        // while hiding registration.
                        if (tn_editerable) {
                            intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
                        } else {
                            intent.setPackage("com.obtatec.account");
                            intent.setAction("com.obtatec.account.loginactivity");
                            intent.putExtra("tn_editerable", false);
                            if (!TextUtils.isEmpty(mTn)) {
                                intent.putExtra("tn", mTn);
                            }
                            intent.putExtra("isShowRegister", false);
                            intent.putExtra("host", false);
                        }

                    } else {
                        // The SDK login screen is named by class string inside the host app's own
                        // package. For a fixed tn it gets the same tn and registration extras as
                        // the account app does.
                        intent.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKLoginActivity");
                        if (!tn_editerable) {
                            if (!TextUtils.isEmpty(mTn)) {
                                intent.putExtra("tn", mTn);
                            }
                            intent.putExtra("tn_editerable", false);
                            intent.putExtra("isShowRegister", false);
                        }
                    }

                    // 不显示SNS登录
                    intent.putExtra("isShowSNSLogin", false);

                    // show_register is always forwarded from the caller. For a fixed tn this sits
                    // next to isShowRegister=false, and the target decides which one it reads.
                    intent.putExtra("show_register", showRegister);
                    if (!TextUtils.isEmpty(appId)) {
                        intent.putExtra(NEED_GET_TOKEN, true);
                    }
                    intent.putExtra("app_id", appId);
                    intent.putExtra("channel", GioneeAccount.getChannelId());
                    intent.putExtra("info", info);
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 103:
            case 230:
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
                    // The account name is taken from the caller's extras bundle, which must exist
                    // for this call to succeed.
                    intent.putExtra("account", getIntent().getExtras().getString("account"));
                    intent.putExtra("flag_show_when_locked", showLockscreen);
                    intent.putExtra("flag_show_full_screen", showFullScreen);
                    intent.putExtra("flag_hide_forget_password", hideForgetPassword);
                    intent.putExtra("flag_finish_when_backgroud", finishWhenBackground);
                    startActivityForResult(intent, mTaskId);
                    LogUtil.i("start verify");
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 225:
            case 229:
                try {
                    Intent intent = new Intent();
                    // Unlike the login tasks, this one always requests a token, whether or not an
                    // app id is present.
                    intent.putExtra("getToken", true);
                    intent.putExtra("app_id", appId);
                    intent.putExtra("login_main_account", loginMainAccount);
                    intent.putExtra("gn_login_main_account", gnLoginMainAccount);
                    intent.setClass(AssistActivity.this, SDKLoginingActivity.class);
                    intent.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 215:
                try {
                    // Task 215 always uses the SDK account-change screen, without checking for the
                    // account app.
                    Intent intent = new Intent(AssistActivity.this, SDKAccountChangeActivity.class);
                    intent.putExtra("app_id", appId);
                    intent.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 217:
                try {
                    Intent intent = new Intent();
                    // Task 217 prefers the account app's account-change screen when the app
                    // supports it, and otherwise uses the SDK copy.
                    if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
                        intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AccountChangeActivity");
                    } else {
                        intent.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity");
                    }
                    intent.putExtra("app_id", appId);
                    intent.putExtra("flag_show_when_locked", showLockscreen);
                    intent.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 11002:
                try {
                    Intent intent = new Intent();
                    // The target is resolved by action within the anti-theft package, and the same
                    // task id is passed on to it.
                    intent.setAction("com.obtatec.anti.stolen.AssistActivity");
                    intent.setPackage("com.obtatec.anti.stolen");
                    intent.putExtra("task", 11002);
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;

            case 210:
                try {
                    Intent jsonIntent = new Intent();
                    jsonIntent.putExtra("app_id", appId);
                    jsonIntent.putExtra("isShowSNSLogin", false);
                    // Authorization uses the account app when it is supported, and otherwise the
                    // SDK authorization screen in this package.
                    boolean amigoAccountSupport = GioneeAccount.isAmigoAccountSupport(getApplicationContext());
                    if (amigoAccountSupport) {
                        // With a fixed tn the login action is used, limited to the account app's
                        // package.
                        if (tn_editerable) {
                            jsonIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthorizationActivityNew");
                        } else {
                            jsonIntent.putExtra("tn_editerable", false);
                            jsonIntent.setPackage("com.obtatec.account");
                            jsonIntent.setAction("com.obtatec.account.loginactivity");
                            jsonIntent.putExtra("isShowRegister", false);
                        }
                    } else {
                        // No tn options reach the SDK authorization screen, so tn_editerable has
                        // no effect on this branch.
                        jsonIntent.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
                    }
                    jsonIntent.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(jsonIntent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 224:
                try {
                    LogUtil.d("CALL_LOGOUT");
                    Intent intent = new Intent();
                    intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
                    // The authentication screen is reused with its own task value of 7, not the
                    // caller's 224.
                    intent.putExtra("task", 7);
                    intent.putExtra("flag_show_when_locked", showLockscreen);
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    // Only this case logs failures through LogUtil instead of printing the stack
                    // trace.
                    LogUtil.e(e);
                }
                break;
            case 226: {
                // This explicit intent is first used only as a probe, and is started below only
                // when the package manager can resolve it.
                Intent intent = new Intent();
                intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginingActivity");
                // 账户应用中没有LoginingActivity时改用授权界面
                if (getPackageManager().resolveActivity(intent, 0) == null) {
                    try {
                        Intent jsonIntent = new Intent();
                        jsonIntent.putExtra("app_id", appId);
                        jsonIntent.putExtra("account_appid", accountAppId);
                        jsonIntent.putExtra("isShowSNSLogin", false);
                        if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
                            if (tn_editerable) {
                                jsonIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthorizationActivityNew");
                            } else {
                                jsonIntent.putExtra("tn_editerable", false);
                                jsonIntent.setPackage("com.obtatec.account");
                                jsonIntent.setAction("com.obtatec.account.loginactivity");
                                jsonIntent.putExtra("isShowRegister", false);
                            }
                        } else {
                            jsonIntent.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
                        }
                        jsonIntent.putExtra("channel", GioneeAccount.getChannelId());
                        startActivityForResult(jsonIntent, mTaskId);
                    } catch (Exception e) {
                        hasException = true;
                        e.printStackTrace();
                    }
                    // This break leaves the whole switch, so the LoginingActivity start below runs
                    // only when the probe found the activity.
                    break;
                }
                try {
                    // Both the caller's app id and account_appid are forwarded, so the account app
                    // gets both identifiers.
                    intent.putExtra("app_id", appId);
                    intent.putExtra("account_appid", accountAppId);
                    intent.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(intent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            }

            // Unknown ids, including -1 from a missing extra, close the activity without reporting
            // any result.
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // A recreated instance has already lost the request it was dispatching, so it closes
        // without starting anything.
        if(isActivityRestart){
            finish();
            return;
        }

        // Dispatch runs in onResume rather than onCreate, after the window flags and orientation
        // are already set.
        requestBussiness();
        // The field is cleared after dispatch, and requestBussiness reads the id fresh from the
        // intent every time it runs.
        mTaskId = -1;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only for an instance recreated with saved state, between onStart and
        // onResume, so the flag is set before the check in onResume.
        isActivityRestart = true;
    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Any start failure recorded earlier replaces the real result. For example, a RESULT_OK
        // (-1) coming back after hasException was set is forwarded as 5001.
        resultCode = hasException ? 5001 : resultCode;
        // requestCode is the task id used when the target was started, so the GioneeAccount
        // instance can match the result to the request.
        GioneeAccount.getInstance(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        // Closing right after forwarding ensures that each launch of this host delivers one result
        // and then goes away.
        finish();
    }

}
