/*
 * Draws the draggable floating icon and turns touches into actions: a tap toggles expansion, a
 * drag moves the stored position, and a release after a long press marks the icon hidden. Two
 * delayed runnables drive its look. hideRunnable switches to a side-specific drawable and marks
 * the manager faded, while restoreRunnable returns to the normal drawable and then schedules
 * another fade. The drawables are reloaded when event 30 arrives, and HintState picks the hint or
 * plain variants. Position, side and expansion live in FloatWindowManager, which this view reads
 * and updates.
 */
package com.obtatec.gamesdk.floatwindow.floatingwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.antictiontip.AddtictionTipManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.DrawableRes;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.StringRes;
import com.obtatec.gamesdk.floatwindow.hint.HintState;
import com.obtatec.gamesdk.floatwindow.lotterydraw.LotteryDrawViewManager;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

public class FloatView extends Button {

	private GestureDetector gestureDetector;
	/**
	 * This is the icon position taken from the manager when a gesture starts. Scroll offsets are
	 * added to it, not to the last position.
	 */
	private int downX, downY;
	private FloatWindowManager floatManager;
	private EventListener eventListener;
	private Context context;
	/**
	 * Set by onLongPress and cleared by the next unhandled ACTION_UP, which then runs the hide
	 * path instead of resetTips.
	 */
	private boolean isLongPressed = false;

	private Drawable normalDrawable;
	private Drawable pressedDrawable;
	private Drawable activeDrawable;
	private Drawable inactiveDrawable;

	public FloatView(Context context) {
		super(context);
		this.context = context;
		init(context);
		// Field initializers run before this constructor body, so hideRunnable already exists when
		// the first fade is scheduled here.
		scheduleFade();
	}

	private void init(Context context) {
		loadDrawables();
		gestureDetector = new GestureDetector(context, new GestureHandler());
		floatManager = FloatWindowManager.getInstance();

		// The icon starts with the normal drawable. The side-specific drawables appear only after
		// fadeOut or refreshBackground.
		setBackgroundDrawable(normalDrawable);

		registerListener();
	}

	private void registerListener() {
		eventListener = new EventListener() {
			@Override
			public void onEvent(final int eventId, Object... args) {
				// The event is handled by posting a runnable through GameSdkManager, so the
				// background changes inside that runnable, not inside the event callback.
				GameSdkManager.getInstance().post(new Runnable() {
					@Override
					public void run() {
						switch (eventId) {
						case 30:
							refreshBackground();
							break;
						}
					}
				});
			}
		};
		EventCenter.register(eventListener, 30);
	}

	private void refreshBackground() {
		loadDrawables();
		// A showing icon takes the side-specific drawable, as it does after a fade; otherwise it
		// takes the reloaded normal drawable.
		if (floatManager.isFloatShowing()) {
			updateBackground();
		} else {
			setBackgroundDrawable(normalDrawable);
		}
	}

	private void loadDrawables() {
		// The pressed drawable is the same in both modes; the other three switch between hint and
		// plain resources.
		pressedDrawable = GameUtils.getDrawableRes(DrawableRes.floatGameFloatPressed);
		if (HintState.isHintMode()) {
			normalDrawable = GameUtils.getDrawableRes(DrawableRes.floatGameFloatHint);

			activeDrawable = GameUtils.getDrawableRes(DrawableRes.floatGameFloatHideLeftHint);
			inactiveDrawable = GameUtils.getDrawableRes(DrawableRes.floatGameFloatHideRightHint);
		} else {
			normalDrawable = GameUtils.getDrawableRes(DrawableRes.floatGameFloatNormal);

			activeDrawable = GameUtils.getDrawableRes(DrawableRes.floatGameFloatHideLeft);
			inactiveDrawable = GameUtils.getDrawableRes(DrawableRes.floatGameFloatHideRight);
		}
	}

	/**
	 * 安排恢复
	 */
	public void scheduleRestore() {
		cancelRestore();
		// When this runs, the icon returns to normal and then schedules a fade, so an expanded
		// icon fades only after two delays in a row.
		FloatingWindowService.postDelayed(restoreRunnable, 3000);
	}

	/**
	 * 安排淡化
	 */
	public void scheduleFade() {
		cancelFade();
		// cancelFade runs first to clear an earlier posting of the same runnable, so repeated
		// calls restart the wait instead of queueing several fades.
		FloatingWindowService.postDelayed(hideRunnable, 3000);
	}

	public void cancelRestore() {
		FloatingWindowService.removeCallbacks(restoreRunnable);
	}

