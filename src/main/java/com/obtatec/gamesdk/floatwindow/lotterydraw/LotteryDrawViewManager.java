/*
 * Drives the floating lottery banner from events posted to GameSdkManager. A config event (32)
 * stores the URL and id, holds a partial wake lock and starts a one-second countdown. When the
 * countdown reaches zero it releases the lock and dispatches event 36 with the lottery id. A show
 * event (33) adds LotteryView as an overlay, and after five seconds fades it out in 0.1 alpha
 * steps every 100 ms until dismiss runs. dismiss stops the countdown, releases the lock and
 * removes the window, and gotoLottery reports a click before calling it. The class also stores a
 * per-app flag recording that the shake guide was shown.
 */
package com.obtatec.gamesdk.floatwindow.lotterydraw;

import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.floatwindow.helper.PrefsHelper;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gamesdk.floatwindow.helper.WindowManagerHelper;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.AppForegroundManager;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gsp.common.GnCommonConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示抽奖界面的逻辑管理类
 *
 */
public class LotteryDrawViewManager {

	private static LotteryDrawViewManager instance;
	/**
	 * Set from the config's "id" field, and sent both in the click report and with event 36.
	 */
	public String lotteryId;
	private String url;
	/**
	 * -1 until the first config arrives; after that it counts the seconds left, and dismiss sets
	 * it to 0.
	 */
	public long countdownSeconds = -1;
	/**
	 * Makes removeLotteryView remove the window at most once per show; showView clears it again.
	 */
	private boolean viewRemoved;
	/**
	 * Set by dismiss so that a tick already queued returns without rescheduling; startCountdown
	 * clears it.
	 */
	private boolean cancelled = false;
	private WindowManager.LayoutParams layoutParams = null;
	private LotteryView lotteryView;
	/**
	 * True while a tick chain is running, so that a second config does not start a parallel chain.
	 */
	private boolean countingDown = false;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private WindowManagerHelper windowHelper;

	// 32: 抽奖配置, 33: 显示抽奖界面
	private EventListener eventListener = new EventListener() {

		@Override
		public void onEvent(final int what, final Object... args) {
			// Both handlers run through GameSdkManager's post, in posting order, and every other
			// event number is ignored.
			GameSdkManager.getInstance().post(
					new Runnable() {
						@Override
						public void run() {
							if (32 == what) {
								onConfigEvent(args);
							}else if(33 == what){
								onVisibilityEvent(args);
							}
						}
					});
		}
	};

	private void onConfigEvent(Object[] args) {
		if (args.length > 0) {
			// String.valueOf turns a null argument into "null", which then fails JSON parsing and
			// is logged.
			parseConfig(String.valueOf(args[0]));
		}
	
	} 
	
	private void onVisibilityEvent(Object[] args) {
		if (args.length > 0) {
			// Boolean.valueOf is true only for the text "true" in any case, and a false value does
			// nothing.
			boolean show = Boolean.valueOf(args[0].toString());
			if (show) {
				showView();
			}
		}
	}
	
	private void showView() {
		viewRemoved = false;
		// In the background the banner is neither added nor faded, but viewRemoved has already
		// been cleared.
		if(!AppForegroundManager.getInstance().isAppInForeground()){
			return;
		}
		lotteryView.setAlpha(1);
		windowHelper.addView(lotteryView, layoutParams);
		// The fade starts 5000 ms after the window is added.
		GameSdkManager.getInstance().postDelayed(fadeOutTask, 5000);
	}

