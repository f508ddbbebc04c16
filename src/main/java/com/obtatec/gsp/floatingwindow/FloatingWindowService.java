/*
 * Background service that shows or hides the SDK's floating windows from a once-per-second check
 * on the main thread. The check combines the app's foreground state with static login, hall,
 * background and hide flags that other code sets through the static setters. Activity lifecycle
 * callbacks keep the foreground count and the SDK's attached activity current. A shake re-shows a
 * window the user hid, transitions between foreground and background are reported once each, and a
 * pool task reports activity every minute until onDestroy sets the exit flag.
 */
package com.obtatec.gsp.floatingwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;

import java.lang.reflect.Field;
import java.util.Map;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.wash.WashScanTask;
import com.obtatec.gamesdk.floatwindow.antictiontip.AddtictionTipManager;
import com.obtatec.gamesdk.floatwindow.event.GameEventHandler;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gamesdk.floatwindow.login.LoginFlow;
import com.obtatec.gamesdk.floatwindow.lotterydraw.LotteryDrawViewManager;
import com.obtatec.gamesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gamesdk.floatwindow.shake.ShakeDetector;
import com.obtatec.gamesdk.floatwindow.ticket.TicketManager;
import com.obtatec.gameservice.adaptive.AndroidOAdaptiveService;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.AppForegroundManager;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obnerel.commonsurport.support.SdkMng;
import com.obtatec.gsp.common.GnCommonConfig;

public class FloatingWindowService extends AndroidOAdaptiveService {
	private static final String TAG = "FloatingWindowService";

	SdkMng sdkMnger = null;
	/**
	 * The only scanType for which checkWash creates a task.
	 */
	public static final int WASH_SCAN_CHEKCER = 0;
	
	private boolean mIsCurrentApp = false;

	private FloatWindowManager mFloatManager;
	private TicketManager mTicketManager;
	private RealNameManager mRealnameManager;
	private AddtictionTipManager mAddtictionTipManager;

	/**
	 * Static main-looper handler: the shake listener, the static helpers and the focus check all
	 * run their posts on the UI thread through it.
	 */
	private static Handler sHandler = new Handler(Looper.getMainLooper());

	/**
	 * These flags, together with foreground state, decide visibility in isShowFloatView; every one
	 * of them must allow it.
	 */
	private static boolean sGameLoginFlag = false;
	private static boolean sIsLogonGameHall = false;
	private static boolean sIsBackground = false;
	//浮窗被隐藏后，摇一摇可重新显示
	private static boolean sHidFloatView = false;
	/**
	 * Once assigned, checkWash returns early on every later call; nothing in this class clears it.
	 */
	private static WashScanTask washScanTask = null;

	private long mLastTimeSendLog = 0;

	public static synchronized void setGameLoginFlag(boolean isLoginTemp) {
		sGameLoginFlag = isLoginTemp;
	}
	
	public static boolean isGameLoginFlag() {
		return sGameLoginFlag;
	}
	
	public static synchronized void setLoginGameHall(boolean isLoginGameHall) {
		sIsLogonGameHall = isLoginGameHall;
	}
	
	public static synchronized void setFloatViewStatusBackground(boolean isBackground) {
		sIsBackground = isBackground;
	}
	
	public static synchronized void setFloatViewStatusHide(boolean isHide) {
		sHidFloatView = isHide;
	}

	public static boolean isLogonGameHall() {
		return sIsLogonGameHall;
	}

	private void printFloatViewStateChangeLog(boolean isForeground) {
		// Logs at most once every 60 000 ms. The first call always passes because the timestamp
		// starts at 0, and with the one-second poll about one call in sixty logs.
		if (System.currentTimeMillis() - mLastTimeSendLog < 1 * 60 * 1000) {
			return;
		}

		mLastTimeSendLog = System.currentTimeMillis();

		GameSdkLog.logDebug(TAG, "Show FloatWindows is Current App on Top:"
				+ isForeground + " isGspLoginFlag: " + "sGameLoginFlag:" + sGameLoginFlag + " sIsBackground:" +
				sIsBackground + " sHidFloatView:" + sHidFloatView + "sIsLogonGameHall:" + sIsLogonGameHall);

	}

	@Override
	public void onCreate() {
		// The game service holds the context the resource lookups below need.
		if (sdkMnger == null) {
			sdkMnger = new SdkMng();
			sdkMnger.init(getApplicationContext());
		}
		super.onCreate();
		initFloatingWindow();
		GameSdkLog.logDebug(TAG, "onCreate");
	}

