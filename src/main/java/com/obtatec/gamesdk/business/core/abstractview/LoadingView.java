package com.obtatec.gamesdk.business.core.abstractview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResIds;

/**
 * The state of a page over its content: a spinner while the first page loads, a "failed, tap to
 * retry" note after a failed load, nothing once the page shows.
 */
public class LoadingView extends LinearLayout {
    private ProgressBar progress;
    private TextView message;
    private View.OnClickListener retryListener;

    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        progress = new ProgressBar(context);
        addView(progress);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(message);
        // Hidden until a state is set.
        setVisibility(GONE);
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void setPageState(int state) {
        if (state == NormalListGameView.STATE_LOADING) {
            setVisibility(VISIBLE);
            progress.setVisibility(VISIBLE);
            message.setText(ResIds.StringRes.listLoading);
            // While loading there is no retry, but the view stays clickable so taps don't reach
            // the content beneath it.
            setOnClickListener(null);
            setClickable(true);
        } else if (state == NormalListGameView.STATE_FAILED) {
            setVisibility(VISIBLE);
            progress.setVisibility(GONE);
            message.setText(ResIds.StringRes.listLoadFailed);
            // Only the failed state retries on tap.
            setOnClickListener(retryListener);
        } else {
            // Idle, empty and success all hide it.
            setVisibility(GONE);
        }
    }
}
