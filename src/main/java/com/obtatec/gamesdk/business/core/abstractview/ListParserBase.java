package com.obtatec.gamesdk.business.core.abstractview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses one page of a paged list reply and hands its rows to the list. A parser reads the paging
 * state of the reply into one pair of the page fields (currentPage/hasNextPage, curPage/hasNext or
 * mCurPage/mHasNext, whichever it writes) and the rows through getListArray (or parseResponse)
 * and parseList (or buildTicketItems); a parser may also take over the whole page in parseData.
 * The default reply is {curPage, hasNext, data: {list: [...]}} where data may be a JSON string.
 */
public abstract class ListParserBase<T> {
    protected int currentPage;
    protected int curPage;
    protected int mCurPage;
    protected boolean hasNextPage;
    protected boolean hasNext;
    protected boolean mHasNext;

    private final AbstractGameListView<T> listView;
    private int loadedPage;
    private boolean more;

    public ListParserBase(AbstractGameListView<T> listView) {
        this.listView = listView;
    }

    /**
     * Parses the reply; returns whether its rows were added.
     */
    final boolean parse(String response) {
        currentPage = curPage = mCurPage = loadedPage;
        hasNextPage = hasNext = mHasNext = more;
        boolean added;
        try {
            added = parseData(response);
        } catch (Exception e) {
            added = false;
        }
        syncPageState();
        return added;
    }

    protected boolean parseData(String response) {
        try {
            JSONArray array = parseResponse(response);
            if (array == null) {
                return false;
            }
            onDataLoaded(buildTicketItems(array), -1);
            return true;
        } catch (JSONException e) {
            onLoadFailed();
            return false;
        }
    }

    protected JSONArray parseResponse(String response) throws JSONException {
        return getListArray(response);
    }

    protected JSONArray getListArray(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        int page = json.optInt("curPage", 1);
        if (isStalePage(page)) {
            return null;
        }
        Object data = json.opt("data");
        if (data instanceof String) {
            data = new JSONObject((String) data);
        }
        JSONArray list = data instanceof JSONObject ? ((JSONObject) data).getJSONArray("list") : json.getJSONArray("list");
        curPage = page;
        hasNext = json.optBoolean("hasNext", false);
        return list;
    }

    protected ArrayList<T> buildTicketItems(JSONArray array) throws JSONException {
        return parseList(array);
    }

    protected ArrayList<T> parseList(JSONArray array) throws JSONException {
        return new ArrayList<T>();
    }

    /**
     * A page at or before the last one loaded is answered twice or late, and is dropped.
     */
    protected boolean isStalePage(int page) {
        return page <= loadedPage;
    }

    protected boolean isPageLoaded(int page) {
        return isStalePage(page);
    }

    protected boolean isPageError(int page) {
        return isStalePage(page);
    }

    protected boolean isFirstPage() {
        return loadedPage == 0;
    }

    public boolean hasMore() {
        return more;
    }

    protected void onDataLoaded(ArrayList<T> items, int index) {
        syncPageState();
        listView.onDataLoaded(items, index);
    }

    protected void onLoadFailed() {
        listView.onLoadFailed();
    }

    void reset() {
        loadedPage = 0;
        more = false;
    }

    int getNextPage() {
        return loadedPage + 1;
    }

    // Takes the page state from whichever of the field pairs the parser wrote.
    private void syncPageState() {
        int page = loadedPage;
        for (int value : new int[] { currentPage, curPage, mCurPage }) {
            if (value != loadedPage) {
                page = value;
            }
        }
        boolean next = more;
        for (boolean value : new boolean[] { hasNextPage, hasNext, mHasNext }) {
            if (value != more) {
                next = value;
            }
        }
        loadedPage = page;
        more = next;
        currentPage = curPage = mCurPage = page;
        hasNextPage = hasNext = mHasNext = next;
    }
}
