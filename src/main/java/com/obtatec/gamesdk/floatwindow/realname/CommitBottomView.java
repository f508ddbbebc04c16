/*
 * Builds the dialog footer: a full-width commit button and, in the same bottom slot, a hidden
 * spinner with a "committing" label, plus an agreement row at the top with a checkbox image, a
 * caption and a link to the agreement page. The checkbox toggles a static flag that also sets the
 * button's look. A click on the button sends the name and ID held by RealNameManager to
 * LoginFlow.commitRealname, but only when the flag is set and the manager reports the input as
 * verified. While the request is pending the button is hidden and the spinner shown; resetState
 * brings the button back, labelled for a retry.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gamesdk.floatwindow.login.LoginFlow;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

/**
 *
 * 用于实名认证对话框底部的提交按钮和认证协议
 */
@SuppressLint("ResourceAsColor")
public class CommitBottomView extends RelativeLayout {

    /**
     * Attached to loadingImg at build time but only started by a commit click and stopped by
     * resetState.
     */
    private RotateAnimation animation;
    private RelativeLayout loadingLayout;
    private ImageView loadingImg;
    private Button commitButton;
    private ImageView agreeChecked;
    /**
     * Static, so one checkbox state is shared by every instance and survives after a dialog is
     * closed; it starts false, so the box first shows unchecked.
     */
    private static boolean agreementChecked;

    public CommitBottomView(Context context) {
        super(context);
        // Order matters: initCheckRow calls updateCheckState, which sets commitButton's
        // background, so the button must exist first. The loading layout is added after the button
        // and therefore sits above it in the same bottom slot.
        initButton(context);
        initLoading(context);
        initCheckRow(context);
    }

