/*
 * Builds a bottom-anchored dialog whose views are all created in the constructor but filled in
 * only when the dialog is first created. Callers set the title, message, a custom content view and
 * buttons through setters that only store values on the DialogController. onCreate then installs
 * the root layout and pins the window to the bottom at the width of the screen's shorter side.
 * Finally the controller copies the stored values into the prebuilt views, so settings made after
 * the first show reach the controller but not the screen. show and dismiss do nothing once the
 * owning activity is null or finishing.
 */
package com.obtatec.gameservice.gameupgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

import java.util.ArrayList;

public class BottomDialog extends Dialog {

	/**
	 * Root vertical layout holding the header, message area and button bar; it becomes the window
	 * content in onCreate.
	 */
	protected LinearLayout activity;
	protected ViewGroup headerLayout;
	protected LinearLayout messageContainer;
	protected TextView titleView;
	/**
	 * Starts INVISIBLE and is also the BUTTON_NEUTRAL target in getButton.
	 */
	protected Button closeButton;
	protected View customView;
	protected TextView messageView;
	protected LinearLayout buttonBar;
	protected Button positiveButton;
	protected Button negativeButton;
	/**
	 * Supplies resources, display metrics and theme attributes, and its finishing state gates show
	 * and dismiss.
	 */
	protected Activity ownerActivity;
	
	/**
	 * Holds the caller's settings until onCreate applies them to the views.
	 */
	private final DialogController controller;

	public BottomDialog(Activity context) {
		super(context);
		// Requested before any content is set, because Window only accepts feature requests before
		// the content view is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ownerActivity = context;
		controller = new DialogController(this);
		// Views are built here rather than in onCreate, so every view field is set as soon as
		// construction returns.
		buildLayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version directly because this class's setContentView only records a
		// view for the controller and would never install the root layout.
		super.setContentView(activity);
		setWindowGravity(Gravity.BOTTOM);
		// Runs after the views are built and installed, so every field it touches is already set.
		controller.applyToDialog();
	}

