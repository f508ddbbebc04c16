/*
 * Runs an Android screen for switching to another stored account, logging in with a typed
 * password, or registering a new account in one step over SMS. Button handlers and a drop-down
 * start network commands through CommandManager. Every result comes back as a Message to the inner
 * LoginHandler, keyed by msg.what, and the handler updates the UI, shows dialogs, or finishes the
 * activity with an accountStatus JSON extra. setWaitingState and removeWaitingState lock and
 * unlock the inputs around each request. Registration first runs checkSimState, which fills
 * mReadySimcardCount. register then reads that count to pick a SIM slot, so the two must run in
 * that order.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.adapter.SelectSimAdapter;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.inferface.CheckGvCodeInterface;
import com.obtatec.account.sdk.core.inferface.impl.CommonCheckGvCode;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.widght.MyAutoCompleteTextView;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SDKAccountChangeActivity extends BaseActivity {

    /**
     * Counts of SIM cards. They are compared both with the slot count reported by the device and
     * with mReadySimcardCount.
     */
    private static final int DOUBLE_SIMCARD = 2;
    private static final int NO_SIMCARD = 0;
    private static final String SIM_NAME = "simName";
    private static final String SIM_ID = "simId";
    /**
     * Message codes the drop-down's background thread posts to mHandler. They drive the fake
     * password typing and then the stored-account login.
     */
    protected static final int INPUT_EDITE_TEXT = 300;
    protected static final int IDENTIFIED_FINISH = 400;
    /**
     * 可选sim卡list
     */
    private List<Object> mSimList;
    /**
     * Account strings shown in the username drop-down. Built in initUsernameActv in the same order
     * as the list of shown entities.
     */
    ArrayList<String> mMemoryDate;
    private static final int ONE_SIMCARD = 1;
    private static final String TAG = "AccountChangeActivity";
    private static final String ALLOW_NEW_ACCOUNT_LOGIN = "allow_new_account_login";
    /**
     * Number of SIM slots whose radio is on and whose state is READY. Set to 0, 1 or 2 by
     * checkSimState and read by register to choose the registration path.
     */
    private int mReadySimcardCount;
    private EditText mPasswordEt;
    private EditText mAuthCodeInputEt;
    private TextView mRefreshGVCTv;
    private ImageView mAuthCodeIv;
    private RelativeLayout mAuthCodeLayout;
    private ProgressBar mAuthCodePb;
    private TextView mForgetPasswordBt;
    protected MyAutoCompleteTextView mUsernameActv;
    /**
     * Stored account row in use. Set by a drop-down pick or by the message 110 lookup, then read
     * for its U and Pk values by the auto-login and token steps.
     */
    AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    protected ImageView mChangAccountBt;
    private AlertDialog loginDialog;
    /**
     * vty value sent with a password login. Updated from message 10 bundles, and login falls back
     * to "vtext" while it is null.
     */
    private String mVty;
    /**
     * vid from the last auth-code image (message 180). onLogin clears it right after a request is
     * sent.
     */
    private String mVid;
    private String mAppid;
    private Button mFillWidthLoginBtn;
    private Button mRegisterBtn;
    /**
     * tn of the last login attempt. Message 110 uses it to find the stored account, falling back
     * to the last player info when it is empty.
     */
    private String mLoginTn;
    private ProgressBar mFillWidthLoginWaitingPb;
    private ProgressBar mRegisterWaitingPb;
    private CustomDialog mDialog;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Checks that an auth code was typed when the auth-code layout requires one. Both onLogin
     * overloads stop when it returns false.
     */
    private CheckGvCodeInterface mCheckGvCodeInterface = new CommonCheckGvCode();

    private CustomDialog mManualRegisterDialog;
    private AlertDialog selectSimDialog;
    private boolean mIsCilckChangeAccount;
    private ProgressDialog snsLoginingDialog;
    /**
     * Preferences file named by the application's getSpName. Used only to record registration
     * failure statistics.
     */
    private SharedPreferences mSharedPreferences;

    @Override
	public void onClick(View v) {
		
		
	}

    /**
     * Fills the username drop-down from stored accounts and wires item picks to an automatic
     * login. A pick needs no password: it plays a short fake-typing animation in the password box
     * and then logs in with the stored U and Pk values.
     */
    private void initUsernameActv() {
        View usernameLayout = findViewById(ResourceUtil.getId(this, "username_ll"));
        mUsernameActv = (MyAutoCompleteTextView) usernameLayout.findViewById(ResourceUtil.getId(this, "tn_edittext_actv"));
        mMemoryDate = new ArrayList<String>();
        // Only rows with a non-empty tn and host equal to 0 are shown. shownEntities keeps them in
        // the same order, so a drop-down position indexes both lists.
        final List<AccountInfoMainRowEntity> list = DaoFactory.getAccountInfoMainDao().getAccountHostInfos();
        // entries shown in the drop-down, in the same order as mMemoryDate
        final List<AccountInfoMainRowEntity> shownEntities = new ArrayList<AccountInfoMainRowEntity>();
        for (AccountInfoMainRowEntity entity : list) {
            if (!TextUtils.isEmpty(entity.getTn()) && entity.getHost() == 0) {
                mMemoryDate.add(entity.getTn());
                shownEntities.add(entity);
            }
        }

        // With no stored accounts no adapter is set, so showDropDown from the change-account
        // button has nothing to show.
        if (mMemoryDate.size() != 0) {
            arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mMemoryDate.toArray(new String[mMemoryDate.size()]));
            mUsernameActv.setAdapter(arrayAdapter);
        }
        // With a threshold of 100 characters, typing practically never opens suggestions. The list
        // opens through mChangAccountBt instead.
        mUsernameActv.setThreshold(100);
        mUsernameActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                LogUtil.e((Object) shownEntities.get(arg2));
                // The entity is saved before the animation so the IDENTIFIED_FINISH message can
                // read its U and Pk.
                mAccountInfoMainRowEntity = shownEntities.get(arg2);
                //点击后不允许输入
                setEnabledFalse();
                //将密码输入框清空，由于首先会把焦点设置在密码输入框  所以此处只需要清空密码输入框

                mPasswordEt.setText("");
                // Background thread that only sleeps and posts messages. All UI changes happen in
                // LoginHandler on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Nine iterations each post INPUT_EDITE_TEXT, so nine asterisks appear.
                        // The sleeps add up to 9×70 ms plus one 500 ms pause after the eighth
                        // post, about 1130 ms before IDENTIFIED_FINISH.
                        for (int x = 0; x < 9; x++) {
                            try {
                                Thread.sleep(70);
                            } catch (InterruptedException e) {

                                e.printStackTrace();
                            }
                            mHandler.sendEmptyMessage(INPUT_EDITE_TEXT);

                            if (x == 7) {
                                try {

                                    Thread.sleep(500);
                                } catch (InterruptedException e) {

                                    e.printStackTrace();
                                }
                            }
                        }
                        // Posted once after the loop. This is what triggers autoLogin with the
                        // chosen account.
                        mHandler.sendEmptyMessage(IDENTIFIED_FINISH);
                    }
                }).start();
            }
        });
    }

    /**
     * Sets up the handler, preferences and action bar, then the views. If action bar setup throws,
     * it shows a toast and finishes before any view or mAppid is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView, because the drop-down's thread and every command result post
        // to mHandler.
        mHandler = new LoginHandler();
        mActivityName = TAG;
        mSharedPreferences = mApp.getContext().getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(), Context.MODE_PRIVATE);
        try {
            Utils.initCustomActionBar(getActionBar(), ResourceUtil.getStringId("gn_account_change_account"), this, new BackOnClickListener() {
                @Override
                public void onClick() {
                    SDKAccountChangeActivity.this.onBack();
                }
            }, false);

        } catch (Exception e) {
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_unusual"));
            finish();
            return;
        }
        // app_id from the launching intent. It is passed to every login, token and statistics
        // call, so it is read before initView wires the buttons.
        mAppid = getIntent().getStringExtra("app_id");
        initView();
        StatisticsManager.getInstance().addStatisticsByChangeAccountPage(mAppid);
    }



    /**
     * Locks the same controls as setWaitingState but shows no progress bar. Used while the
     * drop-down animation runs; removeWaitingState undoes it once a result arrives.
     */
    private void setEnabledFalse() {
        mChangAccountBt.setEnabled(false);
        mUsernameActv.setEnabled(false);
        mPasswordEt.setEnabled(false);

        mAuthCodeInputEt.setEnabled(false);
        mFillWidthLoginBtn.setEnabled(false);
        mRegisterBtn.setEnabled(false);

        mForgetPasswordBt.setEnabled(false);

        if(loginDialog != null) {
            loginDialog.setCancelable(false);
        }

    }

    /**
     * Removes the handler entry keyed by mActivityName from HandlerManager whenever the screen is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HandlerManager.removeHandler(mActivityName);
    }

    /**
     * Dismisses whichever of the four dialogs is still showing, so no dialog window outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectSimDialog != null&&selectSimDialog.isShowing()) {
            selectSimDialog.dismiss();
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            dismissLoginDialog();
        }
        if (snsLoginingDialog != null && snsLoginingDialog.isShowing()) {
            snsLoginingDialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the accountStatus JSON by string concatenation from the application's login state. It
     * returns null unless the status is LOGIN.
     */
    private Intent getResultIntent() {
        LogUtil.i(TAG, "getResultIntent()");
        AccountStatus status = mApp.getStatus();
        String user_id = mApp.getUser_id();
        String username = mApp.getUsername();
        String accountType = null;
        String nickName = null;
        // Only the two social account types set a nickname. With no current account type,
        // accountType stays null and is written as the text null.
        if (mApp.getmCurrentLoginAccount() != null) {
            switch (mApp.getmCurrentLoginAccount()) {
                case WEIBO:
                    accountType = "weibo";
                    nickName = mApp.getmWeiboNickName();
                    break;
                case QQ:
                    accountType = "qq";
                    nickName = mApp.getTencentNickName();
                    break;
                case GIONEE:
                    accountType = "gionee";
                    break;
                default:
                    LogUtil.e(mApp.getmCurrentLoginAccount());
                    break;
            }
        }
        // Example with user_id 42, the qq type and no username:
        // {"status":"login","user_id":"42","account_type":"qq","nick_name":"<nickname>"}.
        if (AccountStatus.LOGIN == status) {
            String accountStatus = "{\"status\":\"login\"," + "\"user_id\":\"" + user_id + "\"," + "\"account_type\":\"" + accountType + "\"";
            if (username != null) {
                accountStatus += ",\"tel_no\":\"" + username + "\"";
            }
            // nick_name is added for every account type except the GIONEE constant, including when
            // the current type is null.
            if (CurrentLoginAccount.GIONEE != mApp.getmCurrentLoginAccount()) {
                accountStatus += ",\"nick_name\":\"" + nickName + "\"";
            }
            accountStatus += "}";
            Intent intent = new Intent();
            intent.putExtra("accountStatus", accountStatus);
            LogUtil.i(TAG, "accountStatus = " + accountStatus);
            return intent;
        }
        return null;
    }

    /**
     * On finger lift the soft keyboard is closed, then normal handling continues.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            closeKeyboard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Handles two returns. Request 998 with result 101 carries credentials to log in with; any
     * RESULT_OK while logged in finishes this screen with a short status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "resultCode=" + resultCode);
        // Starts the login before filling the fields. The fields only mirror the values that were
        // sent.
        if (requestCode == 998 && resultCode == 101) {
            String tel_name = data.getStringExtra("tel_no");
            String passWord = data.getStringExtra("password");
            login(tel_name, passWord, null);
            setTn(tel_name);
            setPassword(passWord);
        } else if (RESULT_OK == resultCode) {
            AccountStatus status = mApp.getStatus();
            String user_id = mApp.getUser_id();
            String username = mApp.getUsername();
            if (AccountStatus.LOGIN == status) {
                String accountStatus = "{\"status\":\"login\"," + "\"user_id\":\"" + user_id + "\"" + ",\"tel_no\":\"" + username + "\"}";
                LogUtil.i(TAG, accountStatus);
                Intent intent = new Intent();
                intent.putExtra("accountStatus", accountStatus);
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
        }
    }

    public String getmActivityName() {
        return mActivityName;
    }

    /**
     * Sets the SDK error code result, recorded from earlier handler messages, before closing the
     * screen.
     */
    @Override
    public void onBack() {
        LogUtil.i(TAG, "onBack");
        setSdkErrorCodeResult();
        finish();
    }

    /**
     * Reverse of setWaitingState. It re-enables the inputs, hides both progress bars and lets the
     * login dialog be cancelled again.
     */
    public void removeWaitingState() {
        mUsernameActv.setEnabled(true);
        mChangAccountBt.setEnabled(true);
        mPasswordEt.setEnabled(true);

        mAuthCodeInputEt.setEnabled(true);
        mFillWidthLoginBtn.setEnabled(true);
        mRegisterBtn.setEnabled(true);

        mForgetPasswordBt.setEnabled(true);

        mFillWidthLoginWaitingPb.setVisibility(View.GONE);
        mRegisterWaitingPb.setVisibility(View.GONE);

        if(loginDialog != null) {
            loginDialog.setCancelable(true);
        }

        // Any exception from hiding the indeterminate progress is printed and ignored, so it
        // cannot escape the handler.
        try {
            setProgressBarIndeterminateVisibility(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPasswordEtText(String passWordEtText) {
        this.mPasswordEt.setText(passWordEtText);
    }

    /**
     * Sends a password login through CommandManager.gspLogin under TAG. The answer arrives later
     * in LoginHandler as message 10, 20 or 110.
     */
    public void login(String tn, String password, String authCode) {
        setWaitingState(mFillWidthLoginWaitingPb);
        // A null mVty is sent as "vtext". authCode can be null, as on the onActivityResult path.
        GSPLoginHttpParVo gspLoginHttpParVo = new GSPLoginHttpParVo(mAppid, mVid, null == mVty ? "vtext" : mVty, authCode, password, tn, mChannel);
        gspLoginHttpParVo.setHost(false);
        CommandManager.gspLogin(TAG, gspLoginHttpParVo);
        mFillWidthLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
    }

    /**
     * Disables every input and the login dialog's cancel while a request is pending. A null
     * progressBar just skips showing one.
     */
    public void setWaitingState(ProgressBar progressBar) {
        mChangAccountBt.setEnabled(false);
        mUsernameActv.setEnabled(false);
        mPasswordEt.setEnabled(false);

        mAuthCodeInputEt.setEnabled(false);
        mFillWidthLoginBtn.setEnabled(false);
        mRegisterBtn.setEnabled(false);

        mForgetPasswordBt.setEnabled(false);

        if(loginDialog != null) {
            loginDialog.setCancelable(false);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTn(String Tn) {
        this.mUsernameActv.setText(Tn);
    }

    public void setPassword(String password) {
        mPasswordEt.setText(password);

    }

    public void setVty(String Vty) {
        mVty = Vty;
    }

    public int getAuthCodeLayoutVisibility() {
        return mAuthCodeLayout.getVisibility();
    }

    public String getVty() {
        return mVty;
    }

    /**
     * Shows or hides the auth-code layout and its input together. If that throws, the layout is
     * forced to GONE.
     */
    public void setAuthCodeLayoutVisibility(int gone) {
        try {
            mAuthCodeLayout.setVisibility(gone);
            mAuthCodeInputEt.setVisibility(gone);
        } catch (Exception e) {
            mAuthCodeLayout.setVisibility(View.GONE);
        }
    }

    public void setAuthCodeInputEtText(String text) {
        mAuthCodeInputEt.setText(text);
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public void setAuthCodeIv(Bitmap bitmap) {
        mAuthCodeIv.setImageBitmap(bitmap);
    }

    /**
     * dismiss only closes the login dialog, while cancelLoginDialog below would also fire its
     * cancel listener.
     */
    private void dismissLoginDialog() {
        if (null != loginDialog) {
            loginDialog.dismiss();
        }
    }

    private void cancelLoginDialog() {
        if (null != loginDialog) {
            loginDialog.cancel();
        }
    }

    /**
     * Logs in with a stored U and Pk instead of a password. The pk text is decoded by PassKeyUtil
     * before it is sent, and the command is issued before the inputs are locked.
     */
    public void autoLogin(String userId, String passKey) {
        GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(mAppid, userId, PassKeyUtil.decodePasskey(passKey), mChannel);
        gspAutoLoginHttpParVo.setHost(false);
        CommandManager.gspAutoLogin(mActivityName, gspAutoLoginHttpParVo);
        setWaitingState(mFillWidthLoginWaitingPb);
        mFillWidthLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
    }


    /**
     * Toggles only the text inputs, the forget-password link and the refresh link. The login and
     * register buttons are left as they are.
     */
    public void switchAction(boolean canUse) {
        mUsernameActv.setEnabled(canUse);
        mPasswordEt.setEnabled(canUse);
        mForgetPasswordBt.setEnabled(canUse);

        mRefreshGVCTv.setEnabled(canUse);
        mAuthCodeInputEt.setEnabled(canUse);

        if(loginDialog != null) {
            loginDialog.setCancelable(canUse);
        }

    }

    /**
     * Rejects an empty password by focusing the field and showing an inline error.
     */
    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            mPasswordEt.requestFocus();
            mPasswordEt.setError(getString(ResourceUtil.getStringId("gn_account_login_password_not_null")));
            return false;
        }
        return true;
    }

    /**
     * Reads the form and checks the password, then the auth code, then the network, in that order.
     * It stops at the first failure.
     */
    private void onLogin() {
        mLoginTn = mUsernameActv.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        String authCode = mAuthCodeInputEt.getText().toString();
        if (!checkPassword(password)) {
            return;
        }

        // checkGvCode decides from mAuthCodeLayout whether an empty code is allowed.
        if (!mCheckGvCodeInterface.checkGvCode(mApp.getContext(), mAuthCodeLayout, mAuthCodeInputEt)){

            return;
        }
        if (Utils.isNetworkConnected()) {
            login(mLoginTn, password, authCode);

            // Cleared once the request is built, so a later login sends no vid until message 180
            // stores a new one.
            mVid = null;
        } else {
            Utils.handleNoNetWork();
        }
    }

    /**
     * Same checks as onLogin, but with a given tn and password. Used after a successful one-step
     * registration to log in with the new credentials.
     */
    private void onLogin(String tn, String password) {
        mLoginTn = tn;
        String  authCode = mAuthCodeInputEt.getText().toString();
        if (!checkPassword(password)) {
            return;
        }

        if (!mCheckGvCodeInterface.checkGvCode(mApp.getContext(), mAuthCodeLayout, mAuthCodeInputEt)){

            return;
        }
        if (Utils.isNetworkConnected()) {
            login(tn, password, authCode);

            mVid = null;
        } else {
            Utils.handleNoNetWork();
        }
    }


    /**
     * Opens the url in whatever app handles ACTION_VIEW for it.
     */
    private void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

    /**
     * Always asks for a new auth-code image with "vtext", unlike message 10, which uses the
     * current mVty.
     */
    private void refreshGvc() {
        CommandManager.refreshGVC(mActivityName, new RefreshGVCHttpParVo("vtext"));
    }

    /**
     * Inflates the layout, finds every view and wires the click handlers. The drop-down is filled
     * and the soft keyboard shown at the end.
     */
    public void initView() {
        setContentView(ResourceUtil.getLayoutId("gn_account_sdk_account_change"));
        mFillWidthLoginBtn = (Button) findViewById(ResourceUtil.getId("fill_width_login_button"));
        mFillWidthLoginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatisticsManager.getInstance().clickLoginButon(mAppid);
                onLogin();
            }
        });
        //忘记密码按钮
        mForgetPasswordBt = (TextView) findViewById(ResourceUtil.getId("forget_password_textview"));
        mForgetPasswordBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GnSDKCommonUtils.openForgetPasswordWeb(SDKAccountChangeActivity.this);
            }
        });
        //一键注册按钮
        mRegisterBtn = (Button) findViewById(ResourceUtil.getId("register_bt"));
        // The register button checks the network, then SMS ability, then SIM state. Each failure
        // records or opens its own fallback before register runs.
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatisticsManager.getInstance().clickOneKeyRegister(mAppid);
                if (!Utils.isNetworkConnected()) {
                    Utils.handleNoNetWork();
                    DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_no_network");
                    return;
                }
                // When SMS cannot be sent, the fallback SMS registration view opens instead.
                if (GnSDKCommonUtils.canNotSendSms(getApplicationContext())) {
                    GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
                    return;
                }
                // Must run before register, because it sets mReadySimcardCount.
                if (!checkSimState()) {
                    return;
                }
                register();
            }
        });

        mPasswordEt = (EditText) findViewById(ResourceUtil.getId("password_edittext"));
        Utils.setPasswordEtRawInputType(mPasswordEt);
        mAuthCodeInputEt = (EditText) findViewById(ResourceUtil.getId("auth_code_input_et"));
        // The auth-code input starts hidden. Message 180 makes it visible.
        mAuthCodeInputEt.setVisibility(View.INVISIBLE);

        mRefreshGVCTv = (TextView) findViewById(ResourceUtil.getId("auth_code_change_tv"));
        // Shows the spinner in place of the image, then asks for a new one. The image comes back
        // as message 180.
        mRefreshGVCTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gettingAuthPic();
                refreshGvc();
            }
        });

        mAuthCodePb = (ProgressBar) findViewById(ResourceUtil.getId("auth_code_pb"));
        mAuthCodeIv = (ImageView) findViewById(ResourceUtil.getId("auth_code_iv"));
        mAuthCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getId("auth_code_layout"));

        View usernameLayout = findViewById(ResourceUtil.getId("username_ll"));
        mUsernameActv = (MyAutoCompleteTextView) usernameLayout.findViewById(ResourceUtil.getId("tn_edittext_actv"));
        mChangAccountBt = (ImageView) usernameLayout.findViewById(ResourceUtil.getId("change_account_bt"));
        mFillWidthLoginWaitingPb = (ProgressBar) findViewById(ResourceUtil.getId("fill_width_wait_pb"));
        mRegisterWaitingPb = (ProgressBar) findViewById(ResourceUtil.getId("register_wait_pb"));
        // Looks up the username view again and fills its drop-down. This must come after the
        // buttons and fields are assigned, because the pick handler disables them.
        initUsernameActv();//初始化下拉窗
        // This image button is the only way to open the stored-account list, given the high
        // threshold.
        mChangAccountBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mUsernameActv.showDropDown();

            }
        });
        showSoftKeyboard();
    }

    /**
     * Swaps the auth-code image for a spinner while a new image loads. getAuthPicSucess swaps it
     * back.
     */
    private void gettingAuthPic() {
        mAuthCodePb.setVisibility(View.VISIBLE);
        mAuthCodeIv.setVisibility(View.GONE);
    }

    private void getAuthPicSucess() {
        mAuthCodePb.setVisibility(View.GONE);
        mAuthCodeIv.setVisibility(View.VISIBLE);
    }

    /**
     * 检测sim卡状态
     * @return true 满足一键注册的条件，false 不满足一键注册的条件
     **/


    private boolean checkSimState() {
        TelephonyManager telephonyManager = (TelephonyManager) mApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Stays 1 if the SIM count lookup throws, so the single-SIM branch runs.
        int simCount = 1;
        try {
            simCount = GnSDKCommonUtils.getSimCount(telephonyManager);
        } catch (Exception e) {

            e.printStackTrace();
        } catch (Error error) {

            error.printStackTrace();
        }
        LogUtil.e("isDoubleSim = " + simCount);
        boolean isRadioOn0 = false;
        boolean isRadioOn1 = false;
        int simState = TelephonyManager.SIM_STATE_ABSENT;
        int simState1 = TelephonyManager.SIM_STATE_ABSENT;
        // With two slots, the states come from the SIM list, at most two entries. Radio flags come
        // from each entry's subscription id; a third entry is only logged.
        if (simCount == DOUBLE_SIMCARD) {
            mSimList = GnSDKCommonUtils.getSimList();
            // With an empty SIM list, both slot states are read but the radio flags stay false.
            // mReadySimcardCount then stays 0 and the later branches decide.
            if (mSimList.size() == 0) {
                simState = GnSDKCommonUtils.getSimState(telephonyManager, 0);
                simState1 = GnSDKCommonUtils.getSimState(telephonyManager, 1);
                isRadioOn0 = false;
                isRadioOn1 = false;
            } else {
                for (int i = 0; i < mSimList.size(); i++) {
                    if (i == 0) {
                        simState = GnSDKCommonUtils.getSimState(telephonyManager, GnSDKCommonUtils.getSlotId(mSimList.get(0)));
                        isRadioOn0 = GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong(GnSDKCommonUtils.getSubId(mSimList.get(0)) + ""));
                    } else if (i == 1) {
                        // The second entry sets simState1 to slot 1's state; simState keeps
                        // slot 0's state.
                        simState1 = GnSDKCommonUtils.getSimState(telephonyManager, GnSDKCommonUtils.getSlotId(mSimList.get(1)));
                        isRadioOn1 = GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong(GnSDKCommonUtils.getSubId(mSimList.get(1)) + ""));
                    } else {
                        LogUtil.e("卡数量异常");
                    }
                }
            }
        } else {
            // Single slot: only simState and isRadioOn0 are set. simState1 stays ABSENT.
            simState = telephonyManager.getSimState();
            isRadioOn0 = GnSDKCommonUtils.isRadioOn();
        }

        // A slot counts only when its radio is on and it is READY. Example: slot 0 READY with
        // radio on, slot 1 ABSENT gives 1, and the method returns true.
        mReadySimcardCount = NO_SIMCARD;
        if (isRadioOn0 && (TelephonyManager.SIM_STATE_READY == simState)) {
            mReadySimcardCount++;
        }
        if (isRadioOn1 && (TelephonyManager.SIM_STATE_READY == simState1)) {
            mReadySimcardCount++;
        }
        if (mReadySimcardCount > 0) {
            LogUtil.i(TAG, "有sim卡");
            return true;
        } else if (Utils.isAirplaneMode(this)) {


            // Airplane mode is checked before SIM presence, so it wins even with no cards.
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_airplaneMode_cannot_register"));
            LogUtil.i(TAG, "飞行模式");
            DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_airplane_mode");
            return false;
        } else if ((simState == TelephonyManager.SIM_STATE_UNKNOWN || TelephonyManager.SIM_STATE_ABSENT == simState)
                && (simState1 == TelephonyManager.SIM_STATE_UNKNOWN || TelephonyManager.SIM_STATE_ABSENT == simState1)) {
            LogUtil.i(TAG, "一张sim卡都没有");
            GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
            return false;
        } else if (isRadioOn0 || isRadioOn1) {
            showErrorInfo(getString(ResourceUtil.getStringId("gn_account_sim_state_unknown")));
            LogUtil.i(TAG, "有sim卡，但sim卡状态异常");
            DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_unknow");
            return false;
        }
        // Last fallback: a card is present but every radio is off.
        GnSDKCommonUtils.openSmsDownRegisterView(this);
        return false;
    }

    /**
     * 一键注册
     * 1.如果已经正在一键注册 提示正在一键注册，请稍后
     * 2.如果有一张可用卡 直接进行一键注册
     * 3.如果有两张卡 弹出选择sim卡界面 选择后进行一键注册
     * 4.如果没找到卡 提示没卡
     */
    private void register() {
        // Only one registration may run at a time.
        if(AccountService.isRegistering()) {
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_registering_please_wait"));
            return;
        }

        // The SIM list is read again here, so the slots used below match the device's current
        // list.
        mSimList = GnSDKCommonUtils.getSimList();
        int selectSimIndex = 0;

        // Depends on mReadySimcardCount from the latest checkSimState call.
        switch (mReadySimcardCount) {
            case NO_SIMCARD:
                showErrorInfo(getString(ResourceUtil.getStringId("gn_account_not_found_sim_card")));
                break;
            case ONE_SIMCARD:
                // Picks the slot id of the last listed SIM whose radio is on. It stays slot 0 if
                // none matches or the list is empty.
                for (int i = 0; i < mSimList.size(); i++) {
                    Object simInfo = mSimList.get(i);

                    if (GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong(GnSDKCommonUtils.getSubId(simInfo) + ""))) {
                        selectSimIndex = GnSDKCommonUtils.getSlotId(simInfo);
                    }
                }
                // The result comes back as message 0, 100 or 101 to LoginHandler.
                setWaitingState(mRegisterWaitingPb);
                mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_rigisting"));
                sendService(selectSimIndex);
                break;
            // Two ready cards: the user picks one. The dialog list is built only when isGNSupport
            // holds; otherwise nothing happens.
            case DOUBLE_SIMCARD:
                List nameList = new ArrayList();
                if (isGNSupport) {
                    // Builds one map per ready card with the simIcon, simId and simName keys. List
                    // positions therefore match mSimList indices.
                    for (int i = 0; i < mReadySimcardCount; i++) {
                        Object simInfo = mSimList.get(i);
                        HashMap<String, Object> simMap = new HashMap<String, Object>();
                        simMap.put("simIcon", GnSDKCommonUtils.getIconRes(simInfo, this));
                        simMap.put("simId", GnSDKCommonUtils.getSlotId(simInfo));
                        simMap.put("simName", GnSDKCommonUtils.getDisplayName(simInfo));
                        nameList.add(simMap);
                    }
                    final SelectSimAdapter adapter = new SelectSimAdapter(mApp.getContext(), nameList);
                    dismissLoginDialog();
                    // Showing the chooser is posted to run after the current click is handled, and
                    // after the login dialog is dismissed.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showSelectSimDialog(adapter, mSimList);
                        }
                    });
                }

                break;
            default:
                LogUtil.i(TAG, "simCount=" + mReadySimcardCount);
                break;
        }
    }

    /**
     * Starts one-step registration on the given SIM slot through CommandManager under TAG.
     */
    private void sendService(int selectedSimId) {
        GetOneKeyRegisterResultHttpParVo postParams = new GetOneKeyRegisterResultHttpParVo("", true);
        postParams.setHost(false);
        CommandManager.oneKeyRegister(TAG, selectedSimId, postParams);

    }

    /**
     * Shows the SIM list in a cancelable dialog that ignores outside touches. A pick starts
     * registration on that slot.
     */
    private void showSelectSimDialog(SelectSimAdapter adapter, final List<Object> simList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View simView = inflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_select_sim_dialog"), null);

        ListView listView = (ListView) simView.findViewById(ResourceUtil.getId("select_sim_dilog_lv"));
        listView.setAdapter(adapter);

        CustomDialog.Builder b = new CustomDialog.Builder(this);
        b.setTitle(ResourceUtil.getStringId("gn_account_select_sim"));
        b.setCancelable(true);

        b.setContentView(simView);
        // This local dialog shadows the selectSimDialog field, which onDestroy checks.
        final CustomDialog selectSimDialog = b.create();
        selectSimDialog.setCanceledOnTouchOutside(false);
        selectSimDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The list position indexes simList, which holds the same entries in the same
                // order that register used to build the adapter.
                int simId = GnSDKCommonUtils.getSlotId(simList.get(arg2));
                LogUtil.d(TAG, "simInfo.mSelectedSimId=" + simId + ",mDisplayName=" + GnSDKCommonUtils.getDisplayName(simList.get(arg2)));
                selectSimDialog.dismiss();
                //发送启动注册service
                setWaitingState(mRegisterWaitingPb);
                mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_registering"));
                sendService(simId);//注册
            }
        });
        selectSimDialog.show();
    }

    /**
     * Shows the outcome of one-step registration by notificationMessage code. 0 is success, 3 is
     * an existing account, and 2, 4, 5 and 7 open the manual registration prompt. Any other value
     * shows a failure with retry and cancel.
     */
    public void showRegisterResultDialog(int notificationMessage, final String password, final String userId, final String passKey, final String tn) {
        cancelSoftKeyboard();
        dismissLoginDialog();
        GnSDKCommonUtils.cancelAllNotification();
        // Code 2 returns here before any builder is made.
        if (notificationMessage == 2) {
            showManualRegisterDialog();
            return;
        }

        // Retry and cancel are the defaults. Cases 0 and 3 replace the positive button with
        // confirm and remove the negative one.
        CustomDialog.Builder b = new CustomDialog.Builder(this);
        b.setPositiveButton(ResourceUtil.getStringId("gn_account_retry"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i(TAG, "positiveButton onclick");
                registerButtonClicked();
            }
        });
        b.setNegativeButton(ResourceUtil.getStringId("gn_account_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i(TAG, "NegativeButton onclick");
                mDialog.dismiss();
                finish();
            }
        });
        switch (notificationMessage) {
            case 0:
                b.setTitle(ResourceUtil.getStringId("gn_account_notification_register_success"));
                b.setMessage(getString(ResourceUtil.getStringId("gn_account_account")) + tn + "\n" + getString(ResourceUtil.getStringId("gn_account_password")) + password);
                // Confirm logs in with the new tn and password through onLogin(tn, password), so
                // the auth-code and network checks still apply.
                b.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.i(TAG, "positiveButton onclick");
                        mDialog.dismiss();
                        onLogin(tn, password);
                    }
                });
                b.setNegativeButton(null, null);
                break;
            // Code 3 auto-logs in only when both userId and passKey are non-empty. Otherwise
            // confirm just closes the dialog.
            case 3:
                b.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
                b.setMessage(ResourceUtil.getStringId("gn_account_register_fail_account_exist"));
                b.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.i(TAG, "positiveButton onclick");
                        mDialog.dismiss();
                        if (!TextUtils.isEmpty(passKey) && !TextUtils.isEmpty(userId)) {
                            autoLogin(userId, passKey);
                        }
                    }
                });
                b.setNegativeButton(null, null);
                break;
            case 2:
            case 4:
            case 5:
            case 7:
                showManualRegisterDialog();
                return;
            // Default keeps retry, which runs registerButtonClicked and so checks SIM state again,
            // and cancel, which closes the screen.
            default:
                b.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
                b.setMessage(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
                break;
        }
        // Stored in mDialog so the button callbacks and onDestroy can dismiss it. It cannot be
        // cancelled with back.
        mDialog = b.create();
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Restores the register button's label after a registration result.
     */
    private void registerButtonSetDefaultText() {
        mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_register"));
    }


    /**
     * Offers manual SMS registration. The button clears notifications and opens
     * DOWN_SMS_REGISTER_URL in a viewer app.
     */
    private void showManualRegisterDialog() {
        CustomDialog.Builder b = new CustomDialog.Builder(this);
        b.setTitle(ResourceUtil.getStringId("gn_account_yi_jian_zhu_ce"));
        b.setMessage(ResourceUtil.getStringId("gn_account_manual_register_prompt"));
        b.setPositiveButton(ResourceUtil.getStringId("gn_account_register_once"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotificationMgr.cancelAll();
                dialog.dismiss();
                Uri uri = Uri.parse(AccountConstants.URL.DOWN_SMS_REGISTER_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mManualRegisterDialog = b.create();
        mManualRegisterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mManualRegisterDialog.show();
    }


    /**
     * Retry path. Unlike the register button, it checks the SIM state before the network, so a SIM
     * problem is reported first.
     */
    private void registerButtonClicked() {

        if (!checkSimState()) {
            return;
        }
        if (!Utils.isNetworkConnected()) {
            Utils.handleNoNetWork();
            DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_no_network");
            return;
        }
        register();
    }

    /**
     * Handles every command result and the drop-down animation steps on the main thread. Any
     * exception restores the button texts and unlocks the inputs.
     */
    class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Updates mSdkErrorCode from each message. onBack reports it through
                // setSdkErrorCodeResult.
                mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
                LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
                int what = msg.what;
                Bundle bundle = msg.getData();
                // vmt and vda are tested by key presence only. Message 10 uses vmt and message 180
                // uses vda.
                boolean vmt = bundle.containsKey("vmt");
                boolean needAuthCodeVis = bundle.containsKey("vda");
                String info = "";
                // Falls back to the generic unusual-error text when the bundle has no info.
                if (bundle.getString("info") == null) {
                    info = getResources().getString(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_unusual"));
                } else {
                    info = bundle.getString("info");
                }
                switch (what) {
                    // Registration result without credentials. Example: no notificationMessage and
                    // r 1100 gives code 3, the existing-account dialog, which can auto-login with
                    // u and pk.
                    case 0: {
                        registerButtonSetDefaultText();
                        int notificationMessage = 0;
                        if (bundle.containsKey("notificationMessage")) {
                            notificationMessage = bundle.getInt("notificationMessage");

                        } else {
                            notificationMessage = getNotificationMessageByR(bundle.getInt("r"));

                        }
                        String passKey = bundle.getString("pk");
                        String userId = bundle.getString("u");
                        removeWaitingState();
                        showRegisterResultDialog(notificationMessage, null, userId, passKey, null);
                    }
                    break;
                    // Registration success. The dialog shows tn and password and logs in with them
                    // on confirm.
                    case 100: {
                        LogUtil.i(TAG, "REGISTER_SUCCESS");
                        registerButtonSetDefaultText();
                        int notificationMessage = bundle.getInt("notificationMessage");
                        String password = bundle.getString("password");
                        String tn = bundle.getString("tn");
                        removeWaitingState();
                        showRegisterResultDialog(notificationMessage, password, null, null, tn);
                    }
                    break;
                    // The registration SMS was sent. The toast asks the user to wait, and a later
                    // message carries the result.
                    case 101:
                        removeWaitingState();
                        ToastEnumUtil.builder.displayLong(ResourceUtil.getStringId("gn_account_sms_send_ok_please_wait"));
                        break;
                    // Appends one asterisk per animation step and keeps the login button disabled
                    // meanwhile.
                    case INPUT_EDITE_TEXT: {
                        mPasswordEt.setText(mPasswordEt.getText() + "*");

                        mFillWidthLoginBtn.setEnabled(false);
                        break;
                    }
                    // The animation finished: logs in with the picked entity's U and Pk.
                    case IDENTIFIED_FINISH: {

                        mLoginTn = mUsernameActv.getText().toString().trim();
                        String userId = mAccountInfoMainRowEntity.getU();
                        String passKey = mAccountInfoMainRowEntity.getPk();
                        autoLogin(userId, passKey);

                        StatisticsManager.getInstance().clickLoginButon(mAppid);
                        break;
                    }

                    // Finds the stored account for this login, starts AccountService with task 20,
                    // and requests a token. The token arrives as message 120.
                    case 110: {
                        // Example: a drop-down pick sets mLoginTn from the username field, so the
                        // account is looked up by tn. Empty text uses the last player's U instead.
                        if (TextUtils.isEmpty(mLoginTn)) {
                            PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
                            mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfo.getU());
                        } else {
                            mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfoByTn(mLoginTn);
                        }
                        Intent intent = new Intent(SDKAccountChangeActivity.this, AccountService.class);
                        intent.putExtra("task", 20);
                        startService(intent);
                        CommandManager.getToken(mActivityName, new GetTokenHttpParVo(mAppid, mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk())));
                        GioneeAccount.getInstance(getApplicationContext()).callPhoneAutoLoginTask(getApplicationContext(), mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));

                        break;
                    }
                    // The token arrived: returns RESULT_OK with the account, this app's last
                    // player info and the token, then closes the screen.
                    case 120:
                        removeWaitingState();
                        mAccountInfoMainRowEntity.getU();
                        PlayerInfoRowEntity currentPlayerInfo = DaoFactory.getAccountInfoMainDao()
                                .getLastPlayerInfo(mAppid);
                        String token = bundle.getString("token");
                        setResult(Activity.RESULT_OK, getResultIntent(mAccountInfoMainRowEntity, currentPlayerInfo,
                                token));
                        finish();
                        break;

                    // Shows the raw info string with no fallback text.
                    case 80: {
                        removeWaitingState();
                        Toast.makeText(getApplication(), bundle.getString("info"), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Login error. Shows info and resets the login button; r 1011 also deletes
                    // this app's stored player info.
                    case 20: {
                        removeWaitingState();
                        mApp.showToast(info);
                        mFillWidthLoginBtn.setText(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_login_button"));
                        if (bundle.containsKey("r") && bundle.getInt("r") == 1011) {
                            DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
                        }
                        break;
                    }

                    // Login failure. The toast depends on which localized message info matches,
                    // then vmt decides whether a new auth-code image is fetched.
                    case 10: {
                        removeWaitingState();
                        mFillWidthLoginBtn.setText(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_login_button"));
                        // A wrong account or password clears the password field.
                        if (getResources().getString(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_error_account_or_pwd")).equals(info)) {
                            setPasswordEtText("");
                            mApp.showToast(info);
                        } else if (getResources().getString(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_error_auth_code")).equals(info)) {
                            // An auth-code error while the auth-code layout is hidden is shown as
                            // the risk-account message instead.
                            if (getAuthCodeLayoutVisibility() == View.VISIBLE) {
                                mApp.showToast(info);
                            } else {
                                mApp.showToast(ResourceUtil.getStringId("gn_account_risk_account"));
                            }
                        } else {
                            mApp.showToast(info);
                        }

                        // vmt asks for an auth code. A vty in the bundle replaces mVty, and the
                        // image request uses mVty or "vtext"; the image then comes back as message
                        // 180.
                        if (vmt) {
                            if (bundle.containsKey("vty")) {
                                String vty = bundle.getString("vty");
                                setVty(vty);
                            }
                            String vty = getVty() == null ? "vtext" : getVty();
                            gettingAuthPic();
                            CommandManager.refreshGVC(mActivityName, new RefreshGVCHttpParVo(vty));
                        } else {
                            setAuthCodeLayoutGone();
                        }

                        // Same r 1011 rule as message 20.
                        if (bundle.containsKey("r") && bundle.getInt("r") == 1011) {
                            DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
                        }
                        break;
                    }
                    // An auth-code image arrived. When vda is present, the layout and image are
                    // shown, the input is cleared, and vid is stored for the next login.
                    case 180: {
                        removeWaitingState();
                        if (needAuthCodeVis) {
                            setAuthCodeLayoutVisibility(View.VISIBLE);
                            getAuthPicSucess();
                            setAuthCodeInputEtText("");
                            String base64 = bundle.getString("vda");
                            String vid = bundle.getString("vid");
                            setVid(vid);
                            // vda is decoded as Base64 into image bytes and then into a bitmap.
                            byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                            setAuthCodeIv(bitmap);
                        }
                        break;
                    }
                    default:
                        LogUtil.e(TAG, "handleMessage() error");
                        break;
                }
            } catch (Exception e) {
                // A second try block, so a failure while restoring the UI is only logged.
                try {
                    registerButtonSetDefaultText();
                    mFillWidthLoginBtn.setText(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_login_button"));
                    removeWaitingState();
                    LogUtil.e(e);
                } catch (Exception e1) {
                    LogUtil.e(e1);
                }
            }
        }
    }


    /**
     * Same JSON as the no-argument getResultIntent, plus a pid when a player row exists for this
     * user and appid, plus the token.
     */
    protected Intent getResultIntent(String appid, String token) {
        LogUtil.i("getResultIntent()");
        AccountStatus status = mApp.getStatus();
        String user_id = mApp.getUser_id();
        String username = mApp.getUsername();
        String accountType = null;
        String nickName = null;
        if (mApp.getmCurrentLoginAccount() != null) {
            switch (mApp.getmCurrentLoginAccount()) {
                case WEIBO:
                    accountType = "weibo";
                    nickName = mApp.getmWeiboNickName();
                    break;
                case QQ:
                    accountType = "qq";
                    nickName = mApp.getTencentNickName();
                    break;
                case GIONEE:
                    accountType = "gionee";
                    break;
                default:
                    LogUtil.e(mApp.getmCurrentLoginAccount());
                    break;
            }
        }
        // Looked up before the status check. It is used only when the status is LOGIN.
        PlayerInfoRowEntity currentPlayerInfo = DaoFactory.getAccountInfoMainDao()
                .getPlayerInfo(user_id, appid);
        if (AccountStatus.LOGIN == status) {
            String accountStatus = "{\"status\":\"login\"," + "\"user_id\":\"" + user_id + "\"," + "\"account_type\":\"" + accountType + "\"";
            if (username != null) {
                accountStatus += ",\"tel_no\":\"" + username + "\"";
            }
            if (CurrentLoginAccount.GIONEE != mApp.getmCurrentLoginAccount()) {
                accountStatus += ",\"nick_name\":\"" + nickName + "\"";
            }
            if (currentPlayerInfo != null) {
                accountStatus += ",\"pid\":\"" + currentPlayerInfo.getPid() + "\"";
            }
            // the token is kept out of the log
            String loggedStatus = accountStatus + "}";
            // The log copy is closed before the token is added, so the token never reaches the
            // log. The token text is spliced in without quotes.
            if (token != null) {
                accountStatus += ",\"token\":" + token + "}";
            } else {
                accountStatus += "}";
            }
            Intent intent = new Intent();
            intent.putExtra("accountStatus", accountStatus);
            LogUtil.i("accountStatus = " + loggedStatus);
            return intent;
        }
        return null;
    }

    /**
     * Maps a server result code to a notificationMessage for showRegisterResultDialog. Example:
     * 1100 gives 3 (existing account), 1103 gives 2 (manual SMS registration), and any other code
     * gives 4, also manual.
     */
    public int getNotificationMessageByR(int resultCode) {
        int notificationMessage = 0;
        switch (resultCode) {
            case 1100:// 后台已存在该帐号。
                notificationMessage = 3;
                break;
            case 1103:
                // 存在重名的帐号
                // 提示手动短信注册
                notificationMessage = 2;
                break;
            default:
                // 手动短信注册
                notificationMessage = 4;
                break;
        }
        return notificationMessage;
    }

    public void setAuthCodeLayoutGone() {
    }

    public void showErrorInfo(String message) {
    }
}
