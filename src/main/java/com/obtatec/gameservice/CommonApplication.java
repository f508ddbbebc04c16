/*
 * Process-wide SDK singleton holding the application context, a main-thread handler and a list of
 * open activities. init must run first: it stores the application context and passes it to account
 * storage and preferences before they are read, then starts logging, SDK info and statistics,
 * requests game info and checks the manifest setup. Other code posts work to the UI thread through
 * post and postDelayed, and tracks screens with addActivity and removeActivity so that
 * getTopActivity and finishAllActivities can walk the newest entries.
 */
package com.obtatec.gameservice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.utils.GameSdkInfo;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.StatHelper;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 公共Application
 * 
 */
public final class CommonApplication {
	protected Handler handler;
	protected Context context;
	protected List<Activity> activities;

	private CommonApplication() {
		activities = Collections.synchronizedList(new LinkedList<Activity>());
		// Bound to the main looper, so posted runnables run on the UI thread whichever thread
		// posts them.
		handler = new Handler(Looper.getMainLooper());
	}

	public static synchronized CommonApplication getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void init(Context context, String appId, String gameKey) {
		// The application context is kept rather than the caller's, so a passed activity is not
		// held for the life of the process.
		this.context = context.getApplicationContext();
		// Must come before any GameAccountInfoManager.getInstance call, since that constructor
		// builds its preferences from this context.
		GameAccountInfoManager.setContext(this.context);
		PreferenceUtils.init(this.context);
		GameSdkLog.init();
		GameSdkInfo.getInstance().init(gameKey);
		
		initZaltaViaAgent(context, appId);
		
        GameUtils.requestGameInfo(appId);
        // Both checks only warn with a toast, and init completes either way.
        if (!GameUtils.isApplicationClassMatched(context)) {
            ToastUtils.showToast("params application, and application declare in manifest"
                    + " is not same, please recheck");
        }
        if (!GameUtils.isFileProviderConfigured(context)) {
            ToastUtils.showToast("fileprovider authority must like this: your_package_name"
                    + ".fileprovider, please recheck");
        }
	}
	
	private void initZaltaViaAgent(Context context, String appId) {
	    // Any exception from the statistics agent is logged and swallowed, so init still goes on
	    // to request game info.
	    try {
	        ZaltaViaAgent.init(context, appId, "com.obtatec.gsp");
	        ZaltaViaAgent.setContinueSessionMillis(ContinueSessionMillis);
	    } catch (Exception e) {
	        GameSdkLog.logWarnThrowable("CommonApplication", GameSdkLog.getCallerTrace(), e);
	    }
	}

	/**
	 * Uses the context saved by init, so init must be called first.
	 */
	public void initPayment(GnEType type, String gameNo) {
		UnifiedPaymentPlatform.getInstance(context).init(context, type,
				gameNo);
	}

	public Context getContext() {
		return context;
	}

	public void removeCallbacks(Runnable r) {
		handler.removeCallbacks(r);
	}

	public void post(Runnable r) {
		handler.post(r);
	}

	public void postDelayed(Runnable r, long delayMillis) {
		handler.postDelayed(r, delayMillis);
	}

	public synchronized void addActivity(Activity activity) {
		// Skips an activity already in the list, so each appears at most once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		if (activity != null) {
			// Null or untracked activities are ignored; a tracked one is finished and then dropped
			// from the list.
			if (activities.contains(activity)) {
				activity.finish();
				activities.remove(activity);
			}
		}
	}

	/**
	 * Returns the most recently added activity, or null when the list is empty; with three
	 * entries, size 3 gives index 2.
	 */
	public Activity getTopActivity() {
		int size = activities.size();
		int topIndex = size - 1;
		if (activities.isEmpty() || topIndex > activities.size() - 1
				|| topIndex < 0) {
			return null;
		}

		return activities.get(topIndex);

	}

	public synchronized void finishAllActivities() {
		// Pops from the top while the top is an SDK screen, and stops at the first other activity
		// or when the list empties, because getTopActivity then returns null.
		while (isSdkActivity(getTopActivity())) {
			Activity activity = getTopActivity();
			removeActivity(activity);
			activity.finish();
		}

	}

	public boolean isSdkActivity(Activity activity) {
		if (activity == null) {
			return false;
		}

		return activity.getLocalClassName().contains("com.obtatec.gamesdk")
				|| activity.getLocalClassName().contains(
						"com.obtatec.game.offlinesdk");
	}

	public boolean isFeatureEnabled(Context context) {
		return false;
	}

	private static class InstanceHolder {
		/**
		 * Holder-class idiom: the instance is created when getInstance first touches
		 * InstanceHolder.
		 */
		private static CommonApplication INSTANCE = new CommonApplication();
	}

	public void initServices(String gameNo, String gameName, String channel, String appId) {
		StatHelper.report(gameNo, gameName, channel, appId);
		// The cached game identity is read and the missing ids fetched off the calling thread,
		// after the stat report is sent.
		ThreadPoolUtils.execute2(new Runnable() {
			@Override
			public void run() {
				AppConfig.refresh();
				AppConfig.refreshAsync();
			}
		});
	}
	
    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    private static long ContinueSessionMillis = 5 * 60 * 1000;
}
