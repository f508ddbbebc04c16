/*
 * Lazily created singleton that adds, updates and removes views through the system WindowManager,
 * and tracks which views it has added. The WindowManager comes from GameSdkManager's context when
 * the singleton is first built, so that context must be available by then. Every operation catches
 * and logs exceptions instead of throwing, so a failed call only leaves a log entry.
 * createLayoutParams builds the overlay parameters that callers pass to addView and updateView.
 */
package com.obtatec.gamesdk.floatwindow.helper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.ArrayList;

public class WindowManagerHelper {
	/**
	 * Holds each view at most once, and only after the window manager accepted it; a view is
	 * removed from the list only after the window manager removed it.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private static WindowManagerHelper instance;
	/**
	 * Captured once, when getInstance first creates the singleton.
	 */
	private Context context = GameSdkManager.getInstance().getContext();
	private WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

	public static synchronized WindowManagerHelper getInstance() {
		if (instance == null) {
			instance = new WindowManagerHelper();
		}
		return instance;
	}

	private WindowManagerHelper() {

	}

	public void removeView(View view) {
		try {
			windowManager.removeView(view);
			// If windowManager.removeView throws, for example for a view that was never added, the
			// exception skips this step and the view stays in the list.
			if (views.contains(view)) {
				views.remove(view);
			}
		} catch (Exception e) {
			GameSdkLog.logWarnThrowable("WindowManagerHelper", GameSdkLog.getCallerTrace(), e);
		}

	}

	public synchronized void addView(View view, LayoutParams params) {
		try {
			windowManager.addView(view, params);
			// A failed addView is only logged, leaves the list unchanged, and gives the caller no
			// signal.
			if (!views.contains(view)) {
				views.add(view);
			}
		} catch (Exception e) {
			GameSdkLog.logWarnThrowable("WindowManagerHelper", GameSdkLog.getCallerTrace(), e);
		}
	}

	public synchronized void updateView(View view, LayoutParams params) {
		try {
			// Changes only the window layout; the tracking list is left as it is.
			windowManager.updateViewLayout(view, params);
		} catch (Exception e) {
			GameSdkLog.logWarnThrowable("WindowManagerHelper", GameSdkLog.getCallerTrace(), e);
		}
	}

	/**
	 * Oreo and above use TYPE_APPLICATION_OVERLAY, Marshmallow and above TYPE_TOAST, older versions
	 * TYPE_SYSTEM_ALERT. The window never
	 * takes focus and lets touches outside it reach the windows behind. A windowAnimations value
	 * of -1 keeps the default animation.
	 */
	public static LayoutParams createLayoutParams(int width, int height, int windowAnimations) {
		LayoutParams layoutParams = new LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if (GameUtils.isMarshmallowOrAbove()) {
			layoutParams.type = LayoutParams.TYPE_TOAST;
		} else {
			layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.width = width;
		layoutParams.height = height;
		if (windowAnimations != -1) {
			layoutParams.windowAnimations = windowAnimations;
		}
		return layoutParams;
	}
}
