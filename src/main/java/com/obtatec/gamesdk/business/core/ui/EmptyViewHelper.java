package com.obtatec.gamesdk.business.core.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResIds;

/**
 * Shows a note over a page whose list loaded with no rows; a tap on it runs the listener.
 */
public class EmptyViewHelper {
    private final View rootView;
    private final View.OnClickListener listener;
    private TextView emptyView;

    public EmptyViewHelper(View rootView, View.OnClickListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    protected int getEmptyTextResId() {
        return ResIds.StringRes.listEmpty;
    }

    public void show(boolean visible) {
        if (emptyView == null) {
            // The note is made only when it is first shown. Hiding it before then does nothing,
            // and a root that is not a ViewGroup never shows it.
            if (!visible || !(rootView instanceof ViewGroup)) {
                return;
            }
            // It is added last and fills the root, so it lies over the page and takes its taps.
            emptyView = new TextView(rootView.getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(getEmptyTextResId());
            emptyView.setOnClickListener(listener);
            ((ViewGroup) rootView).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
