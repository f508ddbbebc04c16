package com.evbeto.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.richie.gioneesotest.AccProtect;
import com.richie.gioneesotest.AntAccTeeUtil;
import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.core.NotifycationType;
import com.evbeto.account.sdk.core.activity.SDKPersonalDataActivity;
import com.evbeto.account.sdk.itf.listener.IsLoginedListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccountBaseListener;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.evbeto.account.sdk.itf.task.potrait.UploadPotraitTask;
import com.evbeto.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.evbeto.account.sdk.itf.utils.Function;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.utils.SSUIUtil;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.evbeto.account.sdk.itf.vo.request.RequestAuthenticationVo;

import org.json.JSONObject;

import java.util.HashMap;

public class SSUIAccount {
	public static Context mContext;

	public static HashMap<Integer, SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, SSUIAccountBaseListener>();

	private String mAppId;
	private static Boolean PRO_ENV = true;

	// 用于标记统一登录渠道来源
	private static String mChannel = "";

	/**
	 * 识别当前SSUIaccount的版本是否支持指定功能
	 * 
	 * @param context
	 * @param f
	 * @return
	 */
	public boolean isFunctionExist(Context context, Function f) {
		switch (f) {
		case GET_USER_RANK:
			// Plain String.compareTo orders version names character by character, not numerically,
			// so a name like "4.0.10" sorts below "4.0.4.a".
			return SSUIUtil.getAppVersionName(context, "com.evbeto.account").compareTo("4.0.4.a") >= 0;
		case PERSONAL_ACTIVITY:
			// The SDK's own profile screen counts only when the account app is absent; with the
			// app installed but lacking the profile action, this returns false.
			return isPersonalActivityExist(context, "com.evbeto.account") || (isPersonalActivityExist(context, context.getPackageName()) && !isSSUIAccountInstalled(context)) ? true
					: false;
		case UPLOAD_POTRAIT:
			return isSupportKey(context, "SUPPORT_UPLOAD_POTRAIT");
		default:
			return false;
		}

	}

	public static Boolean mTestIsAccountApkNotInstalled = false;

	public static void setSSUIAccountAPKInstalledFalse() {
		mTestIsAccountApkNotInstalled = true;
	}

	private boolean isPersonalActivityExist(Context context, String packageName) {
		// The test flag makes the account app look missing for the profile check only; other
		// install checks are not affected by it.
		if (mTestIsAccountApkNotInstalled && "com.evbeto.account".equals(packageName)) {
			LogUtil.i("mTestIsAccountApkInstalled=" + mTestIsAccountApkNotInstalled);
			return false;
		}

		Intent intent = new Intent("com.evbeto.account.action.TO_PROFILE_VIEW");
		intent.setPackage(packageName);
		// resolveActivity returns null when no activity in the given package handles the action,
		// so this asks whether that package offers the profile screen.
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
		// With the account app installed its ContentProvider is the source; otherwise the values
		// come from the in-process core account.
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
		try {
			LoginInfo info = new LoginInfo();
			info.setGv(GioneeCoreAccount.getInstance().getGv());
			info.setUr(GioneeCoreAccount.getInstance().getUr());
			return info;
		} catch (Exception e) {
			LogUtil.e(e);
		}

		// Returns null when the core account throws, so callers must handle a null LoginInfo.
		return null;
	}

