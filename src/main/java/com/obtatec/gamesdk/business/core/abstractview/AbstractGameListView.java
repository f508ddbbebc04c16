package com.obtatec.gamesdk.business.core.abstractview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.ui.BaseGameListAdapter;
import com.obtatec.gameservice.common.ImageLoader;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A paged list of the game hall. Its subclass makes the image loader, the parser and the adapter
 * in the hooks it overrides (createImageLoader/initLoader, createParser/initParser/createLoader,
 * createAdapter/initAdapter). The page view hands it the first page's reply with its url and post
 * fields, or lets it load the first page itself (startLoad); later pages are posted to the url
 * with the page number appended when the last row shows or the footer is tapped.
 */
public abstract class AbstractGameListView<T> extends ListView {
    protected BaseGameListAdapter<T> adapter;
    protected BaseGameListAdapter<T> mAdapter;
    protected ListParserBase<T> parser;
    protected ListParserBase<T> mParser;
    protected ListParserBase<T> loader;
    protected ImageLoader imageLoader;
    protected ImageLoader mLoader;
    protected Activity activity;
    protected Context mContext;
    protected ProgressBar footerProgress;
    protected TextView footerTextView;

    NormalListGameView<T> pageView;
    private String url;
    private HashMap<String, String> postMap;
    private boolean loading;
    private boolean failed;
    private int requestId;

    public AbstractGameListView(Context context) {
        super(context);
        init(context);
    }

