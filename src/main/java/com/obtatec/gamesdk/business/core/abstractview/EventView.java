package com.obtatec.gamesdk.business.core.abstractview;

import android.content.Context;

import com.obtatec.gamesdk.business.welfare.event.EventItem;

/**
 * The events page: its list (an EventListView in the layout) loads the page url itself, from
 * page 1 on, through the page loader.
 */
public abstract class EventView extends NormalListGameView<EventItem> {
    protected String pageUrl;
    protected PageLoader pageLoader = new PageLoader();

    public EventView(Context context, String pageUrl, int layoutId) {
        super(context, pageUrl, layoutId);
        this.pageUrl = pageUrl;
    }

    protected abstract void startRequest();

    /**
     * Together with loadPage returning true, this makes startLoading skip its own post, so
     * startRequest must start the load.
     */
    @Override
    protected boolean allowLoadMore(String logTag) {
        return true;
    }

    @Override
    protected boolean loadPage(String logTag) {
        startRequest();
        return true;
    }

    /**
     * Has the list load the first page of a url with the page's post fields.
     */
    public class PageLoader {
        /**
         * The list loads through the page's shared parser, so replies go through the same paging
         * state.
         */
        public void request(String url) {
            listView.startLoad(mParser, url, getPostMap(), "EventView");
        }
    }
}
