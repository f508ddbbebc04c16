package com.obtatec.gamesdk.business.core.abstractview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obtatec.gamesdk.business.core.ui.EmptyViewHelper;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.HashMap;

/**
 * A page of the game hall holding one paged list (the AbstractGameListView in its layout) under a
 * loading / failed-retry state and an empty note. It posts getPostMap to the url's first page and
 * hands the reply to its list through the hooks its subclass overrides (handleResponse,
 * loadFromServer or parseData), or lets the list load the page itself (allowLoadMore + loadPage).
 */
public abstract class NormalListGameView<T> {
    /**
     * STATE_IDLE is also the state after stopLoading interrupts a load.
     */
    public static final int STATE_IDLE = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_SUCCESS = 3;
    private static final String TAG = "NormalListGameView";

    protected Context context;
    protected Activity activity;
    protected AbstractGameListView<T> listView;
    /**
     * listView/mListView and loadingView/mStateView are the same objects under two names, set
     * together.
     */
    protected AbstractGameListView<T> mListView;
    protected ListParserBase<T> mParser;
    protected LoadingView loadingView;
    protected LoadingView mStateView;
    protected LoadingHelper loadingHelper = new LoadingHelper();
    protected EmptyViewHelper emptyViewHelper;
    protected EventCenter eventCenter = new EventCenter();
    protected EventListener listener;
    protected int mPageState = STATE_IDLE;
    protected View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reload();
        }
    };

    private final String url;
    private final FrameLayout rootView;
    private String lastResponse;
    private boolean loaded;
    private int requestId;

    public NormalListGameView(Context context, String url, int layoutId) {
        this.context = context;
        // activity is null when the context is not an Activity.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.url = url;
        rootView = new FrameLayout(context);
        View content = GameUtils.getLayoutInflater().inflate(layoutId, rootView, false);
        rootView.addView(content);
        // Added after the content so it draws on top of it and covers all of it.
        loadingView = mStateView = new LoadingView(context);
        rootView.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // These run inside the constructor, before subclass field initializers and constructor
        // bodies. For example, EventView's pageUrl and pageLoader are still null here.
        onViewCreated(content);
        initData();
    }

    protected void onViewCreated(View view) {
        // The layout must hold an AbstractGameListView. The depth-first search takes the first one
        // found.
        listView = mListView = findListView(view);
        listView.pageView = this;
        // The parser belongs to the list, so it must already be created when the list is found.
        mParser = listView.parser;
        setupLoadingView();
        initHeaderView();
        addHeader();
        initListView(null);
        initEmptyView();
    }

    @SuppressWarnings("unchecked")
    private AbstractGameListView<T> findListView(View view) {
        if (view instanceof AbstractGameListView) {
            return (AbstractGameListView<T>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbstractGameListView<T> found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void setupLoadingView() {
        loadingView.setRetryListener(retryListener);
    }

    protected void initHeaderView() {
    }

    protected void addHeader() {
    }

    protected void initListView(View headerView) {
    }

    protected void initEmptyView() {
        emptyViewHelper = new EmptyViewHelper(getRootView(), retryListener);
    }

    protected void initData() {
    }

    public View getRootView() {
        return rootView;
    }

    public String getKeyUrl() {
        return url;
    }

    protected HashMap<String, String> getPostMap() {
        return new HashMap<String, String>();
    }

    public void onShow() {
        onPageShown();
    }

    public void onPageShown() {
        loadData();
    }

    public void onHide() {
    }

    /**
     * Loads the first page unless it has loaded and needReload says it stays.
     */
    public void loadData() {
        // loaded is set only by SUCCESS or EMPTY, so after a failed load, showing the page again
        // retries.
        if (!loaded || needReload(lastResponse)) {
            startLoading();
        }
    }

    public void initLoad() {
        loadData();
    }

    public void reload() {
        startLoading();
    }

    public void startLoading() {
        onPrepare();
        mPageState = STATE_LOADING;
        showLoading();
        // When the subclass lets the list load the page, no post is made here and no reply is
        // handled by this class.
        if (allowLoadMore(TAG) && loadPage(TAG)) {
            return;
        }
        // Each start and each stopLoading bumps requestId, so a reply to an older or stopped
        // request is ignored.
        final int id = ++requestId;
        AbstractGameListView.post(AbstractGameListView.pageUrl(url, 1), getPostMap(),
                new AbstractGameListView.ResponseHandler() {
                    @Override
                    public void onResponse(String response) {
                        if (id == requestId) {
                            onFirstResponse(response);
                        }
                    }
                });
    }

    private void onFirstResponse(String response) {
        if (TextUtils.isEmpty(response) || !isDataValid(response)) {
            onLoadStateChanged(STATE_FAILED);
            return;
        }
        onLoadSuccess(response);
    }

    protected void onLoadSuccess(String response) {
        // Kept for needReload on the next show.
        lastResponse = response;
        onFirstPageLoaded(handleResponse(response), response);
    }

    protected boolean handleResponse(String response) {
        return loadFromServer(response);
    }

    protected boolean loadFromServer(String response) {
        return parseData(response);
    }

    protected boolean parseData(String response) {
        return listView.requestData(context, getKeyUrl(), getPostMap(), response);
    }

    void onFirstPageLoaded(boolean added, String response) {
        // Rows in the list mean success whatever this reply added. With no rows, an
        // added-but-empty page is EMPTY and anything else is FAILED.
        if (hasListData()) {
            onLoadStateChanged(STATE_SUCCESS);
        } else {
            onLoadStateChanged(added ? STATE_EMPTY : STATE_FAILED);
        }
    }

    protected boolean isDataValid(String data) {
        return !TextUtils.isEmpty(data);
    }

    protected boolean needReload(String response) {
        return false;
    }

    protected void showLoading() {
        loadingHelper.show(loadingView);
    }

    protected void onLoadStateChanged(int state) {
        mPageState = state;
        loaded = state == STATE_SUCCESS || state == STATE_EMPTY;
        // Null until initEmptyView has run.
        if (emptyViewHelper != null) {
            emptyViewHelper.show(state == STATE_EMPTY);
        }
        bindData();
    }

    protected void bindData() {
        mStateView.setPageState(mPageState);
    }

    protected void onPrepare() {
    }

    protected boolean allowLoadMore(String logTag) {
        return false;
    }

    protected boolean loadPage(String logTag) {
        return false;
    }

    protected void onNoDataClick() {
        reload();
    }

    public boolean hasListData() {
        return listView != null && listView.hasData();
    }

    public boolean isAtTop() {
        // At the top when the first row is shown and not scrolled above the list's edge.
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
    }

    public void stopLoading() {
        requestId++;
        listView.stopLoading();
        // Only an in-progress load falls back to idle. Success, empty and failed states stay as
        // they are.
        if (mPageState == STATE_LOADING) {
            mPageState = STATE_IDLE;
            mStateView.setPageState(mPageState);
        }
    }

    protected void unregisterListener() {
        if (listener != null) {
            EventCenter.unregister(listener);
        }
    }

    public void release() {
        stopLoading();
        unregisterListener();
        listView.release();
    }

    public void onDetach() {
        stopLoading();
    }

    public void onDestroy() {
        stopLoading();
    }

    public void destroy() {
        onDetach();
        onDestroy();
        release();
    }

    /**
     * Shows the page's loading state on its state view.
     */
    public static class LoadingHelper {
        public void show(View view) {
            ((LoadingView) view).setPageState(STATE_LOADING);
        }
    }
}
