/*
 * Shows a success dialog that counts down on its button and then closes every real-name dialog.
 * show() writes 3 on the button and schedules countdownTask on FloatingWindowService one second
 * later. Each run lowers the number and reschedules itself until elapsedSeconds reaches 3, then
 * calls RealNameManager.dismissAll. Tapping the button does the same at once and removes the
 * pending task.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

class CountdownDialog extends BaseRealNameDialog {
    private Button countdownButton;
    /**
     * Counts the seconds already shown: show() raises it to 1, each tick adds one more, and the
     * button always shows 3 minus this value.
     */
    private int elapsedSeconds = 0;
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // Ends the chain once the dialog has been dismissed, so a queued tick that runs
            // afterwards does nothing.
            if (! isShowing()) {
                return;
            }
            // Trace: show() displays 3 and sets elapsedSeconds to 1. The ticks at 1 s and 2 s
            // display 2 and 1 and raise it to 2 and then 3. The tick at 3 s sees 3 and dismisses
            // all dialogs without rescheduling.
            if (3 <= elapsedSeconds) {
                RealNameManager.getInstance().dismissAll();
                return;
            }
            countdownButton.setText(String.format(GameUtils.getStringRes(
                    ResourceIds.StringRes.realnameStartGame) , 3 - elapsedSeconds));
            elapsedSeconds ++;
            FloatingWindowService.postDelayed(countdownTask, 1000);
        }
    };

    public CountdownDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void addHeader(View dialogView) {
        dialogView.setBackgroundDrawable(GameUtils.getDrawableRes(ResourceIds.DrawableRes.floatRealnameSucessTitleBg));
        
    }

    @Override
    protected View createFooter() {
        // Footer: a white panel that holds the check-success text at the top-left and the
        // countdown button anchored to the bottom.
        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT , 
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealNameCheckLoadingBodyHeight)));
        container.addView(createCloseButton());
        container.addView(createContentView());
        container.setBackgroundColor(GameUtils.getColorRes(ResourceIds.ColorRes.white));
        return container;
    }

    /**
     * The button uses a pressed/normal state drawable and white text, with equal padding on all
     * four sides from one dimension; its layout params come from createHeader.
     */
    private View createContentView() {
         countdownButton = new Button(activity);
         countdownButton.setBackgroundDrawable(GameUtils.createStateDrawable(activity, 
                 ResourceIds.DrawableRes.floatRealnameTipsAuthPressed , ResourceIds.DrawableRes.floatRealnameTipsAuthNormal));
         countdownButton.setTextColor(GameUtils.getColorRes(ResourceIds.ColorRes.white));
         countdownButton.setPadding(GameUtils.getDimensionPixelSize2(ResIds.DimenRes.padding)
                 , GameUtils.getDimensionPixelSize2(ResIds.DimenRes.padding),
                 GameUtils.getDimensionPixelSize2(ResIds.DimenRes.padding)
                 , GameUtils.getDimensionPixelSize2(ResIds.DimenRes.padding));
         countdownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX ,
                 GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameTipsButtonTextSize));
         RelativeLayout.LayoutParams params = createHeader();
         countdownButton.setLayoutParams(params);
         countdownButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                RealNameManager.getInstance().dismissAll();
                FloatingWindowService.removeCallbacks(countdownTask);
            }
        });
         return countdownButton;
    }

    /**
     * Full-width params at the commit button height, with equal side margins and a bottom margin,
     * anchored to the parent bottom.
     */
    private RelativeLayout.LayoutParams createHeader() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT , 
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitButtonHeight));
        params.rightMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitButtonMarginHorizon);
        params.leftMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitButtonMarginHorizon);
        params.bottomMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitButtonMarginBottom);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    /**
     * Builds the title TextView that shows the check-success string, placed at the top-left
     * margins given by createTitleLayoutParams.
     */
    private TextView createCloseButton() {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(createTitleLayoutParams());
        textView.setText(ResourceIds.StringRes.checkSuccess);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealNameDialogCheckResultTextSize));
        textView.setTextColor(GameUtils.getColorRes(ResourceIds.ColorRes.floatCheckInformationTextColor));
        return textView;
    }
    
    private RelativeLayout.LayoutParams createTitleLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealNameDialogCheckResultMarginTop);
        params.leftMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealNameDialogCheckResultMarginLeft);
        return params;
    }

    @Override
    public void show() {
        super.show();
        countdownButton.setText(String.format(GameUtils.getStringRes(
                ResourceIds.StringRes.realnameStartGame) , 3 ));
        elapsedSeconds ++;
        FloatingWindowService.postDelayed(countdownTask, 1000);
    }

    
}
