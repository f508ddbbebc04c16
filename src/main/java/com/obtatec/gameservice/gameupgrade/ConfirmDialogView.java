/*
 * Extends DismissableDialog with a confirmation layout: a bold, centred title and a message text
 * are stacked under the root layout the base class creates. It also builds a confirm button with
 * pressed and normal drawables and leaves it GONE. The base class's createContentView must return
 * a LinearLayout for the cast here to hold. setMessage works only once createMessageView has
 * assigned messageView.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

public class ConfirmDialogView extends DismissableDialog {
	
	private TextView messageView;

	public ConfirmDialogView(Context context) {
		super(context);
	}
	
	@Override
	protected View createContentView(Context context) {
		// The title is added before the message, so it sits above it.
		LinearLayout dialog = (LinearLayout) super.createContentView(context);
		dialog.addView(createTitleView(context));
		dialog.addView(createMessageView(context));
		return dialog ;
	}
	
	private View createTitleView(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = GameUtils.getDimensionInt(ResIds.DimenRes.contentMarginLeft);
		params.rightMargin = GameUtils.getDimensionInt(ResIds.DimenRes.contentMarginRight);
		params.topMargin = GameUtils.getDimensionInt(ResIds.DimenRes.confirmTitleMarginTop);
		// Title and message use the same bottom margin resource, giving an equal gap after each.
		params.bottomMargin = GameUtils.getDimensionInt(ResIds.DimenRes.confirmMarginBottom);
		TextView titleView = new TextView(context);
		titleView.setText(ResIds.StringRes.confirmTitle);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.dialogTitleText));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				GameUtils.getDimensionInt(ResIds.DimenRes.titleTextSize));
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleView.setLayoutParams(params);
		return titleView;
	}
	
	private View createMessageView(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = GameUtils.getDimensionInt(ResIds.DimenRes.contentMarginLeft);
		params.rightMargin = GameUtils.getDimensionInt(ResIds.DimenRes.contentMarginRight);
		params.bottomMargin = GameUtils.getDimensionInt(ResIds.DimenRes.confirmMarginBottom);
		messageView = new TextView(context);
		messageView.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.dialogMessageText));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				GameUtils.getDimensionInt(ResIds.DimenRes.confirmMessageTextSize));
		messageView.setLayoutParams(params);
		return messageView;
	}
	
	@Override
	protected void createConfirmButton(Context context) {
		// Zero width with weight 1 lets a horizontal LinearLayout parent give the button the
		// remaining width, less its side margins; its height comes from a dimension resource.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				GameUtils.getDimensionInt(ResIds.DimenRes.confirmButtonHeight), 1.0f);
		params.leftMargin = GameUtils.getDimensionInt(ResIds.DimenRes.contentMarginLeft);
		params.rightMargin = GameUtils.getDimensionInt(ResIds.DimenRes.contentMarginRight);
		confirmButton = new Button(context);
		confirmButton.setLayoutParams(params);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton
				.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.dialogBackground));
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				GameUtils.getDimensionInt(ResIds.DimenRes.confirmButtonTextSize));
		// The pressed and normal drawables are combined into one state drawable built against
		// ownerActivity.
		confirmButton
				.setBackgroundDrawable(GameUtils.createStateDrawable(ownerActivity,
						ResIds.DrawableRes.confirmButtonPressed, ResIds.DrawableRes.confirmButtonNormal));
		// Created GONE, so the button takes no space until it is made visible.
		confirmButton.setVisibility(View.GONE);
	}
	
	/**
	 * Writes straight into the text view, so the change shows even while the dialog is visible;
	 * messageView must already exist.
	 */
	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

}
