package com.obtatec.gamesdk.business.core.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;

import java.util.HashMap;

/**
 * Claims the billboard prize of the ranking record userId for the other prizes, which go to the
 * account itself: a plain confirmation, no contact form.
 */
public class RankingSecondaryDialog extends RankingPrimaryDialog {

    public RankingSecondaryDialog(Activity activity, int userId) {
        super(activity, userId);
    }

    @Override
    protected View createContentView() {
        // Only a line of text, padded 48/24/48 pixels with no bottom padding; there is nothing
        // here for putContact to read.
        TextView text = new TextView(activity);
        text.setPadding(48, 24, 48, 0);
        text.setText(ResourceIds.StringRes.getPrize);
        return text;
    }

    /**
     * Left empty so the claim adds no contact fields to the params.
     */
    @Override
    protected void putContact(View content, HashMap<String, String> params) {
    }
}
