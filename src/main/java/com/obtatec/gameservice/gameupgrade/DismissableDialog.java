package com.obtatec.gameservice.gameupgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

/**
 * Base of the upgrade dialogs, built in code: a header with a close button, the subclass's content
 * below it, then a button row holding the confirm button. The close button runs its listener and
 * then dismisses the dialog when isDismissable allows it.
 */
public class DismissableDialog extends Dialog {

    protected Activity ownerActivity;
    protected Button confirmButton;
    protected LinearLayout buttonBar;
    private View.OnClickListener closeClickListener;

    public DismissableDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (context instanceof Activity) {
            ownerActivity = (Activity) context;
        }
        LinearLayout content = (LinearLayout) createContentView(context);
        createConfirmButton(context);
        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.CENTER);
        buttonBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                GameUtils.getDimensionInt(ResIds.DimenRes.buttonBarHeight)));
        buttonBar.addView(confirmButton);
        content.addView(buttonBar);
        setContentView(content);
    }

    protected View createContentView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(GameUtils.getColorRes(ResIds.ColorRes.dialogBackground));
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                GameUtils.getDimensionInt(ResIds.DimenRes.headerHeight)));
        Button closeButton = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                GameUtils.getDimensionInt(ResIds.DimenRes.closeButtonSize),
                GameUtils.getDimensionInt(ResIds.DimenRes.closeButtonSize));
        params.rightMargin = GameUtils.getDimensionInt(ResIds.DimenRes.closeButtonMarginRight);
        closeButton.setLayoutParams(params);
        closeButton.setBackgroundDrawable(GameUtils.getDrawableRes(ResIds.DrawableRes.closeButtonBackground));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
                if (isDismissable()) {
                    dismiss();
                }
            }
        });
        header.addView(closeButton);
        layout.addView(header);
        return layout;
    }

    /**
     * The confirm button stays hidden until setPositiveButton gives it a text.
     */
    protected void createConfirmButton(Context context) {
        confirmButton = new Button(context);
        confirmButton.setLayoutParams(new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        confirmButton.setVisibility(View.GONE);
    }

    protected boolean isDismissable() {
        return true;
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }
}
