/*
 * Builds the button bar of the real-name prompt. It always has a main "authenticate now" button,
 * plus a left "later" button that closes every real-name dialog when the bar is not centered. The
 * main button closes the prompt, then asks RealNameManager to open either the verify dialog or the
 * commit dialog, depending on verifyMode. It passes the same centered value on to that dialog.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;

public class TipsBottomView extends RelativeLayout{

    /**
     * When true, only the main button is shown, wider and centered. The value is also forwarded
     * when the next dialog is opened.
     */
    private boolean centered;
    /**
     * Chooses which dialog the main button opens next: verify when true, commit when false.
     */
    private boolean verifyMode;
    
    public TipsBottomView(Context context, boolean centered, boolean verifyMode) {
        super(context);
        this.centered = centered;
        this.verifyMode = verifyMode;
        // The main button is always added. The left button is added only when the bar is not
        // centered, so a centered bar has no way to postpone.
        addMainButton(context);
        if(!centered){
            addLeftButton(context);
        }
    }

    private void addLeftButton(Context context) {
        TextView ignoreButton = new TextView(context);
        ignoreButton.setBackgroundDrawable(GameUtils.createStateDrawable(context,ResourceIds.DrawableRes.realnameTipsDelayPressed,ResourceIds.DrawableRes.realnameTipsDelayNormal));
        ignoreButton.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.white));
        ignoreButton.setText(ResourceIds.StringRes.realnameAuthDelay);
        ignoreButton.setGravity(Gravity.CENTER);
        ignoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonTextSize));
        ignoreButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Postponing closes every real-name dialog through the manager, not only this
                // prompt.
                RealNameManager.getInstance().dismissAll();
            }
        });
        LayoutParams layoutParams = new LayoutParams(GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonWidth),
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonHeight));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonMarginHorizon);
        addView(ignoreButton, layoutParams);
    }

    private void addMainButton(Context context) {
        TextView authButton = new TextView(context);
        authButton.setBackgroundDrawable(GameUtils.createStateDrawable(context, ResourceIds.DrawableRes.realnameTipsAuthPressed, ResourceIds.DrawableRes.realnameTipsAuthNormal));
        authButton.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.white));
        authButton.setText(ResourceIds.StringRes.realnameAuthNow);
        authButton.setGravity(Gravity.CENTER);
        authButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonTextSize));
        authButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                RealNameManager realNameManager = RealNameManager.getInstance();
                // The prompt is dismissed before the next dialog is shown.
                realNameManager.dismissTips();
                if(verifyMode){
                    realNameManager.showVerifyDialog(centered);
                } else {
                    realNameManager.showCommitDialog(centered);
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonWidth),
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonHeight));
        // Centered replaces the default width with the single-button width and centers it.
        // Otherwise the button keeps the default width and is pinned right, mirroring the left
        // button's margin.
        if(centered){
            layoutParams.width = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonWidthSingle);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameTipsButtonMarginHorizon);
        }
        addView(authButton, layoutParams);
    }

}