	public void cancelFade() {
		FloatingWindowService.removeCallbacks(hideRunnable);
	}

	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			fadeOut();
		}
	};

	private Runnable restoreRunnable = new Runnable() {
		@Override
		public void run() {
			restoreNormalState();
			scheduleFade();
		}
	};

	private void fadeOut() {
		updateBackground();
		floatManager.markFaded();
	}

	private void updateBackground() {
		if (floatManager.isOnLeft()) {
			// activeDrawable is used on the left side and inactiveDrawable on the right.
			setBackgroundDrawable(activeDrawable);
		} else {
			setBackgroundDrawable(inactiveDrawable);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no detector or no event, the Button's own handling is used.
		if (gestureDetector == null || ev == null) {
			return super.onTouchEvent(ev);
		}
		// 如果手势已经处理了这个event, 直接返回
		if (gestureDetector.onTouchEvent(ev)) {
			// onSingleTapUp is the only listener callback here that returns true, so this branch
			// runs on taps. super receives the event on every path, which keeps the Button's
			// pressed state and click handling.
			resetTips();
			return super.onTouchEvent(ev);
		}

		// 手势没有处理这个事件
		boolean isActionUp = ev.getAction() == MotionEvent.ACTION_UP ? true : false;
		if (!isActionUp) {
			// 不是抬起动作，交由默认处理
			return super.onTouchEvent(ev);
		}
		// 面板不在隐藏的状态下
		if (!isLongPressed) {
			// A release with no long press, such as the end of a drag, dismisses the tip and the
			// entry.
			resetTips();
		} else {
			// 长按后
			isLongPressed = false;

			// 淡隐
			scheduleFade();
			// 设置隐藏状态
			FloatingWindowService.setFloatViewStatusHide(true);
			FloatWindowManager.getInstance().markHidden();

			GameSdkLog.logDebug("LZP", "isActionUp mIsLongPressState====================");
			StatReporter.getInstance().report("悬浮窗", "隐藏悬浮图标");
			// This runs after the icon is marked hidden, and the dialog is shown at most once.
			showShakeDialog();
		}
		return super.onTouchEvent(ev);
	}

	public void showShakeDialog() {
		// 已经显示过摇一摇界面, 就不需要再显示摇一摇动画
		if (LotteryDrawViewManager.getInstance(context).hasShownShackView()) {
			return;
		}
		Activity activity = GameSdkManager.getInstance().getCurrentActivity();
		// The method returns before marking the dialog as shown, so a later call can still show
		// it.
		if (activity == null) {
			GameSdkLog.logDebug("LZP", "activity is null====================");
			return;
		}
		new ShakeDialog(activity).show();
		// 标记为已显示摇一摇界面
		LotteryDrawViewManager.getInstance(context).markShackViewShown();
		StatReporter.getInstance().report("悬浮窗", "显示摇一摇动画");
	}

	private class GestureHandler implements GestureDetector.OnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning false leaves the down event unclaimed, but the detector still tracks it
			// for the later scroll, tap and long-press callbacks.
			downX = floatManager.getPosX();
			downY = floatManager.getPosY();
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (FloatWindowManager.getInstance().isExpanded()) {
				collapse();
			} else {
				expand();
			}

			// collapsePopup is called after either branch, so every tap closes the popup whatever
			// the expansion state.
			FloatWindowManager.getInstance().collapsePopup();
			return true;
		}

		private void collapse() {
			setBackgroundDrawable(normalDrawable);
			scheduleFade();
			StatReporter.getInstance().report("悬浮窗", "点击悬浮窗", "悬浮窗状态", "收起");
		}

		private void expand() {
			setBackgroundDrawable(pressedDrawable);
			persistPosition();
			// Any pending fade is removed, so the faded drawable cannot replace the pressed one
			// before the restore runs.
			FloatingWindowService.removeCallbacks(hideRunnable);
			scheduleRestore();
			StatReporter.getInstance().report("悬浮窗", "点击悬浮窗", "悬浮窗状态", "展开");
		}

		@Override
		public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
			// Offsets are measured from the gesture's first event, so they are totals, not
			// per-call steps. If the stored position at down is (100, 200) and the raw move is
			// +30, -10, setPosition receives (130, 190).
			int dx = (int) (endEvent.getRawX() - startEvent.getRawX());
			int dy = (int) (endEvent.getRawY() - startEvent.getRawY());
			int newX = downX + dx;
			int newY = downY + dy;
			floatManager.setPosition(newX, newY);
			moveBy(dx, dy);
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Both timers stop, so the icon keeps its current drawable until the finger is lifted.
			cancelFade();
			cancelRestore();

			isLongPressed = true;
			ToastUtils.showResToast(StringRes.hidFloatView);
			GameSdkLog.logDebug("LZP", "onLongPress ====================");
		}

		@Override
		public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
			int dx = (int) (endEvent.getRawX() - startEvent.getRawX());
			int dy = (int) (endEvent.getRawY() - startEvent.getRawY());
			// A fling only resets the look and restarts the fade; it never calls setPosition.
			moveBy(dx, dy);
			return false;
		}

		private void moveBy(int dx, int dy) {
			// A zero offset leaves the drawable and the timers untouched.
			if (dx != 0 || dy != 0) {
				restoreNormalState();
				scheduleFade();
			}
		}
	}

	public void restoreNormalState() {
		if (FloatWindowManager.getInstance().isExpanded()) {
			FloatWindowManager.getInstance().collapsePopup();
		}
		// The position is saved on every restore, so the last dragged spot is kept even without a
		// tap.
		persistPosition();
		setBackgroundDrawable(normalDrawable);
	}

	public void persistPosition() {
		floatManager.savePosition();
	}

	private void resetTips() {
		AddtictionTipManager.getInstance().hideTip();
		floatManager.dismissEntry();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The flag is read straight from the manager; until it is set, no drawable or tip work is
		// done.
		if (!floatManager.initialized) {
			// 尚未初始化时无需处理
			return;
		}

		// A showing icon gets the faded side drawable and is marked faded at once, without waiting
		// for the timer.
		if (floatManager.isFloatShowing()) {
			fadeOut();
		} else {
			resetTips();
		}

		// The tip is refreshed after either branch on every configuration change that passes the
		// check above.
		AddtictionTipManager.getInstance().refreshTip();
	}

	public void destroy() {
		cancelFade();
		cancelRestore();
		// The icon stops reacting to event 30 once it is unregistered here.
		EventCenter.unregister(eventListener);
	}

}
