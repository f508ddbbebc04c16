/*
 * Shows a full-screen "logging in" page for the app id passed in the intent, gets a login result
 * and hands it back to the caller through setResult before closing. onCreate picks one of three
 * paths from the intent flags. The first uses the stored player record of the current main user.
 * The second syncs and logs in the main account on a background thread and returns early. The
 * third uses the last player record for the app. With a player record for the app it requests a
 * token directly; without one it falls back to the most recent player record and sends an
 * auto-login request, whose success message then requests a token. Messages delivered to the
 * AuthenticationHandler drive the outcome. That handler and the change-account button share
 * mLoginOver and mClickChangeAccount, so once either side has acted the other is ignored.
 */
package com.obtatec.account.sdk.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.evbeto.account.sdk.itf.vo.LoginInfo;

public class SDKLoginingActivity extends BaseActivity {
    /**
     * Also used as mActivityName, which goes with every CommandManager request, and as the key
     * passed to HandlerManager.removeLastMessage.
     */
    private static final String TAG = "SDKLoginingActivity";
    private Button mChangeAccountBt;
    /**
     * Set once the user opens the change-account screen; from then on, login messages reaching the
     * handler are dropped, so they cannot overwrite the result coming back from that screen.
     */
    private boolean mClickChangeAccount = false;
    private String mAppid;
    private PlayerInfoRowEntity mPlayerInfoRowEntity;
    private AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    /**
     * Set by the handler when a final result arrives; after that the change-account button does
     * nothing.
     */
    private boolean mLoginOver = false;
    private TextView mAccount;
    // 以主账户登录时不显示切换账号
    private boolean mLoginMainAccount = false;
    /**
     * When true, the whole login runs through the account singleton and onCreate returns before
     * the stored-record path.
     */
    private boolean mGnLoginMainAccount = false;
    /**
     * 获取token时本界面的最短展示时间（毫秒）
     */
    private static final long ACTIVITY_MIN_SHOW_TIME = 1500;
    
