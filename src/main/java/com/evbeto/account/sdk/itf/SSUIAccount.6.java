package com.evbeto.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.richie.gioneesotest.AccProtect;
import com.richie.gioneesotest.AntAccTeeUtil;
import com.richie.gioneesotest.AntiStolenProtect;
import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.ChangeMobileListener;
import com.evbeto.account.sdk.itf.listener.CheckListener;
import com.evbeto.account.sdk.itf.listener.GetUserProfileListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.LoginStatusListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccountBaseListener;
import com.evbeto.account.sdk.itf.listener.SetUserProfileListener;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.evbeto.account.sdk.itf.receiver.SSUIAccountChangePhoneReceiver;
import com.evbeto.account.sdk.itf.receiver.SSUIAccountReceiver;
import com.evbeto.account.sdk.itf.task.profile.GetUserProfileTask;
import com.evbeto.account.sdk.itf.task.profile.LocalGetUserProfileTask;
import com.evbeto.account.sdk.itf.task.profile.LocalSetUserProfileTask;
import com.evbeto.account.sdk.itf.task.profile.SetUserProfileTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenLimitSucessTask;
import com.evbeto.account.sdk.itf.task.token.SyncGetGioneeTokenTask;
import com.evbeto.account.sdk.itf.task.token.SyncLocalGetMainAccountGioneeTokenTask;
import com.evbeto.account.sdk.itf.task.verify.VerifyTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.evbeto.account.sdk.itf.vo.Md;
import com.evbeto.account.sdk.itf.vo.request.RequestLoginVo;
import com.evbeto.account.sdk.itf.vo.request.RequestVerifyVo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SSUIAccount {
	private String mAppId ;
	
	public static Context mContext;
	public static String mListenedAppId = "";
	protected SSUIAccountChangePhoneReceiver mSSUIAccountChangePhoneReceiver;
	protected SSUIAccountReceiver mSSUIAccountReceiver;
	public static HashMap<Integer,SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer,SSUIAccountBaseListener>();
	
	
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
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(103);
		requestVerifyVo.setFullScreen(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context, requestVerifyVo, listener);
	}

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
							requestVerifyVo.setRequestID(230);
							requestVerifyVo.setHideForgetPassword(true);
							requestVerifyVo.setLoginInfo(loginInfo);
							verifyPrivate(context, requestVerifyVo, verifyListener);
						}
					});
				} catch (final Exception e) {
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
		if(!requestVerifyVo.hasRequestID()){
			requestVerifyVo.setRequestID(103);
		}
		verifyPrivate(context, requestVerifyVo, listener);
	}
	
	/**
	 * 直接在后台验证，不启动界面
	 */
	public void verifyHide(Context context,LoginInfo loginInfo,final VerifyListener listener){
		new VerifyTask(listener, context).execute(loginInfo.getUid(),loginInfo.getPt());
	} 

	private void verifyPrivate(final Context context,final RequestVerifyVo requestVerifyVo,VerifyListener listener) {
		LogUtil.i("verify");
		GioneeAccountBaseListenerMap.put(requestVerifyVo.getRequestID(),listener);
		Intent intent = buildVerifyIntent(context, requestVerifyVo, 
				buildLoginInfo(requestVerifyVo));
		startVerifyIntent(context, requestVerifyVo, intent);
	}
	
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
		try {
			if(mSSUIAccountChangePhoneReceiver ==null){
				mSSUIAccountChangePhoneReceiver = new SSUIAccountChangePhoneReceiver();
			}else{
				mContext.unregisterReceiver(mSSUIAccountChangePhoneReceiver);
				mSSUIAccountChangePhoneReceiver = null;
			}
			IntentFilter intentFilter = new IntentFilter("com.obtatec.changeMobileSucess");
			mContext.registerReceiver(mSSUIAccountChangePhoneReceiver, intentFilter);
			GioneeAccountBaseListenerMap.put(104, listener);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	public boolean isFPBinded() {
	    Cursor cursor = null;
	    try {
	        Uri uri = Uri.parse("content://com.evbeto.account/fingerPrintStatus");
	        cursor = mContext.getContentResolver().query(uri, null, null, null, null);
	        cursor.moveToFirst();
	        int status_index = cursor.getColumnIndex("fingerPrintStatus");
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
		requestLoginVo.setRequestID(102);
		if(isSSUIAccountInstalled(context)){
			LogUtil.i("login  account apk");
			loginPrivate(context, requestLoginVo,listener);
		}else{
			LogUtil.i("login  account sdk");
			loginMainAccount(context,requestLoginVo.getAppid(),listener);
		}
		
		
	}

	/**
	 * 同步获取主账号登录信息
	 * @param requestLoginVo
	 * @return
	 */
	public LoginInfo mainAccountLoginSync(Context context,RequestLoginVo requestLoginVo){
		if(!isAccountLogin()){
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setErrorInfo(new ErrorInfo(91021));
			return loginInfo;
		}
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
		try {
			if(mSSUIAccountReceiver ==null){
				mSSUIAccountReceiver = new SSUIAccountReceiver();
			}
			IntentFilter loginIntentFilter = new IntentFilter("com.evbeto.account.broadcast.loginresult");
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
		int currentapiVersion = Build.VERSION.SDK_INT;
		if(currentapiVersion > Build.VERSION_CODES.M){
			return true;
		}else{
			return false;
		}
	}
	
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
		mListenedAppId = mAppId;
		GioneeAccountBaseListenerMap.put(219,loginListener);
	}

}