	private Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			if (cancelled) {
				return;
			}
			// With timeLimit 3, the first tick runs right away and lowers 3 to 2; later ticks a
			// second apart give 1 and then 0, and the tick after that notifies, about 3 s after
			// start. A value of 0 or less notifies on the first tick.
			if (countdownSeconds <= 0) {
				releaseWakeLock();
				countingDown = false;
				notifyStatus(lotteryId);
				return;
			}
			countdownSeconds = countdownSeconds - 1;
			GameSdkManager.getInstance().postDelayed(countdownTask, 1000);
		}
	};
	
	 private Runnable fadeOutTask = new Runnable() {
	        @Override
	        public void run() {
	            float alpha = lotteryView.getAlpha();
	            GameSdkLog.logDebug("LotteryDebug","==============alpha:"+alpha);

	            // Starting from alpha 1, each step takes off 0.1, so after roughly nine or ten 100
	            // ms steps (depending on float rounding) the alpha reaches 0.1 or less and the
	            // banner is dismissed.
	            if (alpha > 0.1) {
	            	lotteryView.setAlpha(alpha - 0.1F);
	                windowHelper.updateView(lotteryView, layoutParams);
	                GameSdkManager.getInstance().postDelayed(fadeOutTask, 100);
	            } else {
	                GameSdkLog.logDebug("LotteryDebug","==============removeLotteryDrawView");
	                dismiss();
	            }
	        }
	    };	

	private LotteryDrawViewManager(Context context) {
		// Registered for the lifetime of the singleton; nothing here unregisters it.
		EventCenter.register(eventListener, new int[]{32, 33});
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Created up front. releaseWakeLock sets it to null after releasing, and acquireWakeLock
		// creates a new one when needed.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "==Keep CPU run==");
		windowHelper = WindowManagerHelper.getInstance();
		// Opens the "float_window" file for PrefsHelper; the shake-guide flag methods below depend
		// on this constructor having run.
		PrefsHelper.init("float_window", context);
		lotteryView = new LotteryView(context);
		initLayoutParams();
	}

	/**
	 * Only the context of the first call is used; contexts passed in later calls are ignored.
	 */
	public static LotteryDrawViewManager getInstance(Context context) {
		synchronized (LotteryDrawViewManager.class) {
			if (instance == null) {
				instance = new LotteryDrawViewManager(context);
			}
			return instance;
		}
	}

	private void initLayoutParams(){
        layoutParams = WindowManagerHelper.createLayoutParams(
        		GameUtils.getDimensionInt(ResourceIds.DimenRes.floatClickGotoLotteryDrawViewWidth),
        		GameUtils.getDimensionInt(ResourceIds.DimenRes.floatClickGotoLotteryDrawViewHeight), -1);
		// Overrides the type set by createLayoutParams below Oreo: below Marshmallow this uses
		// TYPE_PRIORITY_PHONE instead of TYPE_SYSTEM_ALERT.
		if (GameUtils.isOreoOrAbove()) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if (GameUtils.isMarshmallowOrAbove()) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			// Below Marshmallow this replaces the TYPE_SYSTEM_ALERT that createLayoutParams set.
			layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		}

		int height = GameUtils.getWindowRect().height();
		layoutParams.x = 0;
		// Moves the banner up by half the window height, less the margin; a height of 1920 and a
		// margin of 40 give y = -960 + 40 = -920.
		layoutParams.y = (-1)* height / 2 + GameUtils.getDimensionInt(ResourceIds.DimenRes.floatLotteryDrawViewMargin);
	}
	
	public void gotoLottery() {
		StatReporter.getInstance().sendStatistics("悬浮窗","点击弹出框按钮", "按钮标记", "抽奖");
		// The report runs before dismiss, which removes the banner and cancels any countdown still
		// running.
		ActionReporter.report(url, lotteryId, "float");
		dismiss();
	}

	private void parseConfig(String jsonString) {
		try {
			JSONObject root = new JSONObject(jsonString);
			url = root.optString("url");
			lotteryId = root.optString("id");
			// optLong defaults to 0, so a config without "timeLimit" notifies on the first tick.
			long timeLimit = root.optLong("timeLimit");
			// The lock is taken before the countdown starts, so the CPU keeps the ticks running
			// while the screen is off.
			acquireWakeLock();
			startCountdown(timeLimit);
		} catch (JSONException e) {
			GameSdkLog.logWarnThrowable("LotteryDrawViewManager", GameSdkLog.getCallerTrace(), e);
		}
	}
	
	private void acquireWakeLock() {
		if (wakeLock == null) {
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "==Keep CPU run==");
		}
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}
	
	private void startCountdown(long seconds) {
		cancelled = false;
		countdownSeconds = seconds;
		// With a chain already running, only the remaining seconds are reset, and the existing
		// chain picks up the new value on its next tick.
		if (countingDown) {
			GameSdkLog.logDebug("LotteryDrawViewManager", "count down is already start, reset time = " + seconds);
			return;
		}
		countingDown = true;
		GameSdkManager.getInstance().post(countdownTask);
	}
	
	private static synchronized void notifyStatus(String lotteryId) {
		// Event 36 carries the lottery id as its only argument.
		EventCenter.dispatch(36, new Object[]{lotteryId});
	}
	
	public void dismiss() {
		releaseWakeLock();
		// cancelled is set before the callbacks are removed, so a tick already running returns
		// without posting another.
		cancelled = true;
		cancelCountdown();
		countingDown = false;
		countdownSeconds = 0;
		removeLotteryView();
	}
	
	private void cancelCountdown() {
		GameSdkManager.getInstance().removeCallbacks(countdownTask);
	}
	
	private void releaseWakeLock() {
		if (wakeLock == null) {
			return;
		}
		// The lock is released and set to null only if it is held; a lock that is not held is kept
		// for the next acquire.
		if (wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}
	
	private void removeLotteryView() {
		try {
			// Repeated dismiss calls, from the fade, the close button or the click, remove the
			// window only once.
			if (viewRemoved) {
				return;
			}
			viewRemoved = true;
			windowHelper.removeView(lotteryView);
		} catch (Exception ex) {
			GameSdkLog.logWarnThrowable("LotteryDrawViewManager", GameSdkLog.getCallerTrace(),ex);
		}
	}
	
	private String keyFor(String prefix) {
		// Keys are scoped per app by appending GnCommonConfig.sAppId to the prefix.
		return prefix + GnCommonConfig.sAppId;
	}
	
	// 标记抖一抖引导已显示
	public void markShackViewShown() {
		boolean hasShowLottery = true;
		String key = keyFor("has_show_shack_view");
		PrefsHelper.setBoolean(key, hasShowLottery);
	}
	
	 /**
     * 是否显示过抖一抖新手引导页面
     */
    public boolean hasShownShackView() {
		// Reads false until markShackViewShown has written the flag for this app id.
		String key = keyFor("has_show_shack_view");
		boolean hasShowLottery = PrefsHelper.getBoolean(key, false);
		return hasShowLottery;
	}
}
