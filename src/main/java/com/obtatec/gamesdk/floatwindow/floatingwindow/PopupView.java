package com.obtatec.gamesdk.floatwindow.floatingwindow;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;

/**
 * The popup beside the floating icon: one entry per game hall page. A tap opens the game hall on
 * that page (the entry's name is the intent action) and closes the popup.
 */
public class PopupView extends LinearLayout {
    private static final String GAME_HALL = "com.obtatec.gamesdk.business.GameHomeActivity";
    private static final String[] ACTIONS = {"mine", "gift", "activity", "strategy", "help"};

    public PopupView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int[] names = {ResourceIds.StringRes.popupMyCenter, ResourceIds.StringRes.popupGift,
                ResourceIds.StringRes.popupActivity, ResourceIds.StringRes.popupStrategy,
                ResourceIds.StringRes.popupHelp};
        for (int i = 0; i < names.length; i++) {
            addView(createEntry(context, names[i], ACTIONS[i]), new LayoutParams(
                    GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.popupItemWidth),
                    GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.popupHeight)));
        }
    }

    private TextView createEntry(final Context context, final int name, final String action) {
        TextView entry = new TextView(context);
        entry.setGravity(Gravity.CENTER);
        entry.setText(name);
        entry.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.white));
        entry.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.popupHintSize));
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.getInstance().report("悬浮窗", "点击浮窗入口", "入口", GameUtils.getStringRes(name));
                Intent intent = new Intent(action);
                intent.setClassName(context, GAME_HALL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                FloatWindowManager.getInstance().collapsePopup();
            }
        });
        return entry;
    }

    public void setOnLeft(boolean onLeft) {
        setBackgroundDrawable(GameUtils.getDrawable(onLeft ? ResourceIds.DrawableRes.floatGamePopupBgLeft
                : ResourceIds.DrawableRes.floatGamePopupBgRight));
    }
}
