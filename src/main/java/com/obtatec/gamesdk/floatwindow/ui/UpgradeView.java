package com.obtatec.gamesdk.floatwindow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;

/**
 * A titled message dialog with one coloured button and a close cross in the corner.
 */
public class UpgradeView extends Dialog {
    private final LinearLayout content;
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final ImageView closeView;

    public UpgradeView(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(GameUtils.getColor(ResourceIds.ColorRes.white));
        int padding = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatMargin);
        content.setPadding(padding, padding, padding, padding);
        closeView = new ImageView(activity);
        closeView.setImageDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.closeNormal));
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.RIGHT;
        content.addView(closeView, closeParams);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);
        messageView = new TextView(activity);
        content.addView(messageView);
        positiveButton = new Button(activity);
        content.addView(positiveButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(UpgradeView.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    public void setButtonColors(int backgroundColor, int textColor) {
        positiveButton.setBackgroundColor(backgroundColor);
        positiveButton.setTextColor(textColor);
    }

    /**
     * The listener of the close cross.
     */
    public void setClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