    private void initButton(Context context) {
        commitButton = new Button(context);
        commitButton.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.white));
        commitButton.setText(ResourceIds.StringRes.realnameCommit);
        commitButton.setPadding(GameUtils.getDimensionPixelOffset(ResIds.DimenRes.commonPadding),
                GameUtils.getDimensionPixelOffset(ResIds.DimenRes.commonPadding),
                GameUtils.getDimensionPixelOffset(ResIds.DimenRes.commonPadding),
                GameUtils.getDimensionPixelOffset(ResIds.DimenRes.commonPadding));
        // Temporary look; updateCheckState in initCheckRow replaces it to match the current
        // checkbox state.
        commitButton.setBackgroundDrawable(GameUtils.createStateDrawable(context,
                ResourceIds.DrawableRes.floatRealnameTipsAuthPressed,
                ResourceIds.DrawableRes.floatRealnameTipsAuthNormal));
        commitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonTextSize));
        commitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                RealNameManager realNameManager = RealNameManager.getInstance();
                // Three cases. Checked and verified starts the commit. Unchecked shows the toast.
                // Checked but not verified falls through both branches, and the click does nothing
                // here.
                if (agreementChecked && realNameManager.isVerified()) {
                    if(loadingLayout != null && animation != null){
                        loadingLayout.setVisibility(View.VISIBLE);
                        animation.startNow();
                    }
                    // Hiding the button blocks a second submit until resetState shows it again.
                    commitButton.setVisibility(View.GONE);

                    LoginFlow.commitRealname(realNameManager.getCommitName2(), realNameManager.getCommitId2());
                } else if (!agreementChecked) {
                    Toast.makeText(context, "请先阅读并同意认证协议", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        int height = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitButtonHeight);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // Both the button and loadingLayout are anchored to the bottom at the same height, so the
        // spinner appears in the place of the hidden button.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitButtonMarginHorizon);
        lp.rightMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitButtonMarginHorizon);
        addView(commitButton, lp);
    }

    private void initCheckRow(final Context context) {
        RelativeLayout checkRow = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameAgreeCheckboxSize));
        // The row shares the commit button's horizontal margin, so the checkbox lines up with the
        // button's left edge.
        layoutParams.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitButtonMarginHorizon);
        agreeChecked = new ImageView(context);
        // Overwritten almost at once by updateCheckState below, which picks the drawable from the
        // shared flag.
        agreeChecked.setImageDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatRealnameCommitAgree));
        agreeChecked.setScaleType(ScaleType.FIT_XY);
        agreeChecked.setId(ResourceIds.IdRes.realnameCommitCheckbox);
        agreeChecked.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Flips the shared static flag, then refreshes only this instance's checkbox and
                // button.
                agreementChecked = !agreementChecked;
                updateCheckState(context);
            }
        });
        // Syncs a new row with a flag that may already be true from an earlier dialog.
        updateCheckState(context);
        int checkSize = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameAgreeCheckboxSize);
        LayoutParams rui = new LayoutParams(checkSize, checkSize);
        rui.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rui.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        checkRow.addView(agreeChecked, rui);
        TextView agree = new TextView(context);
        agree.setText(ResourceIds.StringRes.realnameAgree);
        agree.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameAgreeColor));
        agree.setId(ResourceIds.IdRes.realnameCommitAgree);
        agree.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitAgreeTextSize));
        LayoutParams rui2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Positions are chained by view ID inside checkRow: caption right of the checkbox, and
        // link right of the caption through realnameCommitAgree below.
        rui2.addRule(RelativeLayout.RIGHT_OF, ResourceIds.IdRes.realnameCommitCheckbox);
        rui2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rui2.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitAgreeMarginCheckbox);
        checkRow.addView(agree, rui2);
        TextView linkToAgreement = new TextView(context);
        linkToAgreement.setText(ResourceIds.StringRes.realnameDeal);
        linkToAgreement.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameAgreementColor));
        linkToAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitAgreeTextSize));
        linkToAgreement.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CommitBottomView.this.openAgreement(context);
            }
        });
        LayoutParams rui3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rui3.addRule(RelativeLayout.RIGHT_OF, ResourceIds.IdRes.realnameCommitAgree);
        rui3.addRule(RelativeLayout.CENTER_VERTICAL);
        checkRow.addView(linkToAgreement, rui3);
        addView(checkRow, layoutParams);
    }

    private void openAgreement(Context context) {
        // The cast needs an Activity context; any failure, including a ClassCastException from
        // another kind of context, is caught and only printed.
        try {
            ActionReporter.openUrl((Activity) context,
                        "https://portal.example/Client/About/auth",
                        ResourceIds.StringRes.realnameDeal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLoading(Context context) {
        loadingLayout = new RelativeLayout(context);
        int height = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitButtonHeight);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameProgressMarginLeft);
        loadingImg = new ImageView(context);
        loadingImg.setBackgroundDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatActivationCodeReceiveProgress));
        // Spins 0 to 360 degrees about the image's center; with the 1000 ms duration, infinite
        // repeat and linear interpolator, that is one steady turn per second.
        animation = new RotateAnimation(
                0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        // setAnimation only attaches the animation; the spinner turns once startNow is called in
        // the commit click.
        loadingImg.setAnimation(animation);
        // The literal ID 11 is the anchor for the label's RIGHT_OF rule below, so it must stay
        // unique among loadingLayout's children.
        loadingImg.setId(11);
        int progressHeight = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitButtonHeight);
        // A square of side floatRealnameCommitButtonHeight, the same height as the button and the
        // layout, so the spinner fills the slot vertically.
        LayoutParams rui  = new LayoutParams(progressHeight, progressHeight);
        loadingLayout.addView(loadingImg, rui);
        
        TextView committingText = new TextView(context);
        committingText.setText(ResourceIds.StringRes.realnameCommitting);
        committingText.setIncludeFontPadding(false);
        committingText.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatActivationCodeShowTxtColorDefault));
        committingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatActivationCodeCopyTextViewTextSize));
        LayoutParams rui2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rui2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rui2.addRule(RelativeLayout.RIGHT_OF, 11);
        rui2.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputIdMarginLeft);
        loadingLayout.addView(committingText, rui2);
        // Hidden until a commit starts; from then on visibility alternates with commitButton.
        loadingLayout.setVisibility(View.GONE);
        addView(loadingLayout, layoutParams);

    }

    /**
     * Checked gives the checked image and a pressable button background. Unchecked gives the
     * unchecked image and a single static background with no pressed state.
     */
    private void updateCheckState(Context context) {
        if(agreementChecked){
            agreeChecked.setImageDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatRealnameCommitAgree));
            commitButton.setBackgroundDrawable(GameUtils.createStateDrawable(context,
                    ResourceIds.DrawableRes.floatRealnameTipsAuthPressed,
                    ResourceIds.DrawableRes.floatRealnameTipsAuthNormal));
        } else {
            agreeChecked.setImageDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatRealnameCommitDisagree));
            commitButton.setBackgroundDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatRealnameTipsDelayNormal));
        }
    }

    /**
     * Cancels the spinner, shows the button again and changes its label to the retry text. The
     * label is not set back to the first commit text here.
     */
    public void resetState() {
        if(loadingLayout != null && animation != null){
            loadingLayout.setVisibility(View.GONE);
            animation.cancel();
        }
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setText(ResourceIds.StringRes.realnameRecommit);
    }

}
