/*
 * Provides one shared entry point that starts the account login flow. loginAccount drops repeated
 * taps, asks the system to bind the account service in the "com.obtatec.gsp" package, then opens
 * AssistActivity with the notice flag and request code. The bind result arrives later on
 * mServiceConnection, which stores the AIDL proxy in the static sGSPAccountInterface under mLock.
 * Because of that, the activity may start before the proxy is set. A disconnect and unBindAccount
 * both clear that static reference.
 */
package com.obtatec.gsp.service.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.util.GnLogUtil;

/**
 * Singleton that binds to the account service in "com.obtatec.gsp" and starts the login flow
 * through AssistActivity.
 */
public class AccountImpl implements IAccount {

    public static final String A_APP_ID                = "a";
    public static final String SHOW_NOTICE             = "showNotice";
    public static final String MODE                    = "mode";
    public static final String COME_FROM_PACKAGE_NAME  = "packageName";
    public static final String REQUEST_CODE            = "requestCode";
    public static final String PID                     = "pid";
    
    public static final String FOR_PAY_APP_ID          = "app_id";
    public static final String FOR_PAY_PLAYER_ID       = "playerId";
    
    public static final String SHOW_LOGINING_LAYOUT      = "showLoginingLayout";
    
	public static final int AUTO_LOGIN = 1;

	public static final int SHIELD_VISITOR = 6;

	private static AccountImpl sInstance;
	/**
	 * Static and public so other code can reach the bound proxy; it is null until
	 * onServiceConnected runs and again after a disconnect or unBindAccount.
	 */
	public static GSPAccountInterface sGSPAccountInterface;

	private final Object mLock = new Object();
	
	/**
	 * Time of the last accepted login tap, in milliseconds; zero means no tap has been accepted
	 * yet.
	 */
	private long mClickTime = 0;

	protected ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (mLock) {
				GnLogUtil.e("---账号绑定成功 onServiceConnected");
				// asInterface wraps the raw binder in a proxy for calls across processes.
				sGSPAccountInterface = GSPAccountInterface.Stub.asInterface(service);
				mLock.notify();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			sGSPAccountInterface = null; // 连接中断时清空接口引用
			GnLogUtil.e("---账号解除绑定 onServiceDisconnected");
		}
	};

	private AccountImpl(Context context) {
	}

	private void bindAccount(Context context) throws Exception {
		GnLogUtil.i("---开始绑定账号");
		// The action is the AIDL interface's fully qualified class name, and setPackage limits the
		// match to the one package, because bindService rejects implicit service intents on newer
		// platform levels.
		Intent intent = new Intent(GSPAccountInterface.class.getName());
		intent.setPackage("com.obtatec.gsp");
		// Binding through the application context ties the connection to the app rather than to
		// the calling activity's lifetime.
		Context ctx = context.getApplicationContext();
		ctx.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public void unBindAccount(Context context) {
		try {
			GnLogUtil.i("---解绑定账号");
			sGSPAccountInterface = null;
			context.getApplicationContext().unbindService(mServiceConnection);
		} catch (Exception e) {
		}
	}

	public static synchronized IAccount getInstance(Context context) {
		if (sInstance == null) {
		    synchronized (AccountImpl.class) {
				if (sInstance == null) {
					sInstance = new AccountImpl(context);
				}
			}
		}
		return sInstance;
	}
	
	
	@Override
	public void loginAccount(Activity activity, int requestCode, boolean showNotice, IGnUiListener listener) {
		// A tap within 2000 ms of the last accepted one returns at once, without binding or
		// starting anything.
		if (dearUserTMDClickTooFast()) return;
		try {
			bindAccount(activity);
		} catch (Exception e) {
			GnLogUtil.w("---绑定账号异常：" + e);
		}
		Intent intent = new Intent(activity,AssistActivity.class);
		// The MODE extra carries the showNotice boolean.
		intent.putExtra(MODE, showNotice);
		intent.putExtra(REQUEST_CODE, requestCode);
		activity.startActivity(intent);
	}
	
	private boolean dearUserTMDClickTooFast() {
	    // Example: last accepted tap at 10000 ms and a new tap at 11500 gives 1500, below 2000, so
	    // the tap is ignored; a tap at 12000 gives 2000, is accepted, and moves mClickTime to
	    // 12000. Ignored taps never move the timestamp.
	    if (System.currentTimeMillis() - mClickTime < 2000) {
	        return true;
	    }
	    mClickTime = System.currentTimeMillis();
	    return false;
	}
	
	public class IntentGoalConstants {
	    public static final String INTENT_GOAL              = "intent_goal";
	    
	    public static final int GET_USING_NORMAL_ACCOUNTINFO= 1100;
	    
	}

}
