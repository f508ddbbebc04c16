package com.obtatec.gameservice.gameupgrade;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

/**
 * The offer of a normal (not forced) upgrade, with a "skip this version" box under the message.
 */
public class NormalUpdateDialog extends MessageDialog {

    private CheckBox skipBox;

    public NormalUpdateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout layout = (LinearLayout) super.createContentView(context);
        skipBox = new CheckBox(context);
        skipBox.setText(ResIds.StringRes.skipVersion);
        skipBox.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.dialogMessageText));
        layout.addView(skipBox);
        return layout;
    }

    public boolean isSkipChecked() {
        return skipBox.isChecked();
    }
}
