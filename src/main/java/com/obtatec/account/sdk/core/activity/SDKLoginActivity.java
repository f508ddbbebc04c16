/*
 * Runs a login screen shown as a dialog over an empty background layout: onCreate builds the
 * dialog, fills in the username and, when stored login info exists, starts an automatic login.
 * Password login, one-key SMS registration and captcha refresh requests go out through
 * CommandManager under the "LoginActivity" name. LoginHandler handles their result codes, updates
 * the form and starts the next request. For example, a login success (110) starts a token request,
 * and its success (120) sets the result intent and closes the dialog. setWaitingState and
 * removeWaitingState disable and re-enable the shared form widgets around each request.
 * Registration first runs checkSimState, which stores the ready SIM count that register then
 * switches on.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.inferface.CheckGvCodeInterface;
import com.obtatec.account.sdk.core.inferface.impl.CommonCheckGvCode;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.utils.ToastUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.evbeto.account.sdk.itf.vo.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKLoginActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG = "LoginActivity";
	/**
	 * Possible values of mReadySimcardCount, which register switches on; checkSimState counts at
	 * most two ready cards.
	 */
	private static final int DOUBLE_SIMCARD = 2;
	private static final int NO_SIMCARD = 0;
	private static final int ONE_SIMCARD = 1;
	/**
	 * Map keys read by SelectSimAdapter for each SIM row, next to the "simIcon" key set in
	 * register.
	 */
	private static final String SIM_ID = "simId";
	private static final String SIM_NAME = "simName";
	/**
	 * Both colors are parsed with Color.parseColor when the register button text is rebuilt in its
	 * default and pressed states.
	 */
	private static final String RIGISTER_BUTTON_ASSIST_DEFAULT_COLOR = "#FFFFFF";
	private static final String RIGISTER_BUTTON_ASSIST_PRESSED_COLOR = "#FFFFFF";
	/**
	 * Text sizes in sp for the first and second lines of the register button;
	 * buildRegisterButtionText converts them to pixels with sp2px.
	 */
	private static final int RIGISTER_BUTTON_MAIN_SIZE = 15;
	private static final int RIGISTER_BUTTON_ASSIST_SIZE = 9;
	/**
	 * The form widgets below are bound in initeLoginDialogView from the dialog layout, so they
	 * stay null until showLoginDialog has run.
	 */
	private EditText mUsernameEt;
	private EditText mPasswordEt;// 密码
	private EditText mAuthCodeInputEt;
	private Button mLoginBtn;
	private ImageView mAuthCodeIv;
	private ProgressBar mAuthCodePb;
	private TextView mRefreshGVCTv;
	private RelativeLayout mRegisterLl;
	private ProgressBar mLoginWaitingPb;// 登录按钮的等待转轮
	private ProgressBar mRegWaitingPb;// 一键注册按钮的等待转轮
	private ProgressBar mFillWidthLoginWaitingPb;// 满屏的登录按钮的等待转轮
	private ImageView mSinaLogin;
	private ImageView mTencentLoginLl;
	private Button mRegisterBtn;
	private Button mFillWidthLoginBtn;
	private TextView mForgetPasswordBt;
	private RelativeLayout mFillWidthLoginBtnFl;
	private RelativeLayout mAuthCodeLayout;
	private LinearLayout mBottomLinearlayout;
	private Button mLogin_more_image;
	private CustomDialog mDialog;
	private CustomDialog loginDialog;
	private ProgressDialog snsLoginingDialog;
	private CustomDialog selectSimDialog;
	private CustomDialog mManualRegisterDialog;
	/**
	 * Count of SIM cards whose radio is on and whose state is READY; checkSimState writes it and
	 * register reads it, so checkSimState must run first.
	 */
	private int mReadySimcardCount;
	private List<Object> mSimList;
	private SharedPreferences mSharedPreferences;// 存储用户信息
	private PlayerInfoRowEntity mPlayerInfoRowEntity;
	private AccountInfoMainRowEntity mAccountInfoMainRowEntity;
	/**
	 * Read from the "tn_editerable" intent extra (default true); when false the username field is
	 * disabled and focus goes to the password field.
	 */
	private boolean mEditerAble;// 是否允许更改Tn
	private CheckGvCodeInterface mCheckGvCodeInterface = new CommonCheckGvCode();

	/**
	 * Passed with the activity start time in the token request as the shortest time, in
	 * milliseconds, this screen stays visible.
	 */
	private static final long ACTIVITY_MIN_SHOW_TIME = 1500; // 本activity最短显示时间
	/**
	 * Set only when a token arrives (code 120), before the login dialog is cancelled, so that its
	 * cancel listener skips setSdkErrorCodeResult on a successful login.
	 */
	private boolean mBussinessSuceess = false;
	private String mIntentTn;
	private String mAppid;
	/**
	 * Captcha id from the last refresh; it goes into the next login request and onLogin clears it
	 * after sending, so each id is used once.
	 */
	private String mVid;
	/**
	 * Chosen in initeLoginDialogView from the "isShowRegister" extra; it decides which spinner
	 * login() shows while waiting.
	 */
	private BaseLoginButtonStrategy mLoginButtonStrategy;
	/**
	 * Captcha type reported by the server; null means login and refresh use "vtext".
	 */
	private String mVty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and theme are set before super.onCreate, because a window feature
		// cannot be requested once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(ResourceUtil.getStyleId("gn_account_sdk_Theme_FloatActivity"));
		super.onCreate(savedInstanceState);
		mHandler = new LoginHandler();
		mActivityName = TAG;
		// Holds "oldUsername" for pre-filling and the counters written by
		// DataStatisticsUtils.record.
		mSharedPreferences = this.getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
		mAppid = getIntent().getStringExtra("app_id");
		mIntentTn = getIntent().getStringExtra("tn");
		mEditerAble = getIntent().getBooleanExtra("tn_editerable", true);
		// The order matters: showLoginDialog binds the form fields and the login strategy, and
		// handleAutoLogin writes to mUsernameEt and calls autoLogin, which needs those fields.
		initView();
		showLoginDialog();
		handleAutoLogin();
		StatisticsManager.getInstance().addStatisticsByopenLoginPage(mAppid);
	}

	/**
	 * When AccountUtil has saved login info, puts its name in the username field and logs in with
	 * its uid and pass key, without asking for a password.
	 */
	private void handleAutoLogin() {
		LoginInfo loginInfo = AccountUtil.getLoginInfo(this);
		if (loginInfo != null) {
			mUsernameEt.setText(loginInfo.getName());
			autoLogin(loginInfo.getUid(), loginInfo.getPk());
		}
	}

	private void initView() {
		setContentView(ResourceUtil.getLayoutId("gn_account_sdk_null_layout"));// 这个界面只作为背景使用
	}

	/**
	 * Builds the result intent from the global login state as a hand-assembled JSON string. It
	 * returns null unless the status is LOGIN. The account type comes from the current login kind,
	 * and a nickname is added only for kinds other than GIONEE.
	 */
	protected Intent getResultIntent(String tn, String token) {
		LogUtil.i("getResultIntent()");
		AccountStatus status = mApp.getStatus();
		String userId = mApp.getUser_id();
		String username = mApp.getUsername();
		String accountType = null;
		String nickname = null;
		CurrentLoginAccount currentLoginAccount = mApp.getmCurrentLoginAccount();
		if (currentLoginAccount != null) {
			switch (currentLoginAccount) {
			case GIONEE:
				accountType = "gionee";
				break;
			case WEIBO:
				accountType = "weibo";
				nickname = mApp.getmWeiboNickName();
				break;
			case QQ:
				accountType = "qq";
				nickname = mApp.getTencentNickName();
				break;
			default:
				LogUtil.e(mApp.getmCurrentLoginAccount());
				break;
			}
		}
		// A player record is looked up only when tn is not empty; its pid is added to the JSON
		// only if the record is found.
		PlayerInfoRowEntity playerInfoRowEntity = null;
		if (!TextUtils.isEmpty(tn)) {
			playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getPlayerInfo(userId, tn);
		}

		if (AccountStatus.LOGIN == status) {
			// 已登录
			String accountStatus = "{\"status\":\"login\"," + "\"user_id\":\"" + userId + "\",\"account_type\":\""
					+ accountType;
			if (username != null) {
				accountStatus += ("\",\"tel_no\":" + "\"" + username);
			}

			if (CurrentLoginAccount.GIONEE != mApp.getmCurrentLoginAccount()) {
				accountStatus += ("\",\"nick_name\":" + "\"" + nickname);
			}
			if (playerInfoRowEntity != null) {
				accountStatus += "\",\"pid\":" + "\"" + playerInfoRowEntity.getPid();
			}
			if (token != null) {
				accountStatus += ("\",\"token\":" + token + "}");
			} else {
				accountStatus += "\"}";
			}
			Intent intent = new Intent();
			intent.putExtra("accountStatus", accountStatus);
			LogUtil.i("accountStatus ready, hasToken = " + (token != null));
			return intent;
		}
		return null;

	}

	/**
	 * Shows the existing login dialog again if it is hidden, or builds a new one if none exists
	 * yet. The register, SIM and social-login flows use it to return to the form.
	 */
	private void showLoginDialogAgain() {
		if (loginDialog != null) {
			if (!loginDialog.isShowing()) {
				loginDialog.show();
			}
		} else {
			showLoginDialog();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the handler registered under mActivityName from HandlerManager when the activity
		// pauses.
		HandlerManager.removeHandler(mActivityName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses every dialog that may still be showing so none outlives the activity; the
		// login dialog is dismissed, not cancelled, so its cancel listener does not run.
		if (selectSimDialog != null) {
			if (selectSimDialog.isShowing()) {
				selectSimDialog.dismiss();
			}
		}
		if (loginDialog != null) {
			if (loginDialog.isShowing()) {
				dismissLoginDialog();
			}
		}
		if (snsLoginingDialog != null) {
			if (snsLoginingDialog.isShowing()) {
				snsLoginingDialog.dismiss();
			}
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume: with no "app_id" extra, an alert offers only a button that
		// closes the screen.
		if (TextUtils.isEmpty(mAppid)) {
			GnSDKCommonUtils.showAlertDlg(SDKLoginActivity.this, -1, "", "APPID缺失，请关闭界面重试", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SDKLoginActivity.this.finish();
				}
			}, null, null);
		}
	}

	/**
	 * 点击外部关闭输入法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Any touch that ends on the activity itself, outside the dialog content, hides the soft
		// keyboard.
		if (MotionEvent.ACTION_UP == ev.getAction()) {
			closeKeyboard();
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// Back is routed to onBack, which only logs, so the back key does not close the activity
		// from here.
		onBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG, "resultCode=" + resultCode);

		// 找回密码后返回，用新密码登录
		if (requestCode == 998 && resultCode == 101) {
			String tn = data.getStringExtra("tel_no");
			String password = data.getStringExtra("password");
			login(tn, password, null);
			setTn(tn);
			setPassword(password);
			return;
		}

		// Any other RESULT_OK while logged in finishes with a shorter JSON holding only status,
		// user_id and tel_no.
		if (Activity.RESULT_OK == resultCode) {
			AccountStatus status = mApp.getStatus();
			String user_id = mApp.getUser_id();
			String tn = mApp.getUsername();
			if (AccountStatus.LOGIN == status) {
				// 已登录
				String message = "{\"status\":\"login\"," + "\"user_id\":\"" + user_id + "\"," + "\"tel_no\":"
						+ "\"" + tn + "\"}";
				LogUtil.i(TAG, message);
				Intent intent = new Intent();
				intent.putExtra("accountStatus", message);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
		// Request 101 with result 1004 shows the registration-success dialog with the stored
		// password; any other result for request 101 reopens the login dialog.
		if (101 == requestCode) {
			if (1004 == resultCode) {
				showRegisterResultDialog(0, mApp.getPassword(), null, null);
			} else {
				showLoginDialogAgain();
			}
		}
	}

	public String getmActivityName() {
		return mActivityName;
	}

	@Override
	public void onBack() {
		try {
			LogUtil.i(TAG, "onBack");
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Undoes setWaitingState: re-enables the form, hides all three spinners and lets the login
	 * dialog be cancelled again. Every handler branch that ends a request calls it.
	 */
	public void removeWaitingState() {
		mUsernameEt.setEnabled(true);
		mPasswordEt.setEnabled(true);
		mAuthCodeInputEt.setEnabled(true);
		mLoginBtn.setEnabled(true);
		mFillWidthLoginBtn.setEnabled(true);
		mRegisterBtn.setEnabled(true);
		mForgetPasswordBt.setEnabled(true);
		mLoginWaitingPb.setVisibility(View.GONE);
		mFillWidthLoginWaitingPb.setVisibility(View.GONE);
		mRegWaitingPb.setVisibility(View.GONE);
		mSinaLogin.setEnabled(true);
		mLogin_more_image.setEnabled(true);
		mTencentLoginLl.setEnabled(true);
		if (loginDialog != null) {
			loginDialog.setCancelable(true);
		}
		try {
			setProgressBarIndeterminateVisibility(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPasswordEtText(String text) {
		mPasswordEt.setText(text);
	}

	/**
	 * Sends a password login. The strategy first shows the right spinner and disables the form. A
	 * null captcha type is sent as "vtext", and vc may be null when no captcha is needed. TAG is
	 * passed as the command name, and it equals mActivityName after onCreate.
	 */
	public void login(String tn, String password, String vc) {
		mLoginButtonStrategy.setWaitState();
		if (mAppid != null) {
			LogUtil.i("appid is not null");
		}
		GSPLoginHttpParVo gspLoginHttpParVo;
		gspLoginHttpParVo = new GSPLoginHttpParVo(mAppid, mVid, mVty == null ? "vtext" : mVty, vc, password, tn, mChannel);
		gspLoginHttpParVo.setHost(true);
		CommandManager.gspLogin(TAG, gspLoginHttpParVo);
		mLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
	}

	/**
	 * Disables every form control and makes the login dialog non-cancellable, so a second request
	 * or closing the dialog cannot start while one is running. Only the given bar, if not null, is
	 * made visible.
	 */
	public void setWaitingState(ProgressBar bar) {
		mUsernameEt.setEnabled(false);
		mPasswordEt.setEnabled(false);
		mAuthCodeInputEt.setEnabled(false);
		mLoginBtn.setEnabled(false);
		mFillWidthLoginBtn.setEnabled(false);
		mRegisterBtn.setEnabled(false);
		mForgetPasswordBt.setEnabled(false);
		mSinaLogin.setEnabled(false);
		mTencentLoginLl.setEnabled(false);
		mLogin_more_image.setEnabled(false);
		if (loginDialog != null) {
			loginDialog.setCancelable(false);
		}
		if (bar != null) {
			bar.setVisibility(View.VISIBLE);
		}
	}

	public void setTn(String tn) {
		mUsernameEt.setText(tn);
	}

	public void setPassword(String password) {
		mPasswordEt.setText(password);
	}

	public void setVty(String vty) {
		mVty = vty;
	}

	public int getAuthCodeLayoutVisibility() {
		return mAuthCodeLayout.getVisibility();

	}

	public String getVty() {
		return mVty;
	}

	/**
	 * If setting the visibility throws, the captcha area is hidden instead.
	 */
	public void setAuthCodeLayoutVisibility(int val) {
		try {
			mAuthCodeLayout.setVisibility(val);
			mAuthCodeInputEt.setVisibility(val);
		} catch (Exception e) {
			mAuthCodeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The input becomes INVISIBLE rather than GONE, matching its initial state in
	 * initeLoginDialogView.
	 */
	public void setAuthCodeLayoutGone() {
		mAuthCodeLayout.setVisibility(View.GONE);
		mAuthCodeInputEt.setVisibility(View.INVISIBLE);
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
	 * Offers SMS-based registration instead of one-key registration. Both confirming and
	 * cancelling return to the login dialog, and confirming also clears notifications and opens
	 * the SMS registration view.
	 */
	private void showManualRegisterDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(SDKLoginActivity.this);
		builder.setTitle(ResourceUtil.getStringId("gn_account_yi_jian_zhu_ce"));
		builder.setMessage(ResourceUtil.getStringId("gn_account_manual_register_prompt"));
		builder.setPositiveButton(ResourceUtil.getStringId("gn_account_register_once"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				NotificationMgr.cancelAll();
				dialog.dismiss();
				showLoginDialogAgain();
				GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
			}

		});
		mManualRegisterDialog = builder.create();
		mManualRegisterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				showLoginDialogAgain();
			}
		});
		mManualRegisterDialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Shows the result of a one-key registration. Code 0 shows the new account and password and
	 * logs in on confirm. Codes 2, 4, 5 and 7 fall back to manual registration. Code 3 (account
	 * exists) can auto-login with u and pk. Any other code shows a status error with Retry and
	 * Cancel. The login dialog is dismissed first, and the branches that continue return to it.
	 */
	public void showRegisterResultDialog(int notificationMessage, final String password, final String u, final String pk) {
		cancelSoftKeyboard();
		dismissLoginDialog();
		GnSDKCommonUtils.cancelAllNotification();
		// Checked before a builder is created so code 2 never shows a result dialog; the switch
		// below also sends 2 to the same place.
		if (2 == notificationMessage) {
			showManualRegisterDialog();
			return;
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(SDKLoginActivity.this);
		// Retry and Cancel are the default buttons; cases 0 and 3 replace the positive button and
		// remove the negative one with a null label.
		builder.setPositiveButton(ResourceUtil.getStringId("gn_account_retry"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LogUtil.i(TAG, "positiveButton onclick");
				registerButtonClicked();
				showLoginDialogAgain();
			}
		});
		builder.setNegativeButton(ResourceUtil.getStringId("gn_account_cancel"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LogUtil.i(TAG, "NegativeButton onclick");
				// Cancel closes both this dialog and the activity's dialog through
				// dismissActivityDialog.
				mDialog.dismiss();
				GnSDKCommonUtils.dismissActivityDialog(SDKLoginActivity.this);
			}
		});

		switch (notificationMessage) {
		case 0:
			builder.setTitle(ResourceUtil.getStringId("gn_account_notification_register_success"));
			builder.setMessage(getString(ResourceUtil.getStringId("gn_account_account")) + mApp.getUsername()
					+ "\n" + getString(ResourceUtil.getStringId("gn_account_password")) + password);
			builder.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogUtil.i(TAG, "positiveButton onclick");
					mDialog.dismiss();
					showLoginDialogAgain();
					onLogin(mApp.getUsername(), password);
				}
			});
			builder.setNegativeButton(null, null);
			break;

		case 2:
		case 4:
		case 5:
		case 7:
			showManualRegisterDialog();
			return;
		case 3:
			builder.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
			builder.setMessage(ResourceUtil.getStringId("gn_account_register_fail_account_exist"));
			builder.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogUtil.i(TAG, "positiveButton onclick");
					mDialog.dismiss();
					// 自动登录一次
					if (!TextUtils.isEmpty(pk) && !TextUtils.isEmpty(u)) {
						showLoginDialogAgain();
						autoLogin(u, pk);
					}
				}
			});
			builder.setNegativeButton(null, null);
			break;
		default:
			builder.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
			builder.setMessage(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
			break;
		}

		// The dialog cannot be cancelled, so the user must use one of its buttons.
		mDialog = builder.create();
		mDialog.setCancelable(false);
		mDialog.show();
	}

	/**
	 * dismiss hides the login dialog without calling its cancel listener, while cancelLoginDialog
	 * below does call it. That listener records the error result unless login succeeded and then
	 * closes the activity's dialog.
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
	 * Used by the Retry button of the registration result dialog. It stops and records a statistic
	 * when there is no network, then requires at least one ready SIM before registering.
	 */
	private void registerButtonClicked() {
		boolean hasNetwork = Utils.isNetworkConnected();
		LogUtil.e("hasNetwork = " + hasNetwork);
		if (!hasNetwork) {
			Utils.handleNoNetWork();
			DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_no_network");
			return;
		}
		if (!checkSimState()) {
			return;
		}
		register();
	}

	/**
	 * The stored pass key is decoded before sending. As with login, the form is locked with the
	 * main login spinner until the handler answers.
	 */
	public void autoLogin(String u, String pk) {
		setWaitingState(mLoginWaitingPb);
		GSPAutoLoginHttpParVo parVo = new GSPAutoLoginHttpParVo(mAppid, u, PassKeyUtil.decodePasskey(pk), mChannel);
		parVo.setHost(true);
		CommandManager.gspAutoLogin(TAG, parVo);
		mLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
	}

	/**
	 * Unlike setWaitingState and removeWaitingState, this also toggles the captcha refresh link;
	 * it does not change any spinner.
	 */
	public void switchAction(boolean state) {
		mRegisterBtn.setEnabled(state);
		mLoginBtn.setEnabled(state);
		mSinaLogin.setEnabled(state);
		mTencentLoginLl.setEnabled(state);
		mUsernameEt.setEnabled(state);
		mPasswordEt.setEnabled(state);
		mForgetPasswordBt.setEnabled(state);
		mRefreshGVCTv.setEnabled(state);
		mAuthCodeInputEt.setEnabled(state);
		mLogin_more_image.setEnabled(state);
		if (loginDialog != null) {
			loginDialog.setCancelable(state);
		}
	}

	public void switchWaitWeibo(boolean state) {
		if (state) {
			showWeiboLoginingDialog();
		} else {
			dismissWeiboLoginingDialog();
		}
	}

	public void switchWaitTencent(boolean state) {
		if (state) {
			showQQLoginingDialog();
		} else {
			dismissQQLoginingDialog();
		}
	}

	private void showWeiboLoginingDialog() {
		showSnsLoginingDialog();
	}

	private void dismissWeiboLoginingDialog() {
		if (null != snsLoginingDialog) {
			snsLoginingDialog.dismiss();
		}
	}

	private void showQQLoginingDialog() {
		showSnsLoginingDialog();
	}

	private void dismissQQLoginingDialog() {
		if (null != snsLoginingDialog) {
			snsLoginingDialog.dismiss();
		}
	}

	/**
	 * One ProgressDialog is reused for both social-login kinds. It is set non-cancellable, so its
	 * cancel listener, which closes the login dialog and the activity's dialog, runs only if
	 * something cancels it in code.
	 */
	private void showSnsLoginingDialog() {
		if (null == snsLoginingDialog) {
			snsLoginingDialog = new ProgressDialog(SDKLoginActivity.this);
		}
		snsLoginingDialog.setMessage(getString(ResourceUtil.getStringId("gn_account_logining")));
		snsLoginingDialog.setCancelable(false);
		snsLoginingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoginDialog();
				GnSDKCommonUtils.dismissActivityDialog(SDKLoginActivity.this);
			}
		});
		snsLoginingDialog.show();
	}

	public void showErrorInfo(String errorInfo) {
	}

	/**
	 * Rejects null or empty names by focusing the field and showing an inline error; the caller
	 * trims the text first, so all-blank input fails too.
	 */
	private boolean checkUsername(String username) {
		if (null != username && !"".equals(username)) {
			return true;
		} else {
			mUsernameEt.requestFocus();
			mUsernameEt.setError(SDKLoginActivity.this.getString(ResourceUtil.getStringId("gn_account_login_accounts_not_null")));
			return false;
		}
	}

	private boolean checkPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			mPasswordEt.requestFocus();
			mPasswordEt.setError(SDKLoginActivity.this.getString(ResourceUtil.getStringId("gn_account_login_password_not_null")));
			return false;
		}
		return true;
	}

	/**
	 * Reads the form and logs in only if the name, password and captcha checks all pass and a
	 * network is present; the checks stop at the first failure, so only one field shows an error.
	 */
	private void onLogin() {
		String username = mUsernameEt.getText().toString().trim();
		String password = mPasswordEt.getText().toString();
		String authCode = mAuthCodeInputEt.getText().toString();

		if (checkUsername(username) && checkPassword(password) && mCheckGvCodeInterface.checkGvCode(mApp.getContext(), mAuthCodeLayout, mAuthCodeInputEt)) {
			boolean hasNetwork = Utils.isNetworkConnected();
			if (hasNetwork) {
				login(username, password, authCode);
				mVid = null;
			} else {
				Utils.handleNoNetWork();
			}
		}
	}

	/**
	 * Same checks as onLogin() but with given credentials, used after registration succeeds; the
	 * captcha still comes from the form field.
	 */
	private void onLogin(String username, String password) {
		String authCode = mAuthCodeInputEt.getText().toString();

		if (checkUsername(username) && checkPassword(password) && mCheckGvCodeInterface.checkGvCode(mApp.getContext(), mAuthCodeLayout, mAuthCodeInputEt)) {
			boolean hasNetwork = Utils.isNetworkConnected();
			if (hasNetwork) {
				login(username, password, authCode);
				mVid = null;
			} else {
				Utils.handleNoNetWork();
			}
		}
	}

	/**
	 * Needs checkSimState to have just set mReadySimcardCount. If a registration is already
	 * running it only shows a toast. With one ready card it registers on the slot of the last SIM
	 * whose radio is on, or slot 0 if none matches. With two, and only when isGNSupport is set, it
	 * shows a picker.
	 */
	private void register() {
		if (AccountService.isRegistering()) {
			ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_registering_please_wait"));
		} else {
			mSimList = GnSDKCommonUtils.getSimList();
			switch (mReadySimcardCount) {
			case NO_SIMCARD:
				showErrorInfo(getString(ResourceUtil.getStringId("gn_account_not_found_sim_card")));
				break;
			case ONE_SIMCARD:
				int selectId = 0;
				for (int i = 0; i < mSimList.size(); i++) {
					Object simInfo = mSimList.get(i);
					// getSubId's result is turned into text and parsed, so any numeric type it
					// returns becomes a long.
					if (GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong(GnSDKCommonUtils.getSubId(simInfo) + ""))) {
						selectId = GnSDKCommonUtils.getSlotId(simInfo);
					}
				}
				setWaitingState(mRegWaitingPb);
				mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_rigisting"));
				sendService(selectId);
				break;
			case DOUBLE_SIMCARD:
				List<Map<String, ?>> items = new ArrayList<Map<String, ?>>();
				if (isGNSupport) {
					// Builds one row per ready card (indices 0 and 1), holding the icon, slot id
					// and display name under the keys the adapter reads.
					for (int age = 0; age < mReadySimcardCount; ++age) {
						Object simInfo = mSimList.get(age);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("simIcon", GnSDKCommonUtils.getIconRes(simInfo, this));
						map.put(SIM_ID, GnSDKCommonUtils.getSlotId(simInfo));
						map.put(SIM_NAME, GnSDKCommonUtils.getDisplayName(simInfo));
						items.add(map);
					}
					final SelectSimAdapter adapter = new SelectSimAdapter(mApp.getContext(), items);
					dismissLoginDialog();
					// The login dialog is dismissed first and the picker is posted to the next
					// message-loop turn, so it is shown after the dismissal.
					new Handler().post(new Runnable() {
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
	}

	/**
	 * 统计射频已开启且处于就绪状态的SIM卡数量，没有可用的卡时转到其他注册方式或提示错误
	 */
	private boolean checkSimState() {
		// Both states start as ABSENT and both radio flags as false, so an unread slot never
		// counts as ready. On a single-SIM path only the first pair is filled.
		int simCount = NO_SIMCARD;
		boolean simStateIsRadioOn = false;
		boolean simStateIsRadioOn2 = false;

		int simState = TelephonyManager.SIM_STATE_ABSENT;
		int simState2 = TelephonyManager.SIM_STATE_ABSENT;
		TelephonyManager telephonyManager = (TelephonyManager) mApp.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			simCount = GnSDKCommonUtils.getSimCount(telephonyManager);
		} catch (Exception e) {
			simCount = 1;
			e.printStackTrace();
		} catch (Error e) {
			simCount = 1;
			e.printStackTrace();
		}

		LogUtil.e("isDoubleSim = " + simCount);
		if (simCount == 2) {
			boolean isGnSim = false;
			mSimList = GnSDKCommonUtils.getSimList();
			// A non-empty SIM list means per-subscription data is available. If the list is empty,
			// only the slot states are read, both radio flags stay false, and the count below is
			// 0.
			if (mSimList.size() != 0) {
				isGnSim = true;
			}

			if (isGnSim) {
				for (int index = 0; index < mSimList.size(); index++) {
					if (index == 0) {
						simState = GnSDKCommonUtils.getSimState(telephonyManager, GnSDKCommonUtils.getSlotId(mSimList.get(0)));
						simStateIsRadioOn = GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong(GnSDKCommonUtils.getSubId(mSimList.get(0)) + ""));
					} else if (index == 1) {
						simState2 = GnSDKCommonUtils.getSimState(telephonyManager, GnSDKCommonUtils.getSlotId(mSimList.get(1)));
						simStateIsRadioOn2 = GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong(GnSDKCommonUtils.getSubId(mSimList.get(1)) + ""));
					} else {
						LogUtil.e("卡数量异常");
					}
				}
			} else {
				simState = GnSDKCommonUtils.getSimState(telephonyManager, 0);
				simState2 = GnSDKCommonUtils.getSimState(telephonyManager, 1);
			}

		} else {
			simState = telephonyManager.getSimState();
			simStateIsRadioOn = GnSDKCommonUtils.isRadioOn();
		}

		LogUtil.i("simState=" + simState + ";simState2=" + simState2 + ";simStateIsRadioOn=" + simStateIsRadioOn + ";simStateIsRadioOn2=" + simStateIsRadioOn2);

		// A card counts only when its radio is on and its state is READY. For example, slot 0
		// READY with radio on and slot 1 ABSENT gives 1, so register uses the single-card branch.
		mReadySimcardCount = 0;
		if (simStateIsRadioOn && TelephonyManager.SIM_STATE_READY == simState) {
			mReadySimcardCount++;
		}
		if (simStateIsRadioOn2 && TelephonyManager.SIM_STATE_READY == simState2) {
			mReadySimcardCount++;
		}

		// Returns true only when at least one card is ready. Otherwise it shows the airplane-mode
		// toast, opens SMS registration when both slots are absent or unknown, or reports an
		// unknown SIM state when a radio is on. In all these cases it returns false.
		if (mReadySimcardCount > 0) {
			LogUtil.i(TAG, "有sim卡");
			return true;
		}

		else if (Utils.isAirplaneMode(SDKLoginActivity.this)) {
			ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_airplaneMode_cannot_register"));
			LogUtil.i(TAG, "飞行模式");
			DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_airplane_mode");

		} else if ((simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) && (simState2 == TelephonyManager.SIM_STATE_ABSENT || simState2 == TelephonyManager.SIM_STATE_UNKNOWN)) {
			GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());

		} else {
			if (simStateIsRadioOn || simStateIsRadioOn2) {
				showErrorInfo(getString(ResourceUtil.getStringId("gn_account_sim_state_unknown")));
				LogUtil.i(TAG, "有sim卡，但sim卡状态异常");
				DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_unknow");
			} else {
				GnSDKCommonUtils.openSmsDownRegisterView(this);
			}

		}
		return false;
	}

	private void refreshGvc() {
		// The manual refresh link always asks for the "vtext" type, unlike the automatic refresh
		// in case 10, which uses mVty.
		RefreshGVCHttpParVo httpParVo = new RefreshGVCHttpParVo("vtext");
		CommandManager.refreshGVC(mActivityName, httpParVo);
	}

	private void sendService(final int simId) {
		DataStatisticsUtils.record(this.mSharedPreferences, "stat_click_register");
		// Records a click statistic, then starts one-key registration on the chosen slot; the
		// result comes back to LoginHandler as code 0.
		CommandManager.oneKeyRegister(TAG, simId, new GetOneKeyRegisterResultHttpParVo("", true));
	}

	private void showSelectSimDialog(SelectSimAdapter adapter, final List<Object> simList) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_select_sim_dialog"), null);
		ListView selectSimDilogLv = (ListView) view.findViewById(ResourceUtil.getId("select_sim_dilog_lv"));
		selectSimDilogLv.setAdapter(adapter);
		CustomDialog.Builder builder = new CustomDialog.Builder(SDKLoginActivity.this);
		builder.setTitle(ResourceUtil.getStringId("gn_account_select_sim"));
		builder.setCancelable(true);
		builder.setContentView(view);
		// The dialog is kept in a local final variable so the item listener can dismiss it; the
		// field of the same name is not assigned here.
		final CustomDialog selectSimDialog = builder.create();
		selectSimDialog.setCanceledOnTouchOutside(false);
		selectSimDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				showLoginDialogAgain();
			}
		});
		selectSimDilogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int clickSimId = GnSDKCommonUtils.getSlotId(simList.get(position));
				LogUtil.d(TAG, "simInfo.mSelectedSimId=" + clickSimId + ",mDisplayName=" + GnSDKCommonUtils.getDisplayName(simList.get(position)));
				selectSimDialog.dismiss();
				setWaitingState(mRegWaitingPb);
				mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_registering"));
				sendService(clickSimId);
				showLoginDialogAgain();
			}
		});
		selectSimDialog.show();
	}

	/**
	 * Inflates the form, binds its widgets through initeLoginDialogView and shows it as a dialog
	 * that is not closed by touching outside. Cancelling it ends the activity's dialog and, unless
	 * a token was obtained, first records the SDK error code.
	 */
	private void showLoginDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_login_fragment_l"), null);
		CustomDialog.Builder builder = new CustomDialog.Builder(SDKLoginActivity.this);
		initeLoginDialogView(view);
		builder.setTitle(ResourceUtil.getStringId("gn_account_login_amigo_account"));
		builder.setCancelable(true);
		builder.setContentView(view);
		loginDialog = builder.create();
		loginDialog.setCanceledOnTouchOutside(false);
		loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (!mBussinessSuceess) {
					setSdkErrorCodeResult();
				}
				GnSDKCommonUtils.dismissActivityDialog(SDKLoginActivity.this);
			}
		});
		loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The first back press while a registration is running is consumed and shows a
				// wait toast; every other key goes on to the dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (AccountService.isRegistering()) {
						mApp.showToast(ResourceUtil.getStringId("gn_account_registering_please_wait"));
						return true;
					}
				}
				return false;
			}
		});
		showDialog(loginDialog);
	}

	/**
	 * Handles the codes that CommandManager requests produce. Each branch that ends a request
	 * resets the form, and login success (110) chains into a token request. Any exception resets
	 * the form and button texts so the screen is not left locked.
	 */
	class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Updates the SDK error code from every message before dispatching, so the last
				// failure is what setSdkErrorCodeResult reports if the dialog is cancelled.
				mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
				LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
				int arg1 = msg.what;
				Bundle data = msg.getData();
				boolean isWillVerifyGVC = data.containsKey("vmt");
				boolean isShowCode = data.containsKey("vda");
				String errorInfo;
				// A missing "info" text falls back to a generic error string, so the toasts below
				// always have text.
				if (data.getString("info") == null) {
					errorInfo = getResources().getString(ResourceUtil.getStringId("gn_account_unusual"));
				} else {
					errorInfo = data.getString("info");
				}
				switch (arg1) {
				case 0: // 一键注册结果
					registerButtonSetDefaultText();
					// Uses "notificationMessage" when present; otherwise the server code "r" is
					// mapped by getNotificationMessageByR, e.g. r=1100 gives 3 (account exists).
					int notificationMessage = data.containsKey("notificationMessage") ? data.getInt("notificationMessage") : getNotificationMessageByR(data
							.getInt("r"));
					removeWaitingState();
					showRegisterResultDialog(notificationMessage, mApp.getPassword(), data.getString("u"), data.getString("pk"));
					break;

				case 100: // 注册成功
					LogUtil.i(TAG, "REGISTER_SUCCESS");
					registerButtonSetDefaultText();
					int registerResult = data.getInt("notificationMessage");
					String password = data.getString("password");
					removeWaitingState();
					showRegisterResultDialog(registerResult, password, null, null);
					break;

				case 101: // 注册短信已发送
					removeWaitingState();
					ToastEnumUtil.builder.displayLong(ResourceUtil.getStringId("gn_account_sms_send_ok_please_wait"));
					break;

				case 110: // 登录成功，继续获取token

					// Without an app id there is no token to fetch, so the result is set at once
					// without a token and the dialog is cancelled.
					if (mAppid == null) {
						removeWaitingState();
						setResult(Activity.RESULT_OK, getResultIntent(null, null));
						cancelLoginDialog();
						mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
					} else {
						mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
						// No stored player for this app id means no token request; the form is
						// only unlocked.
						if (mPlayerInfoRowEntity == null) {
							removeWaitingState();
							mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
						} else {
							mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
							// The player exists but its account record does not: the session is
							// logged out and the screen closes.
							if (mAccountInfoMainRowEntity == null) {
								ToastUtil.showLongToast(ResourceUtil.getStringId("gn_account_data_error"));
								AccountUtil.logout();
								finish();
								return;
							}
							GioneeAccount.getInstance(SDKLoginActivity.this.getApplicationContext()).callPhoneAutoLoginTask(
									SDKLoginActivity.this.getApplicationContext(), GNAccountSDKApplication.getInstance().getUser_id(),
									GNAccountSDKApplication.getInstance().getPass_key());
							// The token request uses the stored user id and decoded pass key, plus
							// the start time and minimum display time, so the reply (120) can be
							// held until the screen has shown for ACTIVITY_MIN_SHOW_TIME.
							GetTokenHttpParVo parVo = new GetTokenHttpParVo(mAppid, null);
							parVo.setU(mPlayerInfoRowEntity.getU());
							parVo.setPk(PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
							parVo.setStartTime(mCreatTime);
							parVo.setMinStayTime(ACTIVITY_MIN_SHOW_TIME);
							CommandManager.getToken(mActivityName, parVo);
						}
					}

					break;

				case 80: // 显示错误信息
					removeWaitingState();
					String errorInfo1 = data.getString("info");
					Toast.makeText(getApplication(), errorInfo1, Toast.LENGTH_SHORT).show();
					break;

				case 20: // 登录失败
					removeWaitingState();
					mApp.showToast(errorInfo);
					mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
					break;

				case 330: // 微博登录失败
					LogUtil.e("LOGIN_SINA_WEIBO_FAIL");
					switchAction(true);
					switchWaitWeibo(false);
					Bundle data2 = msg.getData();
					if (data2.containsKey("info")) {
						Toast.makeText(getApplicationContext(), data2.getString("info"), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "weibo login fail", Toast.LENGTH_LONG).show();
					}
					showLoginDialogAgain();
					break;

				case 430: // QQ登录失败
					LogUtil.e("LOGIN_SINA_Tencent_FAIL");
					switchAction(true);
					switchWaitTencent(false);
					Bundle data3 = msg.getData();
					if (data3.containsKey("info")) {
						Toast.makeText(getApplicationContext(), data3.getString("info"), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "Tencent login fail", Toast.LENGTH_LONG).show();
					}
					showLoginDialogAgain();
					break;

				case 120: // 获取token成功
					removeWaitingState();

					String token = data.getString("token");
					// Must be set before cancelLoginDialog, whose cancel listener would otherwise
					// record an SDK error for a successful login.
					mBussinessSuceess = true;
					setResult(Activity.RESULT_OK, getResultIntent(mAccountInfoMainRowEntity, mPlayerInfoRowEntity, token));
					cancelLoginDialog();
					mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
					break;
				case 180: // 刷新验证码结果，有图片时显示
					removeWaitingState();
					// The image is shown only when the reply carries "vda". It is base64 text
					// decoded with the DEFAULT flag (0) into a bitmap, and "vid" is kept for the
					// next login.
					if (isShowCode) {
						setAuthCodeLayoutVisibility(View.VISIBLE);
						getAuthPicSucess();
						setAuthCodeInputEtText("");
						String vda = data.getString("vda");
						String vid = data.getString("vid");
						setVid(vid);
						byte[] mAuthCodeBytes = Base64.decode(vda, 0);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(mAuthCodeBytes, 0, mAuthCodeBytes.length);
						setAuthCodeIv(decodedByte);
					}
					break;
				case 10: // 登录失败，需要验证码时刷新验证码
					removeWaitingState();
					mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
					// Error texts are compared with resource strings to choose the toast. A wrong
					// password clears the field. A wrong captcha while the captcha area is hidden
					// shows the risk-account message instead.
					if (getResources().getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd")).equals(errorInfo)) {
						mPasswordEt.setText("");
						setPasswordEtText("");
						mApp.showToast(errorInfo);
					} else if (getResources().getString(ResourceUtil.getStringId("gn_account_error_auth_code")).equals(errorInfo)) {
						if (getAuthCodeLayoutVisibility() == View.VISIBLE) {
							mApp.showToast(errorInfo);
						} else {
							mApp.showToast(getString(ResourceUtil.getStringId("gn_account_risk_account")));
						}
					} else {
						mApp.showToast(errorInfo);
					}
					// The "vmt" key means the server wants a captcha. Its "vty" is stored if sent,
					// and a refresh is requested with it, or "vtext" if none is known. The reply
					// arrives as code 180. Without "vmt" the captcha area is hidden.
					if (isWillVerifyGVC) {
						if (data.containsKey("vty")) {
							String vty = data.getString("vty");
							setVty(vty);
						}
						String authVty = getVty() == null ? "vtext" : getVty();
						gettingAuthPic();
						CommandManager.refreshGVC(mActivityName, new RefreshGVCHttpParVo(authVty));
					} else {
						setAuthCodeLayoutGone();
					}

					break;
				default:
					LogUtil.e(TAG, "handleMessage() error");
					break;
				}
			} catch (Exception e) {
				try {
					removeWaitingState();
					registerButtonSetDefaultText();
					mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
					LogUtil.e(e);
				} catch (Exception e1) {
					LogUtil.e(e1);
				}
			}
		}
	}
	/**
	 * Binds every form widget and its click handler, fills in the username, picks the login-button
	 * layout and strategy from the "isShowRegister" extra, and sets up the register button text.
	 * The methods that touch the form need this to have run first.
	 */
	private void initeLoginDialogView(View layout) {
		mRegisterBtn = (Button) layout.findViewById(ResourceUtil.getId("register_button"));
		registerButtonSetDefaultText();

		mRegisterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsManager.getInstance().clickOneKeyRegister(mAppid);
				boolean hasNetwork = Utils.isNetworkConnected();
				if (!hasNetwork) {
					Utils.handleNoNetWork();
					return;
				}
				// When the device cannot send SMS, the SMS registration view opens instead of
				// one-key registration.
				if (GnSDKCommonUtils.canNotSendSms(getApplicationContext())) {
					GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
					return;
				}
				if (!checkSimState()) {
					return;
				}
				register();
			}
		});
		mLoginBtn = (Button) layout.findViewById(ResourceUtil.getId("login_button"));
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsManager.getInstance().clickLoginButon(mAppid);
				onLogin();
			}
		});
		mFillWidthLoginBtn = (Button) layout.findViewById(ResourceUtil.getId("fill_width_login_button"));
		mFillWidthLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLogin();
			}
		});
		mSinaLogin = (ImageView) layout.findViewById(ResourceUtil.getId("sina_ll"));
		mSinaLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mFillWidthLoginBtnFl = (RelativeLayout) layout.findViewById(ResourceUtil.getId("fill_width_login_fl"));

		mUsernameEt = (EditText) layout.findViewById(ResourceUtil.getId("username_edittext"));
		mPasswordEt = (EditText) layout.findViewById(ResourceUtil.getId("password_edittext"));
		Utils.setPasswordEtRawInputType(mPasswordEt);
		mAuthCodeInputEt = (EditText) layout.findViewById(ResourceUtil.getId("auth_code_input_et"));
		mAuthCodeInputEt.setVisibility(View.INVISIBLE);
		mForgetPasswordBt = (TextView) layout.findViewById(ResourceUtil.getId("forget_password_textview"));
		mForgetPasswordBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GnSDKCommonUtils.openForgetPasswordWeb(SDKLoginActivity.this);
			}
		});
		mRefreshGVCTv = (TextView) layout.findViewById(ResourceUtil.getId("auth_code_change_tv"));
		mRefreshGVCTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gettingAuthPic();
				refreshGvc();
			}
		});
		mBottomLinearlayout = (LinearLayout) layout.findViewById(ResourceUtil.getId("bottom_linearlayout"));
		mAuthCodePb = (ProgressBar) layout.findViewById(ResourceUtil.getId("auth_code_pb"));
		mAuthCodeIv = (ImageView) layout.findViewById(ResourceUtil.getId("auth_code_iv"));
		mAuthCodeLayout = (RelativeLayout) layout.findViewById(ResourceUtil.getId("auth_code_layout"));
		mLoginWaitingPb = (ProgressBar) layout.findViewById(ResourceUtil.getId("wait_pb"));
		mRegWaitingPb = (ProgressBar) layout.findViewById(ResourceUtil.getId("register_wait_pb"));
		mFillWidthLoginWaitingPb = (ProgressBar) layout.findViewById(ResourceUtil.getId("fill_width_wait_pb"));
		mLogin_more_image = (Button) layout.findViewById(ResourceUtil.getId("login_more"));
		mLogin_more_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLogin_more_image.setVisibility(View.GONE);
				showMoreLoginAnimation();
			}
		});

		// The saved username is filled in first and then replaced by the intent's "tn" when that
		// is non-empty.
		String oldUserName = mSharedPreferences.getString("oldUsername", "");
		mUsernameEt.setText(oldUserName);
		if (!mEditerAble) {
			mUsernameEt.setEnabled(false);
			passwordEtRequestFocus();
		}
		if (!TextUtils.isEmpty(mIntentTn)) {
			mUsernameEt.setText(mIntentTn);
		}
		mTencentLoginLl = (ImageView) layout.findViewById(ResourceUtil.getId("qq_ll"));
		mTencentLoginLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Focus goes to the password field when a username was saved. Together with the
		// non-editable case above, both delayed focus requests can be queued.
		if (!TextUtils.isEmpty(oldUserName)) {// 如果oldUserName不为空，密码输入框获取焦点
			passwordEtRequestFocus();
		} else {// 如果oldUserName为空，用户名输入框获取焦点
			userNameEtRequestFocus();
		}

		mRegisterLl = (RelativeLayout) layout.findViewById(ResourceUtil.getId("register_ll"));
		boolean isShowRegister = getIntent().getBooleanExtra("isShowRegister", true);
		// With registration shown, the normal login button and its spinner are used. Otherwise the
		// full-width button and its spinner are used and the register row is hidden.
		if (isShowRegister) {
			mRegisterLl.setVisibility(View.VISIBLE);
			mBottomLinearlayout.setVisibility(View.VISIBLE);
			mFillWidthLoginBtnFl.setVisibility(View.GONE);
			mLoginButtonStrategy = new ShowRegisterButtonLoginButtonStrategy();
		} else {
			mLoginButtonStrategy = new BaseLoginButtonStrategy();
			mFillWidthLoginBtnFl.setVisibility(View.VISIBLE);
			mFillWidthLoginBtn.setTextColor(Color.WHITE);
			mRegisterLl.setVisibility(View.INVISIBLE);
			mBottomLinearlayout.setVisibility(View.GONE);
		}

		showSoftKeyboard();
		mLogin_more_image.setVisibility(View.INVISIBLE);

		if (getIntent().getBooleanExtra("passwordRegister", false)) {
			String registText = getString(ResourceUtil.getStringId("gn_account_register_new_member2"));
			// Register labels longer than 10 characters are shrunk to 11 sp so they fit the
			// button.
			if (registText.length() > 10) {
				mRegisterBtn.setTextSize(11);
			}
			mRegisterBtn.setText(registText);
		} else {
			// On every touch event the styled text is rebuilt in the pressed or default color;
			// returning false lets the click still reach the button.
			mRegisterBtn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (mRegisterBtn.isPressed()) {
						registerButtonSetActionDownText();
					} else {
						registerButtonSetDefaultText();
					}

					return false;
				}
			});
		}
	}

	/**
	 * Waits about 100 ms on a background thread, then asks for focus on the UI thread, so the
	 * request runs after the work currently queued for the dialog.
	 */
	private void passwordEtRequestFocus() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					LogUtil.e(e);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPasswordEt.requestFocus();
					}
				});
			}
		}).start();
	}

	private void userNameEtRequestFocus() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					LogUtil.e(e);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mUsernameEt.requestFocus();
					}
				});
			}
		}).start();
	}

	private void registerButtonSetDefaultText() {
		buildRegisterButtionText(Color.parseColor(RIGISTER_BUTTON_ASSIST_DEFAULT_COLOR));
	}

	private void registerButtonSetActionDownText() {
		buildRegisterButtionText(Color.parseColor(RIGISTER_BUTTON_ASSIST_PRESSED_COLOR));
	}

	/**
	 * Splits the resource text at its first newline into a main line and a second line, and sizes
	 * them 15 sp and 9 sp. For "Register\nby SMS" (length 15) the main span is 0..8 and the second
	 * 9..15. If there is no newline, mainEnd is -1, setSpan throws, and the plain text is set
	 * unstyled.
	 */
	private void buildRegisterButtionText(int assistTextColor) {
		String s = getResources().getString(ResourceUtil.getStringId("gn_account_one_key_register_send_sms"));
		int mainStart = 0;
		int mainEnd = s.indexOf("\n");
		int assistStart = s.indexOf("\n") + "\n".length();
		int assistEnd = s.length();

		Spannable spannable = new SpannableString(s);
		try {
			spannable.setSpan(new AbsoluteSizeSpan(GnSDKCommonUtils.sp2px(getApplicationContext(), RIGISTER_BUTTON_MAIN_SIZE)), mainStart, mainEnd,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			spannable.setSpan(new AbsoluteSizeSpan(GnSDKCommonUtils.sp2px(getApplicationContext(), RIGISTER_BUTTON_ASSIST_SIZE)), assistStart, assistEnd,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// Below API level 21 only the second line gets the given color; from 21 on the white
			// resource color is used instead.
			if (Build.VERSION.SDK_INT < 21) {
				spannable.setSpan(new ForegroundColorSpan(assistTextColor), assistStart, assistEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				spannable.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceUtil.getColorId("gn_account_white"))), mainStart, mainEnd,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spannable.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceUtil.getColorId("gn_account_white"))), assistEnd, assistEnd,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		mRegisterBtn.setText(spannable);
	}

	/**
	 * Shows the captcha spinner in place of the image while a refresh is running; getAuthPicSucess
	 * swaps them back when the image arrives.
	 */
	private void gettingAuthPic() {
		mAuthCodePb.setVisibility(View.VISIBLE);
		mAuthCodeIv.setVisibility(View.GONE);
	}

	private void getAuthPicSucess() {
		mAuthCodePb.setVisibility(View.GONE);
		mAuthCodeIv.setVisibility(View.VISIBLE);
	}

	private void showMoreLoginAnimation() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Maps the server code from a one-key registration reply to a dialog code: 1100 gives 3
	 * (account exists), 1103 gives 2 (manual registration), and anything else, e.g. 1200, gives 4,
	 * which also leads to manual registration.
	 */
	public int getNotificationMessageByR(int value) {
		int notificationMessage = 4;
		switch (value) {
		case 1100:
			notificationMessage = 3;
			break;
		case 1103:
			notificationMessage = 2;
			break;
		default:
			break;
		}
		return notificationMessage;
	}

	@Override
	protected boolean isDialogActivity() {
		return true;
	}

	/**
	 * Used when the register button is shown: waiting uses the spinner next to the normal login
	 * button.
	 */
	public class ShowRegisterButtonLoginButtonStrategy extends BaseLoginButtonStrategy {

		@Override
		public void setWaitState() {
			setWaitingState(mLoginWaitingPb);
		}
	}

	/**
	 * Used when registration is hidden: waiting uses the spinner of the full-width login button.
	 */
	public class BaseLoginButtonStrategy {

		public void setWaitState() {
			setWaitingState(mFillWidthLoginWaitingPb);
		}
	}
}
