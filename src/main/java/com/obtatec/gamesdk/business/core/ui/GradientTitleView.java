package com.obtatec.gamesdk.business.core.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.BaseActivity;
import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.HashMap;

/**
 * A page of the user centre that loads its data from one url and scrolls under the activity's
 * title: the title's background grows opaque as the page scrolls up to getMaxScrollHeight.
 * Its layout holds the page in scrollView, a pageLoading view and a noData view (tap to retry).
 */
public abstract class GradientTitleView {
    protected BaseActivity activity;
    protected ScrollView scrollView;
    protected DataLoader dataLoader = new DataLoader();
    private String url;
    private View rootView;
    private View loadingView;
    private View failedView;

    public GradientTitleView(BaseActivity activity, String url, int layoutId) {
        this.activity = activity;
        this.url = url;
        rootView = GameUtils.getLayoutInflater().inflate(layoutId, null);
        // initView and initTitle run inside the constructor, before any subclass field is
        // assigned. Overrides must not rely on the subclass's own fields.
        initView(rootView);
        initTitle();
    }

    protected void initView(View contentView) {
        scrollView = (ScrollView) contentView.findViewById(ResourceIds.IdRes.scrollView);
        loadingView = contentView.findViewById(ResourceIds.IdRes.pageLoading);
        failedView = contentView.findViewById(ResourceIds.IdRes.noData);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleBackground(scrollY);
            }
        });
    }

    private void updateTitleBackground(int scrollY) {
        View title = activity.findViewById(ResourceIds.IdRes.titleName);
        int max = getMaxScrollHeight();
        // Does nothing when there is no title or no background. A max of zero or less would
        // otherwise divide by zero.
        if (title == null || title.getBackground() == null || max <= 0) {
            return;
        }
        // Alpha grows with the scroll and stops at 255. With max 400, a scrollY of 100 gives 63,
        // and 400 or more gives 255. mutate keeps other views that share the drawable unchanged.
        title.getBackground().mutate().setAlpha(Math.min(255, 255 * scrollY / max));
    }

    protected abstract void initTitle();

    protected void setTitleText(String text) {
        TextView title = (TextView) activity.findViewById(ResourceIds.IdRes.titleName);
        if (title != null) {
            title.setText(text);
        }
    }

    protected abstract HashMap<String, String> getPostMap();

    /**
     * Takes the page's reply; returns whether it could be shown.
     */
    protected abstract boolean parseData(String result);

    protected abstract int getMaxScrollHeight();

    public abstract boolean isScrolledToTop();

    protected void showContentView() {
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    protected void showFailedView() {
        loadingView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
    }

    /**
     * The server no longer knows the player's login: the game hall logs in again, and the page
     * loads anew once the player is back.
     */
    protected void onLoginExpired() {
        AccountManager.autoLogin();
        // Marking the page unloaded makes DataLoader.resume fetch it again.
        dataLoader.loaded = false;
    }

    public View getRootView() {
        return rootView;
    }

    public void load() {
        dataLoader.load();
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void release() {
        dataLoader.released = true;
    }

    public void destroy() {
        onDestroy();
    }

    /**
     * Posts getPostMap to the url off the UI thread and hands the reply to parseData on it.
     */
    protected class DataLoader {
        private boolean loaded;
        private boolean released;

        void load() {
            // The loading view stays visible until parseData calls showContentView or
            // showFailedView; nothing else here hides it.
            loadingView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
            // The post map is built on the calling thread, before the worker starts.
            final HashMap<String, String> params = getPostMap();
            ThreadPoolUtils.execute2(new Runnable() {
                @Override
                public void run() {
                    final String result = HttpUtils.post(url, params);
                    GameSdkManager.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // After release the reply is dropped and parseData is not called.
                            if (!released) {
                                // loaded is true only when parseData could show the reply, so
                                // resume retries any failed load.
                                loaded = parseData(result);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Loads again when the page came back without its data (failed or login expired).
         */
        public void resume() {
            if (!loaded) {
                load();
            }
        }
    }
}
