package com.obtatec.account.sdk.core.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.HttpRequest;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.emun.RegisteType;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.inferface.GnAccountListenrInterface;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.evbeto.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.Md;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GnSDKCommonUtils {
	static BroadcastReceiver sendMessage;
	
	private static final String TAG = "GnSDKCommonUtils";
	
	private static final int LOLLIPOP = 21;	
	
	
	public static Bitmap bytes2Bimap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	/*
	 * 判断字符串是否为空
	 */
	public static boolean isNull(Object str) {
		return (str == null || "".equals(str.toString().trim()) || "null".equals(
		            str.toString().trim().toLowerCase(Locale.getDefault())));
	}

	/*
	 * 字符串非空
	 */
	static public boolean isNotNull(Object str) {
		return !isNull(str);
	}

	static public Dialog showAlertDlg(Context context, int iconResID, String title, String message,
	                                  String btn_1_str, DialogInterface.OnClickListener btn1_listener, String btn_2_str,
	                                  DialogInterface.OnClickListener btn2_listener) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(context);

		if (-1 != iconResID) {
			builder.setIcon(iconResID);
		}

		if (GnSDKCommonUtils.isNotNull(title) && title.length() > 0) {
			builder.setTitle(title);
		}

		if (GnSDKCommonUtils.isNotNull(message) && message.length() > 0) {
			builder.setMessage(message);
		}

		if (GnSDKCommonUtils.isNotNull(btn_1_str) && isNotNull(btn1_listener)) {
			builder.setPositiveButton(btn_1_str, btn1_listener);
		}

		if (GnSDKCommonUtils.isNotNull(btn_2_str) && isNotNull(btn2_listener)) {
			builder.setNegativeButton(btn_2_str, btn2_listener);
		}

		AlertDialog ad = builder.create();
		ad.setCancelable(false);

		try {
			ad.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ad;
	}

	/*
	 * 单位转化 from sp to px
	 */
	public static int sp2px(Context context, final float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/*
	 * 初始化状态
	 */
	public static void initStatus() {
		SharedPreferences sp = GNAccountSDKApplication.getInstance().getContext()
		                       .getSharedPreferences(GNAccountSDKApplication.getSpName(),
		                               Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.remove("status").remove("username").remove("user_id").remove("pass_key").remove("imsi")
		.remove("weiboAccessToken").remove("weiboRefreshToken").remove("weiboUid")
		.remove("weiboExpiresTime").remove("weiboRemindTime").remove("weiboName").remove("getBindStatuesSuccess")
		.remove("userLevel").remove("sinaWeiboAccessToken").remove("sinaWeiboRefreshToken")
		.remove("sinaWeiboUid").remove("sinaWeiboExpiresTime").remove("sinaWeiboRemindTime")
		.remove("sinaWeiboNickName").remove("sinaWeiboPortrait").remove("sinaWeiboGender")
		.remove("sinaWeiboLocation").remove("accountType").remove("currentNickName").remove("currentPortrait")
		.remove("snsType").remove("e").remove("p").remove("tencentAccessToken").remove("tencentExpiresIn")
		.remove("tencentGender").remove("tencentLocation").remove("tencentNickname").remove("tencentOpenId")
		.remove("tencentPortrait").remove("finger_print_binded_status").remove("ur").remove("gv")
		.remove("gur").remove("gurver");
		editor.commit();
		//清除内存中的账户信息
		GNAccountSDKApplication.getInstance().setUser_id(null);
		GNAccountSDKApplication.getInstance().setUsername(null);
		GNAccountSDKApplication.getInstance().setEmail(null);
		GNAccountSDKApplication.getInstance().setPass_plain(null);
		GNAccountSDKApplication.getInstance().setPass_key(null);
		GNAccountSDKApplication.getInstance().setmSinaWeiboUid(null);
		GNAccountSDKApplication.getInstance().setmWeiboNickName(null);
		GNAccountSDKApplication.getInstance().setmWeiboPortrait(null);
		GNAccountSDKApplication.getInstance().setmWeiboGender(-1);
		GNAccountSDKApplication.getInstance().setmWeiboLocation(null);
		GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(null);
		GNAccountSDKApplication.getInstance().setmCurrentNickName(null);
		GNAccountSDKApplication.getInstance().setmCurrentPortrait(null);
		GNAccountSDKApplication.getInstance().setmSNSType(null);
		GNAccountSDKApplication.getInstance().setTencentAccessToken(null);
		GNAccountSDKApplication.getInstance().setTencentExpiresIn(null);
		GNAccountSDKApplication.getInstance().setTencentGender(-1);
		GNAccountSDKApplication.getInstance().setTencentLocation(null);
		GNAccountSDKApplication.getInstance().setTencentNickName(null);
		GNAccountSDKApplication.getInstance().setTencentOpenId(null);
		GNAccountSDKApplication.getInstance().setTencentPortrait(null);
		GNAccountSDKApplication.getInstance().setUr(10);
		GNAccountSDKApplication.getInstance().setGv(0);
		
		File file = new File(PortraitUtil.CACHE_PHONE_POTRAIT_PATH);
		file.delete();
		file = new File(PortraitUtil.PHONE_POTRAIT_PATH);
		file.delete();
		
		HandlerManager.removeAllLastMessage();
	}

	/**
	 * 保存账户信息
	 * @param hostSpFlag 以host为标记的sp是否纳入更新
	 */
	public static void saveAccount(boolean hostSpFlag, String userId, String loginCode, String password) {
		String passPlain = Utils.createPassPlain(password);
		String passKey = Utils.createPassKey(userId, passPlain);
		saveAccountByPasskey(hostSpFlag, userId, loginCode, passKey);
		savePassPlain(hostSpFlag, userId, passPlain);
	}
	
	private static void savePassPlain(boolean hostSpFlag, String userId, String passPlain) {
		if (hostSpFlag) {
			savePassPlainSP(userId, passPlain);
			savePassPlainSPDb(userId, passPlain);
		} else {
			savePassPlainSPDb(userId, passPlain);
		}
	}

	private static void savePassPlainSPDb(String userId, String passPlain) {
		AccountInfoMainRowEntity accountHostInfo = getAccountInfoPriExist(userId, false);
		accountHostInfo.setP(passPlain);
		accountHostInfo.setHost(0);
		DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(accountHostInfo);
	}

	private static void savePassPlainSP(String userId, String passPlain) {
		SharedPreferences sp = GNAccountSDKApplication.getInstance().getContext()
				.getSharedPreferences(GNAccountSDKApplication.getSpName(),Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("p", passPlain);
		editor.commit();
		GNAccountSDKApplication.getInstance().setPass_plain(passPlain);
	}
	
	public static void putWelcomeStringInfo2BundleWhenLoginSuccess(Bundle data, String username){
		data.putString("info",GNAccountSDKApplication.getInstance().getContext().getResources()
				.getString(ResourceUtil.getStringId("gn_account_welcomes")) + username 
				+ GNAccountSDKApplication.getInstance().getContext().getResources()
				.getString(ResourceUtil.getStringId("gn_account_gionee_user")));
	}
	
	/**
	 *  保存账户信息
	 *  @param hostSpFlag 以host为标记的sp是否纳入更新
	 */
	public static void saveAccountByPasskey(boolean hostSpFlag, String userId, String loginCode, String passKey) {
		if (hostSpFlag) {
			saveAccountByPasskeySp(userId, loginCode, passKey);
			saveAccountByPasskeyDb(userId, loginCode, passKey);
		} else {
			saveAccountByPasskeyDb(userId, loginCode, passKey);
		}
	}

	private static void saveAccountByPasskeyDb(String userId, String loginCode, String passKey) {
		AccountInfoMainRowEntity accountHostInfo = getAccountInfoPriExist(userId, false);
		accountHostInfo.setTn(loginCode);
		accountHostInfo.setHost(0);
		accountHostInfo.setU(userId);
		accountHostInfo.setPk(PassKeyUtil.encodePasskey(passKey));
		DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(accountHostInfo);
	}

	private static void saveAccountByPasskeySp(String userId, String loginCode, String passKey) {
		SharedPreferences sp = GNAccountSDKApplication.getInstance().getContext()
				.getSharedPreferences(GNAccountSDKApplication.getSpName(),Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username",loginCode);
		editor.putString("oldUsername", loginCode);
		editor.putString("user_id", userId);
		editor.putString("pass_key", PassKeyUtil.encodePasskey(passKey));
		editor.putInt("status", 1);
		editor.commit();
		GNAccountSDKApplication.getInstance().setUser_id(userId);
		GNAccountSDKApplication.getInstance().setUsername(loginCode);
		GNAccountSDKApplication.getInstance().setOldUsername(loginCode);
		GNAccountSDKApplication.getInstance().setPass_key(passKey);
		GNAccountSDKApplication.getInstance().setStatus(AccountStatus.LOGIN);
		
		LogUtil.i(TAG, "username="+loginCode+",userId="+userId);
	}
	private static AccountInfoMainRowEntity getAccountInfoPriExist(String userId, boolean isSp) {
		AccountInfoMainRowEntity accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userId,isSp?1:0);
		if (accountHostInfo == null || accountHostInfo.getU() == null) {
			accountHostInfo = new AccountInfoMainRowEntity();
		}
		return accountHostInfo;
	}
	/*
	 * 设置用户登陆后的等级
	 */
	public static void setUserLevel(int userlevel) {
		GNAccountSDKApplication application = GNAccountSDKApplication.getInstance();
		SharedPreferences sp = application.getContext()
		                       .getSharedPreferences(GNAccountSDKApplication.getSpName(),
		                               Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("userLevel", userlevel);
		editor.commit();
	}

	/**
	 *setUAHeader.
	 *<P>get UA information from the application.</P>
	 */
	public static void setUAHeader(Map<String, String> paramsHeader) {
		try {
			String ua = GNAccountSDKApplication.getInstance().getUAInfo();
			if (!TextUtils.isEmpty(ua)) {
				paramsHeader.put("User-Agent", ua);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "setUAHeader() e=" + e);
		}
	}
	
	/**
	 * 获取接口返回的JSON串中的tn, 如果tn中带有国号+86, 则去除
	 * @throws Exception 
	 */
	public static String getTnFromResponseJSONObject(JSONObject resultJsonObj) throws Exception {
		if (resultJsonObj.getString("tn").contains("+86")){
			return resultJsonObj.getString("tn").replaceFirst("[+][8][6]", "");
		}
		return resultJsonObj.getString("tn");
	}
	
	public static void putUnkownErrorInfo2Bundle(Bundle data){
		data.putString("info",GNAccountSDKApplication.getInstance().getContext()
				.getString(ResourceUtil.getStringId("gn_account_error_unknow")));
	}
	
	/*
	 * 保存旧用户名到SP供调用者查询
	 */
	public static void saveOldUserName2SpFromServer(JSONObject content) {
		if(content.has("tn")){
			GNAccountSDKApplication application = GNAccountSDKApplication.getInstance();
			SharedPreferences sp = application.getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			try {
				editor.putString("oldUsername", Utils.localizeTel(content.getString("tn")));
				
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			editor.commit();
		}
	}
	public static String getgetCarrier(int selectSimId){
		String carrier;
		try{
			TelephonyManager telephonyManager = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
			                                    .getSystemService(Context.TELEPHONY_SERVICE);
			if(selectSimId == -1){
				carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
			                                    .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
			}else{
				LogUtil.i(TAG, "selectSimId="+selectSimId);
				int simId  = selectSimId;
				LogUtil.i(TAG, "simId="+simId);
				int subId = GnSDKCommonUtils.getSubId(GnSDKCommonUtils.getSubInfoRecordBySimId(simId));
					carrier = getSimOperator(telephonyManager,subId);
			}
		}catch(NoClassDefFoundError e){
			carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		}catch(NoSuchMethodError e){
			carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		}
		LogUtil.i(TAG, "carrier="+carrier);
		return carrier;
	}
	
	private static String getSimOperator(TelephonyManager obj, int subId) {
		String carrier;
		try {
			Class<?> c = obj.getClass();
			Method m = c.getDeclaredMethod("getSimOperator", long.class);
			m.setAccessible(true);
			carrier = (String) m.invoke(obj, Long.parseLong(""+subId));
		} catch (Exception e) {
			try {
				Method m = obj.getClass().getMethod("getSimOperator", int.class);
				carrier = (String) m.invoke(obj, subId);
			} catch (Exception e1) {
				e1.printStackTrace();
				carrier = null;
			}
		}
        return carrier;
	}
	
	public static Object getSubInfoRecordBySimId(int simId) {
        List<Object> subInfos = getSimList();
        if(subInfos != null){
	        for (Object subInfo : subInfos) {
	            int sId = getSlotId(subInfo);
	            if (sId == simId) {
	            	return subInfo;
	            }
	        }
        }
        return null;
    }
	
	static String SENT_SMS_ACTION = "SENT_SMS_ACTION";

	public static boolean sendRegisterSms(Map<String, String> params, int selectSimId,
										  RegisteType registeType, final GnAccountListenrInterface gnAccountListenrInterface) {
		int sendCount = DaoFactory.getSendSmsRecordDao().getSendSmsCountToday();
		LogUtil.d("今天已经发送短信" + sendCount + "次");
		if (sendCount >= 15) {
			LogUtil.w("今天已经发送短信" + sendCount + "次,超出频率,异常情况");
			gnAccountListenrInterface.onFail();
			return true;
		}
		DaoFactory.getSendSmsRecordDao().RecordOnce();
		try {
			String phoneNumber = params.get("sn");
			String content;
			String split = params.get("s");
			content = params.containsKey("sc") ? params.get("sc") : 
				(RegisteType.registeTypeIsOne_key_registe(registeType) ? "r1#" : ("r#" +  split));
			
			Intent intentSend = new Intent(SENT_SMS_ACTION);
			PendingIntent sentIntent = PendingIntent.getBroadcast(GNAccountSDKApplication.
			                           getInstance().getContext(), 0, intentSend, 0);

			IntentFilter intFilter = new IntentFilter();
			intFilter.addAction(SENT_SMS_ACTION);
			sendMessage = new BroadcastReceiver() {
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					LogUtil.i("send。。" + arg1.getAction() + "---" + this.getResultCode() + "---" + this.getResultData());
					switch (this.getResultCode()) {
					default:
						new Thread(new Runnable() {
							@Override
							public void run() {
								gnAccountListenrInterface.onFail();
								LogUtil.i("短信发送失败");
							}
						}).start();
						break;

					case android.app.Activity.RESULT_OK:
						new Thread(new Runnable() {
							@Override
							public void run() {
								gnAccountListenrInterface.onComplete();
								LogUtil.i("短信发送成功");
							}
						}).start();
						break;
					}
					unRegisterSendSmsReceiver();
				}
				
				private void unRegisterSendSmsReceiver(){
					if(sendMessage != null){
						GNAccountSDKApplication.getInstance().getContext().unregisterReceiver(sendMessage);
						sendMessage = null;
					}
				}
			};

			GNAccountSDKApplication.getInstance().getContext().registerReceiver(sendMessage, intFilter);

			ArrayList<PendingIntent> sentIntentArray = new ArrayList<PendingIntent>();
			sentIntentArray.add(sentIntent);

			try {
				if (selectSimId == -1) {
					SmsManager smsManager = SmsManager.getDefault();
					ArrayList<String> contents = smsManager.divideMessage(content);//超过70需要分隔短信
					smsManager.sendMultipartTextMessage(phoneNumber, null, contents,sentIntentArray, null);
				} else {
					int subId = getSubId(getSubInfoRecordBySimId(selectSimId));
					SmsManager smsManager = getSmsManagerForSubscriber(subId);
 
					ArrayList<String> contents = smsManager.divideMessage(content);
					Class<?> c = smsManager.getClass();
					c.getMethods();
					smsManager.sendMultipartTextMessage(
					        phoneNumber,
					        null,
					        contents, sentIntentArray,null);
				}
			} catch (NoClassDefFoundError e){
				SmsManager smsManager = SmsManager.getDefault();
				smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(content),
				                                    sentIntentArray, null);
			} catch(NoSuchMethodError e){
				SmsManager smsManager = SmsManager.getDefault();
				smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(content),
				                                    sentIntentArray, null);
			} catch(NullPointerException e){
				SmsManager smsManager = SmsManager.getDefault();
				smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(content),
				                                    sentIntentArray, null);
			}

			return true;
		} catch (Exception e) {
			/** 短信发送失败的处理 */
			return false;
		}

	}

	public static boolean checkCallingOrSelfPermission(Context context, String permission) {
		if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean canNotSendSms(Context context) {
		return !checkCallingOrSelfPermission(context, Manifest.permission.SEND_SMS) || 
			   !checkCallingOrSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
	}
	
	private static SmsManager getSmsManagerForSubscriber(int subId) {
		SmsManager smsManager = null;
		try {
			Class<?> clz = SmsManager.class;
			Method m = clz.getMethod("getSmsManagerForSubscriber", long.class);
			smsManager = (SmsManager)m.invoke(SmsManager.class, subId);
		} catch(Exception e) {
			try {
				Method  m = SmsManager.class.getMethod("getSmsManagerForSubscriptionId", int.class);
				smsManager = (SmsManager)m.invoke(SmsManager.class, subId);
			} catch(Exception e1) {
				smsManager = null;
				e1.printStackTrace();
			}
		}
		return smsManager;
	}
	
	/**
	 * 向type对应的Handler发送注册结果消息
	 * @param type
	 * @param resultType
	 * @param r
	 */
	public static void sendRegisterMessage(String type, int resultType, int r) {
		sendRegisterMessage(type, resultType, false, null, r);
	}
	
	/**
	 * 向type对应的Handler发送注册结果消息, hasSession为true时同时发送通知
	 * @param type
	 * @param resultType
	 * @param hasSession
	 * @param session
	 * @param r
	 */
	public static void sendRegisterMessage(String type, final int resultType, final boolean hasSession, final String session, int r) {
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		switch (resultType) {
		case 10:
			msg.what = 101;
			break;
		case 0:
			bundle.putString("password", GNAccountSDKApplication.getInstance().getPassword());
			msg.what = 100;
			break;

		default:
			msg.what = 0;
			break;
		}
		bundle.putInt("notificationMessage", resultType);
		if(r != -1){
			bundle.putInt("r", r);
		}
		if(session != null && !session.isEmpty()){
			bundle.putString("session", session);
		}

		msg.setData(bundle);
		if (TextUtils.isEmpty(type)) {
			return;
		}
		Handler handler = HandlerManager.getHandler(type);
		if (handler == null) {
			HandlerManager.setLastMessage(type, msg);
			LogUtil.i(TAG, "handler is null");
			return;
		}
		handler.sendMessage(msg);
		
		if (hasSession) {
			NotificationMgr.sendNotification(resultType, GNAccountSDKApplication
					.getInstance().getUsername(), GNAccountSDKApplication
					.getInstance().getPassword(), null, null);
		}
	}
	
	public static String getCarrier(int selectSimId){
		String carrier;
		try{
			if(selectSimId == -1){
				carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                              .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
			} else {
				TelephonyManager tm = (TelephonyManager)GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
				LogUtil.i(TAG, "selectSimId="+selectSimId);
				int simId  = selectSimId;
				LogUtil.i(TAG, "simId="+simId);
				int subId = GnSDKCommonUtils.getSubId(GnSDKCommonUtils.getSubInfoRecordBySimId(simId));
					carrier = getSimOperator(tm,subId);
			}
		}catch(NoClassDefFoundError e){
			carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		}catch(NoSuchMethodError e){
			carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		}
		LogUtil.i(TAG, "carrier="+carrier);
		return carrier;
	}
	
	public static int getSimState(TelephonyManager tm, int subId) {
		int simStatus = 0;
		try {
			Class<?> clz = tm.getClass();
			Method m = clz.getMethod("getSimState", int.class);
			simStatus = (int)m.invoke(tm, subId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return simStatus;
	}

	public static void openSmsDownRegisterView(Context context){
		try{
			LogUtil.i("打开浏览器");
			Uri uri = Uri.parse(AccountConstants.URL.DOWN_SMS_REGISTER_URL);
			Intent intent= new Intent(Intent.ACTION_VIEW,uri);
			//非Activity上下文启动需要新任务标志
			if(!(context instanceof Activity)){
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}catch(Exception e){
			try{
				LogUtil.e(e);
				ToastEnumUtil.builder.displayShort("请安装浏览器");
			}catch(Exception ee){
				LogUtil.e(ee);
			}
		}
	}

	public static void cancelAllNotification() {
		NotificationManager nm = (NotificationManager) GNAccountSDKApplication.getInstance().getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
	public static boolean isAccountLogin(){
		boolean isLogin = false;

		SharedPreferences sp = GNAccountSDKApplication.getSp();
		isLogin = sp.getInt("status", 0) == 1 ;
		return isLogin;

	}

	public static void dismissActivityDialog(Activity activity){
		activity.finish();
		activity.overridePendingTransition(ResourceUtil.getAnimId("gn_account_push_down_in"), ResourceUtil.getAnimId("gn_account_push_down_out"));
	}
	
	public static void deleteSMS(final String address) {
		if(!isAmigoAccountInstalled(GNAccountSDKApplication.getInstance().getContext())){
			return;
		}
		new Thread(new Runnable(){
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				int count = 0;
				while(true){
					count++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(count == 1){
						if(deleteSms(getThreadId(address))){
							LogUtil.d("之前就存在类似的短信，需要重新删除");
							continue;
						}
					}
					if(deleteSms(getThreadId(address)) || count == 30){
						LogUtil.d("检查到需要删除短信所花的时间" + (System.currentTimeMillis() - startTime));
						break;
					}
				}
			}
		}).start();
	}

	public static boolean isAmigoAccountInstalled(Context context){
		PackageInfo amigoAPPInfo = null;
		try {
			amigoAPPInfo = context.getPackageManager().getPackageInfo("com.obtatec.account", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return amigoAPPInfo != null;
	}

	private static long getThreadId(String address){
		long threadId = -1;
		Cursor c = null;
		try{
			c = GNAccountSDKApplication.getInstance().getContext()
					.getContentResolver()
					.query(Uri.parse("content://sms"), null, "type = 2", null, "date DESC limit 10");
			if(c != null){
				while(c.moveToNext()){
					String currentAddress = c.getString(c.getColumnIndex("address"));
					if (address.equals(currentAddress)){
						threadId = c.getLong(c.getColumnIndex("thread_id"));
						return  threadId;
					}
				}
			}
		} catch(Exception e){
			LogUtil.e(e);
		} finally {
			if(c != null){
				try{
					c.close();
				}catch(Exception ee){
					LogUtil.e("游标关闭失败");
					LogUtil.e(ee);
				}
				c = null;
			}
		}
		return threadId;
	}

	private static boolean deleteSms(long threadId){
		if (threadId != -1) {
			Uri deleteMmsUri = Uri.parse("content://sms/conversations/" + threadId);
			GNAccountSDKApplication.getInstance().getContext().
				getContentResolver().delete(deleteMmsUri, null, null);
			return true;
		}
		return false;
	}
	
	public static List<Object> getSimList(){
		List<Object> simInfos = new ArrayList<Object>();
		try{
			if(getSDKVersion() < LOLLIPOP) {
				Class<?> cls = Class.forName("gionee.provider.GnTelephony$SIMInfo");
				Context ctx = GNAccountSDKApplication.getInstance().getContext();
				Method mehtod=cls.getMethod("getInsertedSIMList", Context.class);
				simInfos = (List<Object>) mehtod.invoke(cls, ctx);
			}else if(getSDKVersion() == LOLLIPOP){
				Class<?> clientClass = Class.forName ("android.telephony.SubscriptionManager");
			    Method method = clientClass.getMethod("getActiveSubInfoList");
			    simInfos = (List<Object>) method.invoke(clientClass);
			} else {
				Class<?> clientClass = Class.forName ("android.telephony.SubscriptionManager");
				Method method = clientClass.getMethod("from", Context.class);
			    Object sm = method.invoke(clientClass, GNAccountSDKApplication.getInstance().getContext());
			    method = clientClass.getMethod("getActiveSubscriptionInfoList");
			    simInfos = (List<Object>) method.invoke(sm);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if(isNull(simInfos)){
			simInfos = new ArrayList<Object>();
		}
		return simInfos;
	}
	
	public static int getSimCount(TelephonyManager tm){
		int simCount = 0;
		try {
			Class<?> clz = tm.getClass();
			Method m = clz.getMethod("getSimCount");
			simCount = (int)m.invoke(tm);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return simCount;
	}
	
	public static boolean isRadioOnForSubscriber(long subId){
		boolean r = true;
		try {
			if(getSDKVersion() < LOLLIPOP){
				// 低版本默认视为开启
			}else if (getSDKVersion() == LOLLIPOP){
				Class<?> phoneClass = Class.forName("com.android.internal.telephony.ITelephony");
				Class<?> stubClass = Class.forName("com.android.internal.telephony.ITelephony$Stub");
				
				Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
				Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
				
				IBinder binder = (IBinder)getServiceMethod.invoke(null, "phone");
				Method AsInterfaceMethod = stubClass.getDeclaredMethod("asInterface", IBinder.class);
				
				Method mRadioOn = phoneClass.getMethod("isRadioOnForSubscriber", long.class);
				Object phone = AsInterfaceMethod.invoke(null, binder);
				r = (boolean)mRadioOn.invoke(phone, subId);
			}else{
				Class<?> phoneClass = Class.forName("com.android.internal.telephony.ITelephony");
				Class<?> stubClass = Class.forName("com.android.internal.telephony.ITelephony$Stub");
				
				Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
				Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
				
				IBinder binder = (IBinder)getServiceMethod.invoke(null, "phone");
				Method AsInterfaceMethod = stubClass.getDeclaredMethod("asInterface", IBinder.class);
				
				Method mRadioOn = phoneClass.getMethod("isRadioOnForSubscriber", long.class);
				Object phone = AsInterfaceMethod.invoke(null, binder);
				r = (boolean)mRadioOn.invoke(phone, subId);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * 判断默认SIM卡是否就绪, simId未使用
	 * @param simId
	 * @return
	 */
	public static boolean isSimReady(int simId){
		boolean ready = false;
			ready = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                      .getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
		return ready;
	}
	
	public static String getDisplayName(Object subInfoRecord) {
        try {
            Field f  = subInfoRecord.getClass().getDeclaredField("displayName");
            f.setAccessible(true);
            return (String)f.get(subInfoRecord);
        } catch(Exception e1) {
            try {
                Method m = subInfoRecord.getClass().getMethod("getDisplayName");
                return (String)m.invoke(subInfoRecord);
            } catch(Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }
	
	public static int getSlotId(Object subInfoRecord) {
        int slotId = -1;
        try {
        	if(getSDKVersion() < LOLLIPOP) {
                Field f = subInfoRecord.getClass().getField("mSimId");
                slotId = ((Long)f.get(subInfoRecord)).intValue();
        	} else if(getSDKVersion() == LOLLIPOP) {
        		Field f = subInfoRecord.getClass().getField("slotId");
        		slotId = f.getInt(subInfoRecord);
        	}else {
                Method method = subInfoRecord.getClass().getMethod("getSimSlotIndex");
                slotId = ((Integer)method.invoke(subInfoRecord)).intValue();
            }
        } catch(Exception e) {
            e.printStackTrace();
            slotId = -1;
        }
        return slotId;
    }

    public static int getSubId(Object subInfoRecord) {
        int subId = 0;
        try {
        	if(getSDKVersion() < LOLLIPOP) {
        		// 低版本没有subId, 返回0
        	}else if(getSDKVersion() == LOLLIPOP) {
        		try {
        			Field f = subInfoRecord.getClass().getDeclaredField("subId");
		            f.setAccessible(true);
		            return Integer.parseInt(((Long)f.get(subInfoRecord)).longValue()+"");
		        } catch(Exception e) {
		            e.printStackTrace();
		        }
        	}else {
        		try {
	        		Method m = subInfoRecord.getClass().getMethod("getSubscriptionId");
	                subId = ((Integer)m.invoke(subInfoRecord)).intValue();
	            }catch(Exception e) {
	                e.printStackTrace();
	            
	            }
        	}      
        } catch(Exception e) {
            e.printStackTrace();
        }
        return subId;
    }
    
    public static Object getIconRes(Object subInfoRecord, Context context) {
        try {
            Field f  = subInfoRecord.getClass().getDeclaredField("simIconRes");
            f.setAccessible(true);
            int[] data = (int[])f.get(subInfoRecord);
            return data[0];
        } catch(Exception e1) {
            try {
                Method m  = subInfoRecord.getClass().getMethod("createIconBitmap", Context.class);
                return (Bitmap)m.invoke(subInfoRecord, context);
            } catch(Exception e2) {
                e2.printStackTrace();
                return 0;
            }
        }
    }
    
    public static void savePortraitBitmap(String savePath, Bitmap bt) {
		FileOutputStream fos = null;
		try {
			File file = new File(savePath);
			boolean isExist = file.exists();
			if (!isExist) {
				isExist = file.createNewFile();
			}
			if (isExist) {
				fos = new FileOutputStream(file);
				bt.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			}
		} catch (Exception ee) {
			LogUtil.e(ee);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LogUtil.e(e);
				}
			}
		}
	}
    
    public static int getSDKVersion(){
    	return android.os.Build.VERSION.SDK_INT;
    }
    
    public static Bundle RefreshGvc(){
		HttpTaskCommandAssistInfo assistInfo = new HttpTaskCommandAssistInfo();
		RefreshGVCHttpParVo parVO = new RefreshGVCHttpParVo("vtext");
		HttpTaskCommand command = new HttpTaskCommand(assistInfo,parVO);
		RefreshGVCGnHttpTaskHandler refreshGVCGnHttpTaskHandler = new RefreshGVCGnHttpTaskHandler(command);
		return (Bundle) (refreshGVCGnHttpTaskHandler.excute());
	}
    
    public static String decodePasskey(String passkey) {
		return PassKeyUtil.decodePasskey(passkey);
	}
    
    public static  boolean SetUserProperties(String prop, String userId, Md md){
		AccountInfoMainRowEntity accountInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userId);		
		SetUserPropertiesParVo parVO = new SetUserPropertiesParVo(prop, accountInfo.getU(), decodePasskey(accountInfo.getPk()));
		parVO.setMd(md);
		HttpTaskCommandAssistInfo assistInfo = new HttpTaskCommandAssistInfo();
		HttpTaskCommand command = new HttpTaskCommand(assistInfo,parVO);
		SetUserPropertiesTaskHandler setUserPropertiesParTaskHandler = new SetUserPropertiesTaskHandler(command);
		return (boolean)(setUserPropertiesParTaskHandler.excute());
	}
    
    public static String GetUserProfile(String prop, String userId) {
    	AccountInfoMainRowEntity accountInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userId);
		GetUserProfileParVo profileParVO = new GetUserProfileParVo(prop, accountInfo.getU(), PassKeyUtil.decodePasskey(accountInfo.getPk()));
		HttpTaskCommandAssistInfo assistInfo = new HttpTaskCommandAssistInfo();
		HttpTaskCommand command = new HttpTaskCommand(assistInfo, profileParVO);
		GetUserProfileParTaskHandler handler = new GetUserProfileParTaskHandler(command);
		return (String)handler.excute();
	}
	
	public static String GetToken(GetTokenHttpParVo tokenParVO) {
		HttpTaskCommandAssistInfo assistInfo = new HttpTaskCommandAssistInfo();
		HttpTaskCommand command = new HttpTaskCommand(assistInfo, tokenParVO);
		GetTokenGnHttpTaskHandler handler = new GetTokenGnHttpTaskHandler(command);
		return (String)handler.excute();
	}
	
	public static void setRequestSoTimeout(int soTimeout) {
		HttpRequest.setREAD_TIMEOUT(soTimeout);
	}
	
	public static void setRequestsetConnectionTimeout(int connectionTimeout) {
		HttpRequest.setCONNECT_TIMEOUT(connectionTimeout);		
	}
	
	/**
	 * 获取biInfo对象数据集合
	 * @return 包括u, player_nickname, pid, tn 以及(仅com.gionee.gsp时)pk数据的MAP
	 */
	public static HashMap<String, String> getBiInfoMap(Context context, String packageName) {
		HashMap<String,String> biMap = new HashMap<String, String>();
		PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(packageName);
		AccountInfoMainRowEntity accountInfo = null;
		if (playerInfo != null) {
			accountInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfo.getU());
		}
		if (playerInfo == null || accountInfo == null || accountInfo.getU() == null) {
			return biMap;
		}
		biMap.put("u",playerInfo.getU());
		biMap.put("player_nickname",playerInfo.getU());
		biMap.put("pid", playerInfo.getPid());
		biMap.put("tn", accountInfo.getTn());
		
		if ("com.obtatec.gsp".equals(context.getPackageName())) {
			biMap.put("pk",accountInfo.getPk());
		}
		return biMap;
	}
	
	/**
	 * 根据前台输入的BIInfo数据集合解析得到一个完整的BiInfo对象
	 * @param biHashMap BiInfo数据集合
	 * @return BiInfo 一个完整的BIINFO对象
	 */
	public static BiInfo getBiInfo(HashMap<String, String> biHashMap) {
		BiInfo biInfo = new BiInfo();
		String u = biHashMap.get("u");
		String tn = biHashMap.get("tn");
		String playerNickName = biHashMap.get("player_nickname");
		String pid = biHashMap.get("pid");
		String pk = biHashMap.get("pk");
		biInfo.setPlayerId(pid);
		biInfo.setUid(u);
		biInfo.setTn(tn);
		biInfo.setPk(pk);
		biInfo.setPlayerNickName(playerNickName);
		return biInfo;
	}
	
	/**
	 * 打开忘记密码重置页面
	 */
	public static void openForgetPasswordWeb(Context context){
		try{
			Uri uri = Uri.parse(AccountConstants.URL.WEB_RESET_PASSWORD_URL);
			Intent intent= new Intent(Intent.ACTION_VIEW,uri);
			if(!(context instanceof Activity)){
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		    context.startActivity(intent);
		}catch(Exception e){
			try{
				ToastEnumUtil.builder.displayShort("请安装浏览器");
			}catch(Exception ee){
				LogUtil.e(ee);
			}
		}
	}
	
	public static final boolean isTestMode() {
		try {
			Context context = GNAccountSDKApplication.getInstance().getContext();
			PackageManager manager = context.getPackageManager();
			PackageInfo appInfo = manager.getPackageInfo(GNAccountSDKApplication.getInstance().getContext().getPackageName(), PackageManager.GET_SIGNATURES);
			PackageInfo appInfo1 = manager.getPackageInfo("com.obtatec.testpay", PackageManager.GET_SIGNATURES);
			if (appInfo.signatures[0].toCharsString().equals(appInfo1.signatures[0].toCharsString())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	public static String getApkPackageName(){
		return GNAccountSDKApplication.getInstance().getContext().getPackageName();
	}

	public static int getRegistResultNotifycationCodeByR(int r) {
		switch (r) {
			case 0:
				return 0;
			case 1100:
				return 3;
			case 1103:
				return 2;
			case 10001:
				return 4;
			default:
				return 7;
		}
	}

	public static boolean isRadioOn() {
		return true;
	}
}