	public void setWindowGravity(int gravity) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = gravity;
		// On a 1080x1920 display the dialog is 1080 px wide in either orientation.
		params.width = getMinScreenSize();
		window.setAttributes(params);
	}

	@Override
	public void show() {
		// A null or finishing owner makes show a no-op, and an already visible dialog is not shown
		// a second time.
		if (isActivityGone()) {
			return;
		}
		
		if (!isShowing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// Uses the same guard as show: nothing is dismissed once the owner is gone, and an already
		// hidden dialog is left alone.
		if (isActivityGone()) {
			return;
		}
		
		if (isShowing()) {
			super.dismiss();
		}
	}

	private boolean isActivityGone() {
		return ownerActivity == null || ownerActivity.isFinishing();
	}

	@Override
	public void setTitle(CharSequence title) {
		// The value is only stored here; applyToDialog later sets the title view's text or hides
		// the view.
		controller.title = title;
	}

	@Override
	public void setContentView(View view) {
		// Does not replace the window content: the view is queued and later added inside the
		// message container, below the message text.
		controller.contentView = view;
	}

	public void setMessage(CharSequence message) {
		controller.message = message;
	}

	public void setPositiveButton(CharSequence text, OnClickListener listener) {
		// Recorded as a pending ButtonInfo and bound to positiveButton when the dialog is created.
		addButton(text, listener, DialogInterface.BUTTON_POSITIVE);
	}

	private void addButton(CharSequence text, OnClickListener listener,
			int index) {
		// Entries keep their call order, and addPendingButtons binds them in that order, so a
		// later entry with the same index overwrites the text and listener of an earlier one.
		controller.buttons.add(new ButtonInfo(text, listener, index));
	}

	protected void buildLayout() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Children are added top to bottom: header, message area, button bar.
		activity = new LinearLayout(ownerActivity);
		activity.setLayoutParams(params);
		activity.setBackgroundColor(GameUtils
				.getColorRes(ResIds.ColorRes.dialogBackground));
		activity.setOrientation(LinearLayout.VERTICAL);
		activity.addView(createHeader(ownerActivity));
		activity.addView(createMessageView(ownerActivity));
		activity.addView(createButtonBar(ownerActivity));
	}

	protected View createHeader(Context ctx) {
		headerLayout = new RelativeLayout(ctx);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				GameUtils
						.getDimensionInt(ResIds.DimenRes.headerHeight));
		headerLayout.setLayoutParams(params);
		headerLayout.addView(createTitleView(ctx));
		headerLayout.addView(createCloseButton(ownerActivity));
		return headerLayout;
	}

	// The dialog is as wide as the shorter side of the screen.
	private int getMinScreenSize() {
		DisplayMetrics metrics = ownerActivity.getResources()
				.getDisplayMetrics();
		int minSize = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
				: metrics.heightPixels;
		return minSize;
	}

	/**
	 * The title sits vertically centred at the left of the header, with its size in raw pixels
	 * from a dimension resource; font padding is dropped so extra top and bottom space does not
	 * skew the centring.
	 */
	protected TextView createTitleView(Context ctx) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin =  GameUtils
				.getDimensionInt(ResIds.DimenRes.titleMarginLeft);
		titleView = new TextView(ctx);
		titleView.setLayoutParams(params);
		titleView.setIncludeFontPadding(false);
		titleView.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.titleText));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  GameUtils
				.getDimensionInt(ResIds.DimenRes.titleTextSize));
		return titleView;
	}

	protected View createCloseButton(Context ctx) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				 GameUtils.getDimensionInt(ResIds.DimenRes.closeButtonSize), 
				 GameUtils.getDimensionInt(ResIds.DimenRes.closeButtonSize));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = GameUtils
				.getDimensionInt(ResIds.DimenRes.closeButtonMarginRight);
		closeButton = new Button(ctx);
		closeButton.setLayoutParams(params);
		closeButton.setBackgroundDrawable(GameUtils
				.getDrawableRes(ResIds.DrawableRes.closeButtonBackground));
		// INVISIBLE rather than GONE, so it keeps its square slot at the right edge until
		// showCloseButton reveals it.
		closeButton.setVisibility(View.INVISIBLE);
		return closeButton;
	}
	
	/**
	 * Only changes visibility; a click handler is attached only when a BUTTON_NEUTRAL entry is
	 * bound through the controller.
	 */
	protected void showCloseButton() {
		closeButton.setVisibility(View.VISIBLE);
	}

	protected ViewGroup createMessageView(Context ctx) {
		messageContainer = new LinearLayout(ctx);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		messageContainer.setLayoutParams(params);
		messageContainer.setOrientation(LinearLayout.VERTICAL);
		// Horizontal padding sits on the container so that a custom content view added later
		// shares it; vertical padding is on the text view only.
		messageContainer.setPadding(GameUtils
				.getDimensionInt(ResIds.DimenRes.messagePaddingLeft),
				0, GameUtils
				.getDimensionInt(ResIds.DimenRes.messagePaddingRight),
				0);
		messageView = new TextView(ctx);
		messageView.setPadding(0, GameUtils
				.getDimensionInt(ResIds.DimenRes.messagePaddingTop), 0,
				GameUtils
						.getDimensionInt(ResIds.DimenRes.messagePaddingBottom));
		messageView
				.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.messageText));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils
				.getDimensionInt(ResIds.DimenRes.messageTextSize));
		// Line spacing uses a multiplier of 1.265 with no extra pixels added.
		messageView.setLineSpacing(0, 1.265f);
		// Caps the text height; with the ScrollingMovementMethod set in applyToDialog, longer
		// messages scroll inside this height.
		messageView.setMaxHeight(GameUtils
				.getDimensionInt(ResIds.DimenRes.messageMaxHeight));
		messageContainer.addView(messageView);
		return messageContainer;
	}

	protected View createButtonBar(Context ctx) {
		buttonBar = new LinearLayout(ctx);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				GameUtils
						.getDimensionInt(ResIds.DimenRes.buttonBarHeight));
		buttonBar.setLayoutParams(params);
		buttonBar.setOrientation(LinearLayout.VERTICAL);
		// Hidden until applyToDialog finds pending buttons, so a dialog that only shows a message
		// has no empty bar.
		buttonBar.setVisibility(View.GONE);
		buttonBar.setBackgroundColor(GameUtils
				.getColorRes(ResIds.ColorRes.buttonBarBackground));
		buttonBar.addView(createButtons(ctx));
		return buttonBar;
	}

	private LinearLayout createButtons(Context ctx) {
		LinearLayout panel = new LinearLayout(ctx);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = new Button(ctx);
		negativeButton.setLayoutParams(params);
		negativeButton.setVisibility(View.GONE);
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,  GameUtils
				.getDimensionInt(ResIds.DimenRes.buttonTextSize));
		negativeButton
				.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.negativeButtonText));
		// Both state drawables use the bar background colour, so the button matches the bar unless
		// applyButtonBackground replaces it.
		GameUtils.setStateBackground(
				negativeButton,
				new ColorDrawable(GameUtils
						.getColorRes(ResIds.ColorRes.buttonBarBackground)),
				new ColorDrawable(GameUtils
						.getColorRes(ResIds.ColorRes.buttonBarBackground)));
		positiveButton = new Button(ctx);
		positiveButton.setLayoutParams(params);
		positiveButton.setVisibility(View.GONE);
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils
				.getDimensionInt(ResIds.DimenRes.buttonTextSize));
		positiveButton
				.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.positiveButtonText));
		GameUtils.setStateBackground(
				positiveButton,
				new ColorDrawable(GameUtils
						.getColorRes(ResIds.ColorRes.buttonBarBackground)),
				new ColorDrawable(GameUtils
						.getColorRes(ResIds.ColorRes.buttonBarBackground)));

		// Negative is added first, so it sits to the left of the positive button.
		panel.addView(negativeButton);
		panel.addView(positiveButton);
		return panel;
	}

 	protected void applyButtonBackground() {
 		// Reads the theme's actionBarItemBackground; the TypedArray is recycled once both buttons
 		// have a drawable.
 		TypedArray array = ownerActivity.obtainStyledAttributes(new int[]{ android.R.attr.actionBarItemBackground });
		positiveButton.setBackgroundDrawable(array.getDrawable(0));
		negativeButton.setBackgroundDrawable(array.getDrawable(0));
		array.recycle();
	}

	/**
	 * Holds the caller's settings and pushes them onto the outer dialog's views; as an inner class
	 * it reaches those views directly.
	 */
	public class DialogController {
		public CharSequence title;
		public CharSequence message;
		public View contentView;
		public ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		public ButtonInfo singleButton;
		/**
		 * Any value other than CENTER_HORIZONTAL makes applyToDialog give the message container
		 * RelativeLayout params carrying that rule.
		 */
		public int buttonRule = RelativeLayout.CENTER_HORIZONTAL;

		public DialogController(BottomDialog dialog) {
		}

		private void applyToDialog() {
			// A null title hides only the title view; the header keeps its fixed height.
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			// singleButton is bound before the pending list, so a list entry with the same index
			// takes its place.
			if (singleButton != null) {
				bindButton(singleButton.text, singleButton.listener,
						singleButton.which);
			}
			if (message != null) {
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(message);
				messageView.setMovementMethod(new ScrollingMovementMethod());
			}
			if (buttonRule != RelativeLayout.CENTER_HORIZONTAL) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(buttonRule);
				messageContainer.setLayoutParams(params);
			}
			// The custom view is appended after messageView inside messageContainer.
			if (contentView != null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				messageContainer.addView(contentView, params);
			}
			if (hasButtons()) {
				if (buttonBar.getVisibility() != View.VISIBLE) {
					buttonBar.setVisibility(View.VISIBLE);
				}
				addPendingButtons();
			}

		}

		private boolean hasButtons() {
			return !buttons.isEmpty();
		}

		private void addPendingButtons() {
			for (ButtonInfo buttonInfo : buttons) {
				bindButton(buttonInfo.text, buttonInfo.listener,
						buttonInfo.which);
			}
			// Clearing the list means a second pass would bind nothing new.
			buttons.clear();
			// When GameUtils.isLollipopOrAbove() is true, the colour backgrounds set in
			// createButtons are swapped for the theme's item background.
			if (GameUtils.isLollipopOrAbove()) {
				applyButtonBackground();
			}
		}

		private void bindButton(CharSequence text, final OnClickListener listener,
				final int whichButton) {
			Button button = getButton(whichButton);
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses first, then calls the listener with this dialog and the button
					// constant; a null listener just closes the dialog.
					dismiss();
					if (listener != null) {
						listener.onClick(BottomDialog.this, whichButton);
					}
				}
			});
		}

		private Button getButton(int whichButton) {
			// BUTTON_POSITIVE maps to positiveButton, BUTTON_NEGATIVE to negativeButton and
			// BUTTON_NEUTRAL to the header close button.
			switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				return positiveButton;
			case DialogInterface.BUTTON_NEGATIVE:
				return negativeButton;
			case DialogInterface.BUTTON_NEUTRAL:
				return closeButton;
			}
			return null;
		}

	}

	/**
	 * A pending button entry: its text, listener and DialogInterface button constant, kept until
	 * onCreate binds it.
	 */
	private static class ButtonInfo {
		private CharSequence text;
		private OnClickListener listener;
		private int which;

		public ButtonInfo(CharSequence text, OnClickListener linstner, int which) {
			this.text = text;
			this.listener = linstner;
			this.which = which;
		}

	}
}