    /**
     * The handler is created before any request is sent, since getToken or gspLogin may be called
     * later in this same method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerManager.removeLastMessage(TAG);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "gn_account_sdk_logining_layout"));
        mActivityName = TAG;
        mAppid = this.getIntent().getStringExtra("app_id");
        mLoginMainAccount = this.getIntent().getBooleanExtra("login_main_account", false);
        mGnLoginMainAccount = this.getIntent().getBooleanExtra("gn_login_main_account", false);
        mHandler = new AuthenticationHandler();
        mChangeAccountBt = (Button)findViewById(ResourceUtil.getId(this, "change_account_bt"));
        mAccount = (TextView)findViewById(ResourceUtil.getId(this, "account"));
        mChangeAccountBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A login that has already finished cannot be replaced by switching accounts.
                if (mLoginOver) {
                    return;
                }
                mClickChangeAccount = true;
                Intent intent = new Intent(SDKLoginingActivity.this, SDKAccountChangeActivity.class);
                intent.putExtra("app_id", mAppid);
                intent.putExtra("channel", mChannel);
                // Request code 1 is not checked in onActivityResult, which forwards any result.
                startActivityForResult(intent, 1);
            }
        });
        if (mLoginMainAccount) {
            // Looks up the player record for the application's current user id together with this
            // app id; the button is hidden on this path.
            mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getPlayerInfo(GNAccountSDKApplication.getInstance().getUser_id(), mAppid);
            mChangeAccountBt.setVisibility(View.GONE);
        } else if (mGnLoginMainAccount) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 稍作延迟后先同步主账户再登录
                    try {
                        // One-second pause before syncing; an interruption is swallowed and the
                        // sync still runs.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    final GioneeAccount gioneeAccount = GioneeAccount.getInstance(getApplicationContext());
                    gioneeAccount.syncMainAccount(getApplicationContext(), mAppid, new ResultListener() {

                        @Override
                        public void onSuccess(Object result) {
                            gioneeAccount.loginMainAccount(SDKLoginingActivity.this, mAppid, new LoginResultListener() {

                                @Override
                                public void onSucess(Object result) {
                                    LoginInfo data = null;
                                    try {
                                        // If the result cannot be parsed, the activity closes
                                        // without calling setResult, so the caller receives
                                        // Android's default RESULT_CANCELED.
                                        data = GioneeUtil.getTnLoginInfo(result);
                                    } catch (Exception e) {
                                        finish();
                                        return;
                                    }
                                    setResult(RESULT_OK, getResultIntent(data));
                                    finish();
                                }

                                @Override
                                public void onError(Object result) {
                                    finish();
                                }

                                @Override
                                public void onCancel(Object result) {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFail(Object result) {
                            finish();
                        }
                    });

                }
            }).start();
            // The username is read off the UI thread and then posted back with runOnUiThread,
            // because views may only be changed on the UI thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final GioneeAccount gioneeAccount = GioneeAccount.getInstance(getApplicationContext());
                    final String accountName = gioneeAccount.getUsername();
                    runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            mAccount.setText(accountName);
                        }
                    });
                }
            }).start();
            mChangeAccountBt.setVisibility(View.GONE);
            StatisticsManager.getInstance().addStatisticsByAuthorizationPage(mAppid);
            // Returning here skips the statistics call at the end of onCreate, which is why it is
            // also made just above.
            return;
        } else {
            // Default path: the most recent player record for this app id.
            mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
        }
        if (mPlayerInfoRowEntity == null) {
            handleAppidUnlogin();
        } else {
            handleAppidLogined();
        }
        // Either handle method may leave this null, for example when handleAppidUnlogin finds no
        // record and finishes; the name is shown only when an account row was found.
        if (mAccountInfoMainRowEntity != null) {
            mAccount.setText(mAccountInfoMainRowEntity.getTn());
        } 
        StatisticsManager.getInstance().addStatisticsByAuthorizationPage(mAppid);
    }

    private void handleAppidLogined() {
        mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
        getToken();
    }

    private void handleAppidUnlogin() {
        // The no-argument overload is not scoped to mAppid; if it also returns nothing, the
        // activity closes with no result.
        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
        if (mPlayerInfoRowEntity == null) {
            finish();
            return;
        }
        mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
        gspLogin();
    }

    /**
     * 用户在本次账户上没有登录过。联网GSP进行登录
     */
    private void gspLogin() {
        // The stored passkey is decoded before it is placed in the request, and setHost(false) is
        // applied.
        GSPAutoLoginHttpParVo par = new GSPAutoLoginHttpParVo(mAppid, mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()), mChannel);
        par.setHost(false);
        CommandManager.gspAutoLogin(mActivityName, par);
    }

    private void getToken() {
        // The second constructor argument is null; pk and u are filled in afterwards from the
        // account row, so mAccountInfoMainRowEntity must be non-null here.
        GetTokenHttpParVo par = new GetTokenHttpParVo(mAppid, null);
        par.setPk(PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
        par.setU(mAccountInfoMainRowEntity.getU());
        // The creation time and ACTIVITY_MIN_SHOW_TIME travel with the request, matching the
        // field's stated minimum display time.
        par.setStartTime(mCreatTime);
        par.setMinStayTime(ACTIVITY_MIN_SHOW_TIME);
        CommandManager.getToken(mActivityName, par);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The change-account screen's result code and data are returned to the caller unchanged.
        setResult(resultCode, data);
        finish();
    }

    class AuthenticationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The SDK error code is updated from every message before it is dispatched, so cases
            // 10 and 20 report the latest value.
            mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
            LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
            int type = msg.what;
            Bundle bundle = msg.getData();
            String resultTip = bundle.getString("info");
            // A message without "info" falls back to the localized gn_account_unusual string.
            if (resultTip == null) {
                resultTip = getResources().getString(ResourceUtil.getStringId("gn_account_unusual"));
            } else {
                resultTip = bundle.getString("info");
            }
            switch (type) {
            // Ends the screen with the stored SDK error code; when the bundle holds r equal to
            // 1011, the player record for this app id is deleted first.
            case 10:
            case 20:
                if (mClickChangeAccount) {
                    return;
                }
                if (bundle.containsKey("r") && bundle.getInt("r") == 1011) {
                    DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
                }
                mLoginOver = true;
                setSdkErrorCodeResult();
                finish();
                break;
            case 120:
                if (mClickChangeAccount) {
                    return;
                }
                mLoginOver = true;
                String token = bundle.getString("token");
                // If no player record is held yet, it is read again for this app id before
                // building the result intent with the token.
                if (mPlayerInfoRowEntity == null) {
                    mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
                }
                setResult(RESULT_OK, getResultIntent(mAccountInfoMainRowEntity, mPlayerInfoRowEntity, token));
                finish();
                break;
            case 110:
                if (mClickChangeAccount) {
                    return;
                }
                try {
                    // If no record exists for the app id, getU throws a NullPointerException,
                    // which is caught here and closes the activity.
                    mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
                    mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
                    getToken();
                } catch (Exception e) {
                    LogUtil.e(e);
                    finish();
                }
                break;
            // Any other what value is only logged, and the screen stays open.
            default:
                LogUtil.e(TAG, "handleMessage() error");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean hasSelfTheme() {
        return true;
    }
    
    @Override
    public void onBackPressed() {
    }
}
