/*
 * Stacks a floating icon and a popup in one RelativeLayout, with the popup hidden until
 * togglePopup shows it. Each time the popup opens, its margins and the alignment rules of both
 * children are rewritten from the side FloatWindowManager reports, so the popup overlaps the icon
 * by half the icon size on that side. The other public calls forward to the icon, and destroy
 * stops the icon's timers and listener before both children are removed.
 */
package com.obtatec.gamesdk.floatwindow.floatingwindow;

import android.content.Context;
import android.widget.RelativeLayout;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.DimenRes;
import com.obtatec.gameservice.utils.GameUtils;

public class FloatContainView extends RelativeLayout {
	private FloatView floatView;
	private PopupView popupView;
	private LayoutParams floatViewParams;
	private LayoutParams popupParams;

	public FloatContainView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		createViews(context);
	}

	private void createViews(Context context) {
		// floatSize sets both the width and the height, so the icon is a fixed square.
		floatView = new FloatView(context);
		floatViewParams = new LayoutParams(GameUtils.getDimensionInt(DimenRes.floatSize),
				GameUtils.getDimensionInt(DimenRes.floatSize));

		popupView = new PopupView(context);
		popupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 默认情况下，popup是没有显示出来的
		popupView.setVisibility(GONE);

		// 先添加popup再添加漂浮图标，这样popup就不会挡住漂浮图标
		addView(popupView, popupParams);
		// 往左边缩进的宽度
		int retractWidth = GameUtils.getDimensionInt(DimenRes.floatSize) >> 1;
		// The shift halves the icon size, so a floatSize of 48 gives 24. This params object is the
		// one passed to addView, so setting the margin after adding still takes effect at the next
		// layout.
		popupParams.leftMargin = retractWidth;
		addView(floatView, floatViewParams);
	}

	public void togglePopup() {
		if (isPopupVisible()) {
			popupView.setVisibility(GONE);
		} else {
			// The side is read again on every open, so a move to the other edge since the last
			// open is picked up here.
			boolean isOnLeft = FloatWindowManager.getInstance().isOnLeft();
			// 缩进的宽度
			int retractWidth = GameUtils.getDimensionInt(DimenRes.floatSize) >> 1;
			if (isOnLeft) {
				// 漂浮图标在左边
				popupParams.rightMargin = 0;
				popupParams.leftMargin = retractWidth;
				popupParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				popupParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

				floatViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

				// 漂浮图标显示在屏幕左边
				floatViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			} else {// 漂浮图标在右边
				// An anchor of 0 clears a RelativeLayout rule, so the left alignment from an
				// earlier open is dropped before the right one is set.
				floatViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				floatViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				popupParams.rightMargin = retractWidth;
				popupParams.leftMargin = 0;

				popupParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				popupParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			// The popup is told its side before it becomes visible. Making it visible lays the
			// container out again, which applies the rules changed above.
			popupView.setOnLeft(isOnLeft);
			popupView.setVisibility(VISIBLE);
		}
	}

	public boolean isPopupVisible() {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
		return popupView.getVisibility() == VISIBLE;
	}

	/**
	 * These calls forward to the icon, so callers that hold only the container can drive its
	 * timers and state.
	 */
	public void showShakeDialog() {
		floatView.showShakeDialog();
	}

	public void scheduleFade() {
		floatView.scheduleFade();
	}

	public void cancelFade() {
		floatView.cancelFade();
	}

	public void cancelRestore() {
		floatView.cancelRestore();
	}

	public void restoreNormalState() {
		floatView.restoreNormalState();
	}

	public void destroy() {
		// The icon's timers and event listener are stopped before the children are detached.
		floatView.destroy();
		removeAllViews();
	}
}
