/*
 * A blank-view activity that does one of four jobs, chosen from the extras on its launch intent.
 * It can forward a wrapped pay intent and report its "pay_result_code" to a static PayCallback. It
 * can also finish at once when launched with "empty", or open the system installer for an APK path
 * and wait for that install to end. Otherwise it opens the login or account-upgrade screen and
 * passes the result to GnCommplatform. The static listener and callback are set by the static
 * methods below before the activity starts, and every instance shares them.
 */
package com.obtatec.gsp.service.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.provider.FileProvider;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.WriteApkcomment;
import com.obtatec.pay.gsp.PayCallback;

import java.io.File;

/**
 * 辅助界面：负责安装组件、启动支付界面以及登录/升级帐号界面，并把结果转发回调用方
 */
public class AssistActivity extends Activity {
	
	/**
	 * The APK path from the "filePath" extra. When it is non-null the activity is in install mode,
	 * and onResume counts resumes.
	 */
	private String mFilePath;
	/**
	 * Counts resumes in install mode: 0 before the first, 1 after it, 2 once the second resume has
	 * run callback. Later resumes do nothing.
	 */
	private int mStartInstallActivity;
	/**
	 * Listens for package-added broadcasts during an install. It is set to null once callback has
	 * run, so later triggers stop before a second onReCheck.
	 */
	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Static so that it outlives the instance that started the install. It is set by
	 * setGnBaseInstallListener and told to recheck through onReCheck when the wait ends.
	 */
	private static GnBaseInstallListener sGnBaseInstallListener;
	/**
	 * One value shared by all instances: a later startPayByActivity call replaces the callback
	 * from an earlier one.
	 */
	private static PayCallback sPayCallback;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));
		// Both static starters in this class put an extra on the intent, so getExtras() is
		// non-null when the activity is launched through them.
		mFilePath = getIntent().getExtras().getString("filePath");
		requestBussiness();
	}
	
	/**
	 * Ends the install wait. It is reached from the package-added receiver, from the second
	 * resume, or from an INSTALL_APP_REQUESTCODE result. It notifies the listener, unregisters and
	 * clears the receiver, finishes, and then starts an "empty" AssistActivity that finishes as
	 * soon as it is created.
	 */
	private void callback(){
		try {
			synchronized (mBroadcastReceiver) {
				if(GnCommonUtil.isNull(mBroadcastReceiver)){
					return;
				}
				sGnBaseInstallListener.onReCheck();
				try {
					// Unregistering is caught on its own, so the field is still cleared and the
					// activity still finishes if it fails.
					unregisterReceiver(mBroadcastReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mBroadcastReceiver = null;
				finish();
				startEmptyAssistActivity(this);
			}
		} catch (Exception e) {
			GnLogUtil.i("---------------callback Exception："+e);
		}
		
	}
	
	protected void onResume() {
		super.onResume();
		if(GnCommonUtil.isNull(mFilePath)){
			return;
		}
		// 第一次 onResume 是界面刚启动，第二次是从安装界面返回
		if(mStartInstallActivity == 0){
			mStartInstallActivity++;
			return;
		}
		// The second resume ends the wait even if the user left the installer without installing;
		// the listener's recheck is left to decide the outcome.
		if(mStartInstallActivity == 1){
			mStartInstallActivity++;
			callback();
			return;
		}
	}
	
	/**
	 * The extras are checked in a fixed order and the first match wins: intentPara, then empty,
	 * then filePath, then pid, then login. For example, an intent carrying both intentPara and
	 * filePath is handled as a payment.
	 */
	private void requestBussiness(){
		if(getIntent().hasExtra("intentPara")){
			Intent intent = (Intent) getIntent().getExtras().get("intentPara");
			// The result returns to onActivityResult under PAY_REQUESTCODE (444), which hands
			// "pay_result_code" to sPayCallback.
			startActivityForResult(intent, PAY_REQUESTCODE);
			return;
		}
		if(getIntent().hasExtra("empty")){
			finish();
			return;
		}
		if(GnCommonUtil.isNotNull(mFilePath)){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N){
				Uri apkFileUri = FileProvider.getUriForFile(this, getProviderName(), new File(mFilePath));
				if (apkFileUri == null) {
					finish();
					return;
				}
				grantUriPermission(getPackageName(), apkFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
			}else{
				intent.setDataAndType(Uri.fromFile(new File(mFilePath)), "application/vnd.android.package-archive");  
			}
			// NEW_TASK is required because the installer is started from the application context,
			// not from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
			// The installer is started without asking for a result. The end of the install is
			// therefore detected by this receiver or by the second resume.
			mBroadcastReceiver = new BroadcastReceiver(){
				@Override
				public void onReceive(Context context, Intent intent) {
					// The data string has the form "package:<name>". For example,
					// "package:com.obtatec.gsp" becomes "com.obtatec.gsp".
					String packageName = intent.getDataString().substring("package:".length());
					GnLogUtil.i("---------------收到新装应用包名："+packageName);
					// Only the install of com.obtatec.gsp ends the wait. Any other package added in
					// the meantime is ignored.
					if("com.obtatec.gsp".equals(packageName)){
						callback();
					}
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			// ACTION_PACKAGE_ADDED broadcasts carry a "package:" data URI, and a filter with no
			// data scheme would not match them.
			filter.addDataScheme("package");
			registerReceiver(mBroadcastReceiver, filter);  
			return;
		}
		boolean isAutoLogin = getIntent().getBooleanExtra("mode", false);
		// Without a "requestCode" extra the request code is 0, and that result goes to
		// GnCommplatform.
		final int requestCode = getIntent().getIntExtra("requestCode", 0);
		String pid = getIntent().getStringExtra("pid");
		// Any non-null "pid" selects the account upgrade instead of login.
		if(pidIsNotNull(pid)){
			try {
				Intent intentUpgradeAccount = new Intent("com.obtatec.pay.components.activities.UpgradeAccountActivity");
				intentUpgradeAccount.putExtra("app_id", GnCommonConfig.sAppId);
				intentUpgradeAccount.putExtra("packageName", getPackageName());
				intentUpgradeAccount.putExtra("playerId",pid);
				intentUpgradeAccount.putExtra("requestCode", requestCode);
				// The request code is neither 333 nor 444, so onActivityResult forwards this
				// result to GnCommplatform.
				startActivityForResult(intentUpgradeAccount,requestCode);
			}catch(Exception e){
				e.printStackTrace();
			}
			return;
		}
		// The channel is read from the APK comment and passed to both login variants.
		final String channel = WriteApkcomment.readApkComentInfo(this);
		GnLogUtil.d("渠道号是:" + channel);
		// The game variant opens login on a background thread after a delay. Otherwise login opens
		// at once with mode 6, intent_goal 1100 and showNotice set to true.
		if(isGameVersion()){
			new  Thread() {
				public void run() {
					try {
						// 延迟 500 毫秒后再打开登录界面
						Thread.sleep(500);
						Intent intent = new Intent("com.obtatec.account.activity.GSPLoginActivity");
						// The "mode" extra is added only for auto login. A manual login sends no
						// mode at all.
						if (isAutoLogin) {
							intent.putExtra("mode", 1);
						}
						intent.putExtra("showLoginingLayout", isAutoLogin);
						intent.putExtra("showNotice", false);
						intent.putExtra("GnEType", GnCommonConfig.sGnEType.toString());
						intent.putExtra("a", GnCommonConfig.sAppId);
						intent.putExtra("packageName", getPackageName());
						intent.putExtra("channel", channel);
						intent.putExtra("requestCode",requestCode);
						startActivityForResult(intent, requestCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}else{
			try {
				Intent intent = new Intent("com.obtatec.account.activity.GSPLoginActivity");
				intent.putExtra("a", GnCommonConfig.sAppId);
				intent.putExtra("packageName", getPackageName());
				intent.putExtra("intent_goal", 1100);
				intent.putExtra("showNotice",true);
				intent.putExtra("GnEType", GnCommonConfig.sGnEType.toString());
				intent.putExtra("requestCode", requestCode);
				intent.putExtra("mode", 6);
				// true 显示免登录界面，false 显示正常的登录界面
				intent.putExtra("showLoginingLayout", isAutoLogin);
				intent.putExtra("channel", channel);
				startActivityForResult(intent, requestCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean pidIsNotNull(String pid) {
		return null != pid;
	}
	
	private boolean isGameVersion(){
		// Types are compared by their getValue() numbers rather than by enum identity.
		return GnCommonConfig.sGnEType.getValue() == GnEType.GAME.getValue();
	}
	
	/**
	 * Launches through the application context, so NEW_TASK is needed. REORDER_TO_FRONT moves an
	 * existing instance to the front rather than stacking another one.
	 */
	public static void startEmptyAssistActivity(Context context){
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra("empty", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.getApplicationContext().startActivity(intent);
	}
	
	public static void setGnBaseInstallListener(GnBaseInstallListener gnBaseInstallListener){
		sGnBaseInstallListener = gnBaseInstallListener;
	}
	
	/**
	 * Stores the callback statically, then wraps the caller's intent in the "intentPara" extra.
	 * The new instance starts that intent for a result and calls payEnd with it.
	 */
	public static void startPayByActivity(Activity activity, PayCallback payCallback, Intent intent){
		sPayCallback = payCallback; 
		Intent intentPara = new Intent(activity, AssistActivity.class);
		intentPara.putExtra("intentPara", intent);
		activity.startActivity(intentPara);
	}
	
	/**
	 * Routes the result by request code: 333 runs callback, 444 calls payEnd, and any other code
	 * goes to GnCommplatform. The finally block finishes the activity after every branch,
	 * including the early returns and caught exceptions.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			GnLogUtil.d("resultCode============" + resultCode);
			if(requestCode == INSTALL_APP_REQUESTCODE){
				GnLogUtil.d("resultCode:"+resultCode);
				callback();
				return;
			}
			if(requestCode == PAY_REQUESTCODE){
				// With no registered callback the pay result is dropped, but the finally block
				// still closes the activity.
				if(sPayCallback == null){
					GnLogUtil.d("sPayCallback is null");
					return;
				}
				// With no result data, payEnd receives null.
				String payResultCode = data == null ? null : data.getStringExtra("pay_result_code");
				GnLogUtil.d("data:"+payResultCode);
				sPayCallback.payEnd(payResultCode);
				return;
			}
			GnCommplatform.getInstance(this).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			finish();
		}
	}
	
    private String getProviderName() {
    	// For the package com.example.game the authority is "com.example.game.fileprovider".
    	return getPackageName() + ".fileprovider";
    }

	public static class ResultCode{
	    public static final int LOGIN_SUCCESS = 1001;
	    public static final int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;
	}
    
	/**
	 * Only 333 and 444 are checked in onActivityResult. Results for any other code are passed to
	 * GnCommplatform.
	 */
	public static final int LOGIN_REQUEST_CODE = 111;//登录
	public static final int UPGRADE_USING_ACCOUNT_CODE = 222;
	public static final int INSTALL_APP_REQUESTCODE = 333; 
	public static final int PAY_REQUESTCODE = 444;
}
