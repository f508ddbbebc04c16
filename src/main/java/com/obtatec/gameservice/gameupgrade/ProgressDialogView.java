/*
 * Extends DismissableDialog with a progress layout: a bold, centred title, a centred detail line
 * and a ProgressSeekBar are appended, in that order, to the LinearLayout the base class builds.
 * The setters write directly to those views, and getSeekBar hands the bar to callers so they can
 * drive it. All of them need createContentView to have run first. isDismissable is overridden to
 * answer false.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.ui.ProgressSeekBar;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

public class ProgressDialogView extends DismissableDialog {

	private ProgressSeekBar seekBar;
	private TextView titleText;
	private TextView detailText;

	public ProgressDialogView(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(Context context) {
		LinearLayout dialogLayout = (LinearLayout) super
				.createContentView(context);
		dialogLayout.addView(createTitleText(context));
		dialogLayout.addView(createDetailText(context));
		dialogLayout.addView(createSeekBar(context));
		return dialogLayout;
	}

	private View createTitleText(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = GameUtils
				.getDimensionInt(ResIds.DimenRes.contentMarginLeft);
		params.rightMargin = GameUtils
				.getDimensionInt(ResIds.DimenRes.contentMarginRight);
		params.topMargin = GameUtils
				.getDimensionInt(ResIds.DimenRes.progressTitleMarginTop);
		titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.dialogTitleText));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils
				.getDimensionInt(ResIds.DimenRes.titleTextSize));
		titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleText.setLayoutParams(params);
		return titleText;
	}
	
	/**
	 * Unlike the title and the bar, the detail line has no side margins and takes only vertical
	 * spacing from resources.
	 */
	private View createDetailText(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = GameUtils
				.getDimensionInt(ResIds.DimenRes.progressDetailMarginTop);
		params.bottomMargin = GameUtils
				.getDimensionInt(ResIds.DimenRes.progressDetailMarginBottom);
		detailText = new TextView(context);
		detailText.setGravity(Gravity.CENTER_HORIZONTAL);
		detailText.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.dialogTitleText));
		detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils
				.getDimensionInt(ResIds.DimenRes.progressDetailTextSize));
		detailText.setLayoutParams(params);
		return detailText;
	}

	private View createSeekBar(Context context) {
		// The bar's size comes from fixed width and height resources rather than from the parent.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				GameUtils.getDimensionInt(ResIds.DimenRes.seekBarWidth),
				GameUtils.getDimensionInt(ResIds.DimenRes.seekBarHeight));
		params.leftMargin = GameUtils
				.getDimensionInt(ResIds.DimenRes.contentMarginLeft);
		params.rightMargin = GameUtils
				.getDimensionInt(ResIds.DimenRes.contentMarginRight);
		seekBar = new ProgressSeekBar(context);
		seekBar.setLayoutParams(params);
		return seekBar;
	}

	/**
	 * Returns null until createSeekBar has run.
	 */
	public ProgressSeekBar getSeekBar() {
		return seekBar;
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	public void setDetailText(String text) {
		detailText.setText(text);
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setSeekBarVisibility(int visibility) {
		seekBar.setVisibility(visibility);
	}

	/**
	 * Answers false to DismissableDialog's isDismissable check.
	 */
	@Override
	protected boolean isDismissable() {
		return false;
	}

}
