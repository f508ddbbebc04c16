/*
 * Builds, entirely in code, a notice dialog that blocks a minor from logging in: a colored header
 * title, a bar of rule text and a bar holding one wide confirm button, stacked vertically. The
 * view tree is built once in the constructor. onCreate attaches it at the configured dialog width
 * and then wires the confirm button so that a tap dismisses the dialog and kills the current
 * process. show and dismiss check the owning activity first, so calls made while it is finishing
 * are dropped.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

/**
 * 未成年登录限制
 */

public class MinorLimitDialog extends Dialog {

    private static final String TAG = "i";
    /**
     * Owning activity, taken from the constructor's context. The builders use it as the Context
     * for every view, and show and dismiss check whether it is finishing.
     */
    private Activity activity;
    /**
     * Root of the view tree. buildContent creates it in the constructor and onCreate hands it to
     * setContentView, so it exists before the dialog is first shown.
     */
    private LinearLayout contentLayout;
    /**
     * Created by setupConfirmButton during construction, so setOnConfirmListener can be called any
     * time after the constructor returns.
     */
    protected TextView confirmButton;

    /**
     * The context must be an Activity, because the cast below throws otherwise. The no-title
     * feature is requested before any content is set, as Dialog requires.
     */
    public MinorLimitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = (Activity) context;
        buildContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor background is set before the superclass runs and before content is attached.
        // The content is sized to the configured dialog width and wraps its height.
        getWindow().getDecorView().setBackgroundColor(GameUtils.getColorRes(ResIds.ColorRes.windowBackground));
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                GameUtils.getDimensionInt(ResIds.DimenRes.dialogWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setContentView(contentLayout, params);
        // Binding here, on first creation, replaces any click listener set through
        // setOnConfirmListener before the dialog was first shown.
        bindExitListener();
    }

    @Override
    public void show() {
        // The isShowing check also turns a second show into a no-op.
        if (isActivityFinished() || isShowing()) { // activity关闭的时候要及时禁止崩溃
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // A dismiss on a dialog that is not showing is skipped as well.
        if (isActivityFinished() || !isShowing()) { // activity关闭的时候要及时禁止崩溃
            return;
        }
        super.dismiss();
    }

    private boolean isActivityFinished() {
        // A null activity counts as finished, so show and dismiss both become no-ops.
        return activity == null || activity.isFinishing();
    }

    /**
     * The order of the addView calls sets the vertical order: header, notice, buttons. The
     * constructor ignores the return value and relies on contentLayout instead.
     */
    private View buildContent() {
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(buildHeader(activity));
        contentLayout.addView(buildNoticeBar(activity));
        contentLayout.addView(buildButtonBar(activity));
        return contentLayout;
    }

    private View buildHeader(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(buildHeaderText(context));
        layout.setBackgroundColor(GameUtils.getColorRes(ResIds.ColorRes.headerBackground));
        return layout;
    }

    private View buildHeaderText(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixel ints from the dimension table. Top and bottom both come from the
        // right-margin value, with the bottom 5 px smaller, so a value of 20 gives top 20 and
        // bottom 15.
        layoutParams.leftMargin = GameUtils.getDimensionInt(ResIds.DimenRes.marginLeft);
        layoutParams.rightMargin = GameUtils.getDimensionInt(ResIds.DimenRes.marginRight);
        layoutParams.topMargin = GameUtils.getDimensionInt(ResIds.DimenRes.marginRight);
        layoutParams.bottomMargin = GameUtils.getDimensionInt(ResIds.DimenRes.marginRight) - 5;
        TextView textView = new TextView(context);
        textView.setText("未成年登录受限");
        textView.setGravity(Gravity.CENTER);
        // This overload takes scaled pixels, unlike the confirm button, which sets an exact pixel
        // size.
        textView.setTextSize(16);
        textView.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.textColor));
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, 0, 0, 0);
        return textView;
    }

    private View buildNoticeBar(Context context) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(layoutParams);
        layout.addView(buildNoticeText(context));
        layout.setBackgroundColor(GameUtils.getColorRes(ResIds.ColorRes.barBackground));
        return layout;
    }

    private View buildNoticeText(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = GameUtils.getDimensionInt(ResIds.DimenRes.marginLeft);
        layoutParams.rightMargin = GameUtils.getDimensionInt(ResIds.DimenRes.marginRight);
        // The fixed 8 px top margin and the 10 px top padding below are raw pixels and are not
        // scaled by screen density.
        layoutParams.topMargin = 8;
        TextView textView = new TextView(context);
        // The leading tab characters indent the first line, and the trailing newline leaves an
        // empty line under the text.
        textView.setText("\t\t应国家文化部要求，为防止未成年人沉迷移动网络游戏，未成年玩家每日22时至次日8时禁止登录，每天游戏时间不得超过1.5小时，法定节假日每日游戏时间不得超过3小时。\n");
        textView.setGravity(Gravity.START);
        textView.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.textColor));
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, 10, 0, 0);
        textView.setTextSize(14);
        return textView;
    }

    private View buildButtonBar(Context context) {
        // Row height comes from the bar-height dimension. The button is configured before it is
        // added to the row.
        LinearLayout layoutBar = createButtonRow(context);
        setupConfirmButton(context);
        layoutBar.addView(confirmButton);
        layoutBar.setBackgroundColor(GameUtils.getColorRes(ResIds.ColorRes.barBackground));
        return layoutBar;
    }

    private LinearLayout createButtonRow(Context context) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                GameUtils.getDimensionInt(ResIds.DimenRes.barHeight));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    private void setupConfirmButton(Context context) {
        // Zero width with weight 1 makes the button take all of the row width left after its two
        // side margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                GameUtils.getDimensionInt(ResIds.DimenRes.buttonHeight), 1);
        layoutParams.leftMargin = GameUtils.getDimensionInt(ResIds.DimenRes.buttonSideMargin);
        layoutParams.rightMargin = GameUtils.getDimensionInt(ResIds.DimenRes.buttonSideMargin);
        confirmButton = new TextView(context);
        confirmButton.setLayoutParams(layoutParams);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText(ResIds.StringRes.minorLimitConfirm);
        confirmButton.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.confirmTextColor));
        // The pixel unit applies the dimension value as it is, without sp scaling.
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.getDimensionInt(ResIds.DimenRes.buttonTextSize));
        confirmButton.setBackgroundDrawable(GameUtils.createStateDrawable(activity,
                ResIds.DrawableRes.pressedDrawable, ResIds.DrawableRes.normalDrawable));
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Works right after construction because the button already exists by then.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    private void bindExitListener() {
        setOnConfirmListener(exitListener);
    }

    /**
     * This is an instance field initializer, so it is set before the constructor body runs and
     * long before onCreate binds it.
     */
    private View.OnClickListener exitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The guarded dismiss runs first, and then the whole process ends, taking every
            // activity in it down.
            dismiss();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

}