    public AbstractGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractGameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Lists are inflated with the SDK's context; their activity is the game-hall screen on top.
        activity = context instanceof Activity ? (Activity) context : GameSdkManager.getInstance().getCurrentActivity();
        createImageLoader();
        initLoader();
        // A subclass may set either field; both end up holding the same loader, with imageLoader
        // taking precedence.
        imageLoader = mLoader = imageLoader != null ? imageLoader : mLoader;
        createParser();
        initParser();
        createLoader();
        // Precedence is parser, then mParser, then loader; afterwards all three point to the same
        // parser.
        parser = parser != null ? parser : mParser != null ? mParser : loader;
        mParser = loader = parser;
        createAdapter();
        initAdapter();
        // The hooks must leave an adapter and a parser, since updateFooter below reads both.
        adapter = mAdapter = adapter != null ? adapter : mAdapter;
        // Added before setAdapter, as older platforms require for footers; not selectable, so taps
        // on it never reach the item listener.
        addFooterView(createFooter(context), null, false);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both hooks run on every tap, onItemClicked first.
                onItemClicked(view, id);
                AbstractGameListView.this.onItemClick(view, id);
            }
        });
        updateFooter();
    }

    protected void createImageLoader() {
    }

    protected void initLoader() {
    }

    protected void createParser() {
    }

    protected void initParser() {
    }

    protected void createLoader() {
    }

    protected void createAdapter() {
    }

    protected void initAdapter() {
    }

    protected void onItemClicked(View view, long id) {
    }

    protected void onItemClick(View view, long id) {
    }

    private View createFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2.0 the padding is 24 px and the spinner 48 px square.
        int unit = (int) (context.getResources().getDisplayMetrics().density * 12);
        footer.setPadding(unit, unit, unit, unit);
        footerProgress = new ProgressBar(context);
        footer.addView(footerProgress, new LinearLayout.LayoutParams(unit * 2, unit * 2));
        footerTextView = new TextView(context);
        footerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
        footer.addView(footerTextView);
        return footer;
    }

    /**
     * Under the rows: the loading spinner while a page loads, "tap to retry" after a failed page,
     * "more" while pages are left, and the end note after the last page.
     */
    protected void updateFooter() {
        // A list with no rows yet leaves its state to the page (loading, failed, empty).
        footerTextView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        // The spinner shows only under rows; a first page loading into an empty list is shown by
        // the page view.
        footerProgress.setVisibility(loading && adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        // Clickable only when a tap would load something, a retry or the next page.
        footerTextView.setClickable(!loading && (failed || parser.hasMore()));
        if (loading) {
            footerTextView.setText(ResIds.StringRes.listLoading);
        } else if (failed) {
            footerTextView.setText(ResIds.StringRes.listLoadFailed);
        } else if (parser.hasMore()) {
            footerTextView.setText(ResIds.StringRes.listLoadMore);
        } else {
            footerTextView.setText(ResIds.StringRes.listNoMore);
        }
    }

    public boolean requestData(Context context, String url, HashMap<String, String> postMap, String response) {
        return loadFromResponse(context, url, postMap, response);
    }

    public boolean parseData(Activity activity, String url, HashMap<String, String> postMap, String response) {
        // Same as requestData; both only set up the first page.
        return loadFromResponse(activity, url, postMap, response);
    }

    /**
     * Shows the first page from its reply; later pages go to the url with the same post fields.
     */
    public boolean loadFromResponse(Context context, String url, HashMap<String, String> postMap,
            String response) {
        this.url = url;
        this.postMap = postMap;
        // Drops any page request still in flight, so a late answer cannot mix into the new list.
        requestId++;
        loading = false;
        failed = false;
        // Reset before parsing, so the reply counts as page one.
        parser.reset();
        adapter.clear();
        boolean added = parser.parse(response);
        updateFooter();
        return added;
    }

    /**
     * Loads the first page itself; the page view hears of the result.
     */
    public void startLoad(ListParserBase<T> parser, String url, HashMap<String, String> postMap, String tag) {
        this.url = url;
        this.postMap = postMap;
        this.parser.reset();
        loading = false;
        failed = false;
        adapter.clear();
        // requestPage bumps the request id itself, so any earlier request's answer is dropped.
        requestPage();
    }

    /**
     * Loads the first page again from the url and post fields last used.
     */
    public void refresh() {
        if (url == null) {
            return;
        }
        // The old rows stay until page one answers; onPageAnswered clears them before parsing.
        parser.reset();
        loading = false;
        failed = false;
        requestPage();
    }

    public void loadNextPage() {
        // Loads only when idle, set up, and either retrying a failure or with pages left.
        if (loading || url == null || !(failed || parser.hasMore())) {
            return;
        }
        requestPage();
    }

    private void requestPage() {
        loading = true;
        failed = false;
        updateFooter();
        // The answer is applied only if no reset, stop or newer request has come since.
        final int id = ++requestId;
        // Taken before the post, so the answer is matched to the page that was asked for.
        final int page = parser.getNextPage();
        post(pageUrl(url, page), postMap, new ResponseHandler() {
            @Override
            public void onResponse(String response) {
                if (id == requestId) {
                    onPageAnswered(page, response);
                }
            }
        });
    }

    interface ResponseHandler {
        void onResponse(String response);
    }

    /**
     * Posts the fields to the url on the pool and hands the reply ("" on failure) to the handler
     * on the UI thread.
     */
    static void post(final String url, final HashMap<String, String> fields, final ResponseHandler handler) {
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                final String response = HttpUtils.post(url, fields);
                GameSdkManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResponse(response);
                    }
                });
            }
        });
    }

    /**
     * An empty reply is a failure; a non-empty one that adds nothing is not, and the footer then
     * follows parser.hasMore().
     */
    private void onPageAnswered(int page, String response) {
        loading = false;
        // Page one replaces the rows instead of adding to them.
        if (page == 1) {
            adapter.clear();
        }
        boolean added = !response.isEmpty() && parser.parse(response);
        failed = !added && response.isEmpty();
        updateFooter();
        // Only page one is reported to the page view, which shows the empty or failed state.
        if (page == 1 && pageView != null) {
            pageView.onFirstPageLoaded(added, response);
        }
    }

    /**
     * The url of the page: the number follows a url that ends in "=" (page=); other urls are
     * posted as they are.
     */
    static String pageUrl(String url, int page) {
        // "list?p=" with page 2 gives "list?p=2"; a url without "=" posts the same url for every
        // page.
        return url.endsWith("=") ? url + page : url;
    }

    void onDataLoaded(ArrayList<T> items, int index) {
        adapter.addItems(items, index);
    }

    void onLoadFailed() {
        // The footer shows the failure on its next update.
        failed = true;
    }

    public boolean hasData() {
        return adapter.getCount() > 0;
    }

    public void stopLoading() {
        // Bumping the id drops the answer in flight; the rows stay.
        requestId++;
        loading = false;
        updateFooter();
    }

    public void release() {
        stopLoading();
        // No loader exists when the subclass hooks set none.
        if (imageLoader != null) {
            imageLoader.release();
        }
    }
}