	private void initFloatingWindow() {
		// Without the SDK context the service stops itself and leaves mFloatManager null, which
		// onStartCommand treats as "not initialised".
		if (GameSdkManager.getInstance().getContext() == null) {
			GameSdkLog.logWarn("test",
					"GamePlatformInner.getAppContext() == null");
			stopSelf();
			return;
		}
		
		mFloatManager = FloatWindowManager.getInstance();
		mTicketManager = TicketManager.getInstance();
		mRealnameManager = RealNameManager.getInstance();
		mAddtictionTipManager = AddtictionTipManager.getInstance();
		// Listens for the game hall's lottery config (32) and chance (33) from the start.
		LotteryDrawViewManager.getInstance(this);

		initSensor();
		trackActivities();
		// GameEventHandler receives the listed event ids from EventCenter.
		EventCenter.register(new GameEventHandler(), new int[] {1, 38, 39, 40, 41, 42, 43});

		// Starts the per-minute online report on the thread pool; that runnable reschedules
		// itself.
		ThreadPoolUtils.execute2(mUserOnlineStatisRunnable);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Initialisation was aborted, so the focus check is never started.
		if (mFloatManager == null) {
			return START_NOT_STICKY;
		}
		startAppFocusCheck();
		// START_NOT_STICKY: if the system kills the service, it is not recreated.
		return START_NOT_STICKY;
	}
	
	public static void checkWash(int scanType, String account) {
		// A task is started at most once per process; later calls do nothing.
		if (washScanTask != null) return;
		if (scanType == WASH_SCAN_CHEKCER) {
			washScanTask = new WashScanTask(account);
		}
		if (washScanTask != null) {
			washScanTask.start();
		}
	}

	/**
	 * 每秒检测一次应用是否在前台，并据此显示或隐藏浮窗
	 */
	private Runnable mAppFocusCheckRunnable = new Runnable() {

		@Override
		public void run() {
			// The game's login (GnCommplatform.loginAccount) starts the login-time flow once.
			if (!sGameLoginFlag && GnCommonConfig.sGioneeAccountIsLogin) {
				// Setting the flag first makes LoginFlow start only once, until something clears
				// the flag again.
				setGameLoginFlag(true);
				LoginFlow.startLogin(getApplicationContext());
			}
			showOrHideWindows(AppForegroundManager.getInstance()
					.isAppInForeground());

			// Reschedules itself every second; startAppFocusCheck removes pending copies before
			// posting, so repeated start commands do not stack loops.
			sHandler.postDelayed(mAppFocusCheckRunnable, 1000);
		}

		private void showOrHideWindows(boolean isForeground) {
			if (isShowFloatView(isForeground)) {
				printFloatViewStateChangeLog(isForeground);
				showWindows();
			} else {
				printFloatViewStateChangeLog(isForeground);
				hideWindows();
			}
		}

		// Example: with foreground true, login true, background false, hidden false and hall true,
		// the windows show; flipping any single value hides them.
		private boolean isShowFloatView(boolean isForeground) {
			//仅在前台、已登录、未退到后台、未隐藏且已登录游戏大厅时显示
			return isForeground && sGameLoginFlag && !sIsBackground && !sHidFloatView && sIsLogonGameHall;
		}

	};

	/**
	 * Feeds the foreground check and the SDK's top activity from the game's activities; the
	 * game's screen already in front when the service starts counts as resumed.
	 */
	private void trackActivities() {
		Activity front = frontActivity();
		if (front != null) {
			// The tracker keeps no state, so a separate instance can replay the missed resume for
			// the activity already in front.
			new ActivityTracker().onActivityResumed(front);
		}
		getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
	}

	/** The resumed activity among this process's activity records, or null. */
	private static Activity frontActivity() {
		try {
			// Reads ActivityThread's activity-record map through reflection and returns the first
			// record not marked paused. With several unpaused records, the map's iteration order
			// picks one. Any reflection failure is logged and yields null.
			Class<?> thread = Class.forName("android.app.ActivityThread");
			Field records = thread.getDeclaredField("mActivities");
			records.setAccessible(true);
			Map<?, ?> activities = (Map<?, ?>) records.get(thread.getMethod("currentActivityThread").invoke(null));
			for (Object record : activities.values()) {
				Field paused = record.getClass().getDeclaredField("paused");
				Field activity = record.getClass().getDeclaredField("activity");
				paused.setAccessible(true);
				activity.setAccessible(true);
				if (!paused.getBoolean(record)) {
					return (Activity) activity.get(record);
				}
			}
		} catch (Exception e) {
			GameSdkLog.logWarn(TAG, "no activity records: " + e);
		}
		return null;
	}