	/**
	 * 从账号APK的ContentProvider获取ur和gv
	 * 
	 * @return
	 */
	private LoginInfo getUrInfoFromAccountApk() {
		Cursor cursor = null;
		try {
			LoginInfo info = new LoginInfo();
			Uri uri = Uri.parse("content://com.evbeto.account/getUrInfo");
			// This uses the static mContext, not a passed Context, so mContext must be set before
			// the call or the query throws and null is returned.
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);

			// The moveToFirst result is not checked; with an empty cursor the following getString
			// throws and the method returns null.
			cursor.moveToFirst();

			// Both columns are stored as strings; a non-numeric value throws NumberFormatException
			// and the method returns null.
			int ur = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ur")));
			int gv = Integer.parseInt(cursor.getString(cursor.getColumnIndex("gv")));

			info.setUr(ur);
			info.setGv(gv);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("ssuiAccountSDK", e.toString());
		} finally {
			// The cursor is closed on every path, including when parsing fails.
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
		try {
			Intent intent = new Intent("gn.account.MofifyPassword");
			intent.setPackage("com.evbeto.account");
			// A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so
			// the flag is added only in that case.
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
		// The request code stored in the listener map must match the one passed to
		// startActivityForResult so the result can find its listener: 231 for the account app, 224
		// for the SDK screen.
		if (isPersonalActivityExist(activity, "com.evbeto.account")) {
			GioneeAccountBaseListenerMap.put(231, resultListener);
			Intent intent = new Intent("com.evbeto.account.action.TO_PROFILE_VIEW");
			intent.setPackage("com.evbeto.account");
			activity.startActivityForResult(intent, 231);
		} else if (isPersonalActivityExist(activity, activity.getPackageName())) {
			// Code 224 is also the key used by callLoginOutV2, so a later call with either method
			// replaces the listener stored by the other.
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
		Intent intent = new Intent();
		intent.setAction("com.evbeto.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION");
		intent.putExtra("notifycation_type", NotifycationType.LOGIN_SUCESS);
		intent.putExtra("app_id", appid);
		// This broadcast has no target package, unlike notifyRegistered, so any registered
		// receiver can get the app id.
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
			// This check always returns true, so the local logout branch below is never reached.
			if (isSSUIAccountLargerThan3_1_1(context)) {
				LogUtil.i("isSSUIAccountSupport");
				// The listener is stored before startActivity so it is present when AssistActivity
				// runs task 224; the second put repeats the same entry.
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
			// Failures are logged with a fixed message only, and verifyListener is not called on
			// this path.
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
		// With the account app installed, login goes through it; otherwise the main account is
		// logged in locally.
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

		try {
			PackageManager packageManager = context.getPackageManager();
			int versionCode = packageManager.getPackageInfo("com.evbeto.account", 0).versionCode;
			LogUtil.i("com.evbeto.account", "versionCode=" + versionCode);
			// Only versions above 2003010900 support logout in the app.
			return versionCode > 2003010900;
		} catch (Exception e) {
			LogUtil.i("没有账号");
			// A missing account package counts as supporting logout, because then the SDK logs out
			// by itself.
			return true;
		}

	}

	/**
	 * 开启防盗校验
	 */
	public void verifyAntiStolen(Context context, VerifyListener verifyListener) {
		// The listener key and the "task" extra must both be 11002 so AssistActivity can find the
		// listener for this task.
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

		// Without TEE support nothing is cleared and 0 is returned without calling into
		// AntAccTeeUtil.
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
		new UploadPotraitTask(context, resultListener, bitmap).execute();
	}

	/**
	 * 判断SSUIAccount是否支持统一登录channel，当前总是返回true
	 */
	public static boolean isSSUIAccountChannelSupport(Context context) {
		return true;
	}
	
	
	/**
	 * 识别账号版本是否支持gvc，当前总是返回true
	 */
	public static boolean hasGvcLoginInterface(Context context) {
		return true;
	}
	
	
	/**
	 * 识别账号版本是否大于3.1.1，当前总是返回true
	 */
	public static boolean isSSUIAccountLargerThan3_1_1(Context context) {
		return true;
	}

	public void getRecoveredPhoneNumber(final Context context, final SSUIAccResultListener resultListener) {
		// Without TEE support the error is reported on the caller's thread, before any thread is
		// started.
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
					// The read runs off the main thread; each result is posted to the main looper
					// so the listener is always called there.
					final AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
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
			// The cursor is a field of the runnable so the finally block can close it after the
			// query succeeds.
			Cursor cursor;

			@Override
			public void run() {
				try {
					Uri uri = Uri.parse("content://com.obtatec.anti.stolen/antiStolenStatus");
					cursor = mContext.getContentResolver().query(uri, null, null, null, null);

					cursor.moveToFirst();

					// Only the string "1" counts as open; any other value, including null, reports
					// false.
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
							// onError receives null here, so listeners must not dereference the
							// error argument.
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

	public static void setEnv(boolean proEnv) {
		PRO_ENV = proEnv;
	}

	public boolean isMainThread() {
		return Looper.getMainLooper() == Looper.myLooper();
	}

	/**
	 * 根据请求参数选择登录或认证方式，参数组合不支持时抛出RuntimeException
	 */
	public void authentication(final Context context, final RequestAuthenticationVo vo, final LoginResultListener listener) {
		final String channel = vo.getChannel();
		final String appid = vo.getAppid();
		final boolean displayAuthentication = vo.isShowAuthenticationActivity(); // 是否显示认证界面
		final boolean displayLoginActivityIfNotLogin = vo.isShowLoginActivityIfAccountUnlogin(); // 账号未登录时是否显示登陆界面
		final boolean directToRegisterIfNotLogin = vo.isShowLoginingLayout(); // 是否显示登录中布局
		final boolean priorGameHallAccount = vo.isPriorGameHallAccount(); // 游戏大厅账号优先
		final boolean mIsLoginMainAccount = vo.isLoginMainAccount(); // 是否主账号登录

		// 主账号登录
		if (mIsLoginMainAccount) {
			// In main account mode, isShowLoginingLayout picks between the V2 and the plain main
			// account login.
			if (directToRegisterIfNotLogin) {
				loginMainAccountV2(context, appid, listener);
			} else {
				loginMainAccount(context, appid, listener);
			}
			return;
		}
		// Only four flag combinations are accepted, checked in this order; any other combination,
		// such as displayAuthentication without displayLoginActivityIfNotLogin, throws.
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
			// With game hall priority the channel is passed on even when it is empty.
			authenticationGameHall(context, appid, listener, directToRegisterIfNotLogin, channel);
		}
		else if (!displayAuthentication && !displayLoginActivityIfNotLogin && priorGameHallAccount) {
			authenticationForStandalone(context, appid, listener, directToRegisterIfNotLogin, channel);
		}
		else {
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
		Intent intent = new Intent();
		intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AuthenticationActivity");
		// JSONObject.quote escapes the number and adds the quotes, so the extra stays valid JSON
		// even with special characters in telNo.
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
		// The shared static channel is cleared first so that a channel set by an earlier game hall
		// call is not reused here.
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
		// mAppId is stored before the asynchronous check so it is set when the callbacks run.
		mAppId = appid;
		isAccountLoginByAppid(context, appid, new IsLoginedListener() {

			@Override
			public void onUnLogin() {
				// An unlogged account is reported as code 91021 and no login screen is shown;
				// lookup failures are reported as 91019.
				listener.onError(91021);
			}

			@Override
			public void onLogin() {
				// The token task gets the static mContext, not the context passed in.
				new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appid);
			}

			@Override
			public void onError(Object e) {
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
		if (isSSUIAccountSupport(context)) {
			// Older account apps without V2 support fall back to the first authentication, which
			// drops accountAppid.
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
		mChannel = "";
		if (isSSUIAccountSupport(context)) {
			if (isSupportAuthenticationV2(context)) {
				// An empty accountAppid means no app is authenticating on behalf of another.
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
		mChannel = "";
		authenticationV2(context, getGameHallAppid(), appid, listener, directToRegisterIfAccountFail);
	}

	public void authenticationGameHall(Context context, String appid, LoginResultListener listener, boolean directToRegisterIfAccountFail, String channel) {
		// The channel is a static field, so it applies to the whole process until the next
		// authentication call resets it.
		mChannel = channel;

		authenticationV2(context, getGameHallAppid(), appid, listener, directToRegisterIfAccountFail);
	}

	private String getAccountStatusUri() {
		return "content://com.evbeto.account/accountStatus";
	}

	private String getAccountStatusByUidUri() {
		return "content://com.evbeto.account/accountStatusByUid";
	}

}
