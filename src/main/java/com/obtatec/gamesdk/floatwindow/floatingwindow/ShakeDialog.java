package com.obtatec.gamesdk.floatwindow.floatingwindow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;

/**
 * The one-time guide shown when the player hides the floating icon: shake the phone to show it
 * again. A tap anywhere closes it.
 */
public class ShakeDialog extends Dialog {
    private final LinearLayout content;

    public ShakeDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatShackBackground));
        ImageView hand = new ImageView(activity);
        hand.setImageDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatShackHandOne));
        content.addView(hand);
        TextView text = new TextView(activity);
        text.setText(ResourceIds.StringRes.shackPhoneShowFloatView);
        text.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.white));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatShackViewTextSize));
        content.addView(text);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(content);
    }
}