	/**
	 * Resume and pause move AppForegroundManager's counters; destroy detaches the activity from
	 * GameSdkManager. The other callbacks are deliberately empty.
	 */
	private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityResumed(Activity activity) {
			AppForegroundManager.getInstance().resumeActivityIncrease();
			GameSdkManager.getInstance().attachActivity(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
			AppForegroundManager.getInstance().pauseActivityIncrease();
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			GameSdkManager.getInstance().detachActivity(activity);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}

	private void initSensor() {
		// These strings equal Context.VIBRATOR_SERVICE and SENSOR_SERVICE, and type 1 below is
		// Sensor.TYPE_ACCELEROMETER.
		mVibrator = ((Vibrator) this.getSystemService("vibrator"));
		mSensorManager = ((SensorManager) this.getSystemService("sensor"));
		
		// Without a sensor manager or an accelerometer, no shake listener exists, and exit()
		// returns before unregistering.
		if (null == mSensorManager) {
			return;
		}
		
		Sensor accSensor = this.mSensorManager.getDefaultSensor(1);
		if (null == accSensor) {
			return;
		}
		
		//实例化加速度监听器，手机摇晃时显示悬浮窗
		mSensorListener = new ShakeDetector() {

			@Override
			public void onShake() {
				// Acts only while the user has hidden the float view: it clears that flag, forces
				// an immediate visibility check, then vibrates for 300 ms if a vibrator exists.
				if (!sHidFloatView) {
					return;
				}
				StatReporter.getInstance().sendEvent("悬浮窗", "通过摇一摇显示悬浮窗");
				setFloatViewStatusHide(false);
				sHandler.post(mAppFocusCheckRunnable);
				GameSdkLog.logDebug(TAG, "显示悬浮窗====================");
				if (null == mVibrator) {
					GameSdkLog.logDebug(TAG, "无法获取震动传感器====================");
					return;
				}
				mVibrator.vibrate(300);
			}

		};

		//加速度监听器开启监听
		this.mSensorManager.registerListener(mSensorListener, accSensor, 2);
	}

	private void startAppFocusCheck() {
		// Removing first keeps a single focus-check loop alive across repeated start commands.
		sHandler.removeCallbacks(mAppFocusCheckRunnable);
		sHandler.post(mAppFocusCheckRunnable);
	}

	/*
	 * 隐藏各个浮动窗口
	 */
	private void hideWindows() {
		foreToBackStatis();

		mFloatManager.hideFloatWindow();
		mTicketManager.hideTicketWindow();
		mAddtictionTipManager.hideTip();
	}

	/*
	 * 显示各个浮动窗口
	 */
	private void showWindows() {
		backToForeStatis();

		mFloatManager.showFloatWindow();
		mTicketManager.showTicketWindow();

		// With real-name enabled, the anti-addiction request is skipped. Otherwise it is sent on
		// every one-second check until the tip manager reports itself configured.
		if (mRealnameManager.isRealNameEnabled()) {
			return;
		}

		if (!mAddtictionTipManager.isConfigured()) {
			LoginFlow.requestAntiAddiction();
		}
	}

	/*
	 * 游戏退到后台统计
	 */
	private void foreToBackStatis() {
		// Reports only on a true-to-false change; since the flag starts false, a first hide
		// reports nothing.
		if (mIsCurrentApp) {
			mIsCurrentApp = false;
			StatReporter.getInstance().onAppToBackground();
		}
	}

	/*
	 * 游戏回到前台统计
	 */
	private void backToForeStatis() {
		if (!mIsCurrentApp) {
			mIsCurrentApp = true;
			StatReporter.getInstance().onAppToForeground();
		}
	}

	private Vibrator mVibrator;
	private SensorManager mSensorManager;
	private ShakeDetector mSensorListener;

	/**
	 * Static pass-throughs that let other classes schedule work on the service's main-thread
	 * handler.
	 */
	public static void removeCallbacks(Runnable r) {
		sHandler.removeCallbacks(r);
	}

	public static void post(Runnable r) {
		sHandler.post(r);
	}

	public static void postDelayed(Runnable r, long delayMillis) {
		sHandler.postDelayed(r, delayMillis);
	}

	@Override
	protected int getResId() {
		return ResourceIds.IdRes.onlineNotification;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Runs before super.onDestroy so the loops and listeners stop while the service is still
		// alive.
		exit();

		super.onDestroy();
		GameSdkLog.logDebug(TAG, "Service exit");
	}

	private void exit() {
		// Set first so the pool task returns on its next run instead of rescheduling.
		mExited = true;
		sHandler.removeCallbacks(mAppFocusCheckRunnable);

		if (null != mFloatManager) {
			mFloatManager.release();
		}

		if (null != mAddtictionTipManager) {
			mAddtictionTipManager.reset();

		}

		LoginFlow.cancelTimer();

		// Without a sensor manager, no listener was registered, so the rest is skipped.
		if (null == mSensorManager)
			return;

		this.mSensorManager.unregisterListener(this.mSensorListener);

		// This runnable is scheduled through ThreadPoolUtils, not sHandler; the exit flag ends
		// its loop.
		sHandler.removeCallbacks(mUserOnlineStatisRunnable);
	}

	/**
	 * Volatile because the pool thread reads it while the main thread writes it.
	 */
	private volatile boolean mExited = false;

	private Runnable mUserOnlineStatisRunnable = new Runnable() {

		@Override
		public void run() {
			if (mExited) {
				return;
			}
			if (AppForegroundManager.getInstance().isAppInForeground()) {
				StatReporter.getInstance().sendEvent("悬浮窗",
						"用户处于活动状态");
			}

			// Rescheduled every 60 000 ms through the pool, not through sHandler.
			ThreadPoolUtils.executeDelayed(mUserOnlineStatisRunnable, (60 * 1000L));
		}
	};

}
