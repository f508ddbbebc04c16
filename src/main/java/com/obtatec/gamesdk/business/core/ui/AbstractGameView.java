package com.obtatec.gamesdk.business.core.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.abstractview.LoadingView;
import com.obtatec.gamesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.HashMap;

/**
 * A page of the game hall that shows one reply of its url: the subclass finds its views in
 * initView and reads the reply in parseData (off the UI thread; it posts its view updates). A
 * load that fails shows "tap to retry" over the page.
 */
public abstract class AbstractGameView {

    public interface ResultCallback {
        void onResult(String result);
    }

    protected Activity activity;
    protected EventCenter eventCenter = new EventCenter();
    protected EventListener listener;
    protected ResultCallback callback;
    private final String url;
    private final FrameLayout rootView;
    private final View contentView;
    private final LoadingView stateView;
    private boolean viewReady;
    /**
     * Number of the newest load; a reply from any older load is dropped.
     */
    private int requestId;

    public AbstractGameView(Activity activity, String url, int layoutId, ResultCallback callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
        rootView = new FrameLayout(activity);
        // Inflated against rootView only for its layout params. It is added before stateView, so
        // the loading and retry state draws above the content.
        contentView = GameUtils.getLayoutInflater().inflate(layoutId, rootView, false);
        rootView.addView(contentView);
        stateView = new LoadingView(activity);
        stateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        rootView.addView(stateView);
    }

    protected abstract void initView(View rootView);

    protected abstract boolean parseData(String data);

    /**
     * The page's view; its views are found the first time it is asked for.
     */
    public View getRootView() {
        // initView runs once, on first use. refresh calls this method so the views exist before
        // parseData runs.
        if (!viewReady) {
            viewReady = true;
            initView(contentView);
        }
        return rootView;
    }

    public void onShow() {
        refresh();
    }

    public void refresh() {
        getRootView();
        stateView.setPageState(NormalListGameView.STATE_LOADING);
        // Every load takes a new number. A later refresh or stopLoading raises the number and so
        // makes this load stale.
        final int id = ++requestId;
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                String response = HttpUtils.post(url, new HashMap<String, String>());
                // Runs on the pool thread. parseData is skipped for a stale load, and an empty
                // reply counts as a failed load.
                final boolean parsed = id == requestId && !response.isEmpty() && parseData(response);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, since a newer load may have started
                        // while this one parsed.
                        if (id == requestId) {
                            stateView.setPageState(parsed ? NormalListGameView.STATE_SUCCESS
                                    : NormalListGameView.STATE_FAILED);
                        }
                    }
                });
            }
        });
    }

    public void post(Runnable runnable) {
        GameSdkManager.getInstance().post(runnable);
    }

    public boolean isAtTop() {
        return true;
    }

    /**
     * Raising the number makes the running load's reply be ignored.
     */
    public void stopLoading() {
        requestId++;
        stateView.setPageState(NormalListGameView.STATE_IDLE);
    }

    protected void unregisterListener() {
        if (listener != null) {
            EventCenter.unregister(listener);
        }
    }

    public void recycle() {
    }

    public void destroy() {
        stopLoading();
        unregisterListener();
    }
}
