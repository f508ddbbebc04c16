/*
 * List view of the player's own gifts. It wires the base list machinery to GiftListAdapter, a
 * SameUrlImageLoader and GiftListParser through the mAdapter, mLoader and mParser fields. The
 * parser reads each page response: it rejects pages that fail isPageError, parses the list nested
 * in the data field, and updates the paging state only after that succeeds. Tapping a row opens
 * the gift's detail through ActionReporter, using the ids and types stored in the GiftItem.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.abstractview.ListParserBase;
import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.common.SameUrlImageLoader;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.TimeUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftListView extends AbstractGameListView<GiftItem> {

    public MyGiftListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGiftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GiftListAdapter<GiftItem>(this, mLoader, ResourceIds.LayoutRes.myGiftListItem);
    }

    @Override
    protected void initLoader() {
        mLoader = new SameUrlImageLoader(activity);
    }

    @Override
    protected void onItemClick(final View view, final long id) {
        // Negative ids are ignored; any other id is cast and used directly as an adapter position.
        if (id < 0) {
            return;
        }
        GiftItem item = mAdapter.getItem((int) id);
        ActionReporter.openGiftDetail(mContext, item.giftId, item.gameId, item.gainType, item.giftType);
    }

    @Override
    protected void initParser() {
        mParser = new GiftListParser(this);
    }

    private static class GiftListParser extends ListParserBase<GiftItem> {

        public GiftListParser(AbstractGameListView<GiftItem> originList) {
            super(originList);
        }

        @Override
        protected ArrayList<GiftItem> parseList(JSONArray dataArray) throws JSONException {
            final ArrayList<GiftItem> list = new ArrayList<GiftItem>();
            // A row whose fields fail to parse is skipped. An element that is not an object throws
            // and aborts the whole page.
            for (int i = 0; i < dataArray.length(); i++) {
                GiftItem item = parseItem(dataArray.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        }

        protected GiftItem parseItem(JSONObject itemJson) {
            try {
                String icon = itemJson.getString("iconUrl");
                String name = itemJson.getString("giftName");

                // Start and end times are formatted with TimeUtils.formatDate and joined into one
                // validity text, so the row stores a ready string rather than timestamps.
                long startTime = HttpUtils.getLong(itemJson, "giftStartTime");
                long endTime = HttpUtils.getLong(itemJson, "giftEndTime");
                String time = GameUtils.getFormattedString(ResourceIds.StringRes.giftVaildDes,
                        new Object[] { TimeUtils.formatDate(startTime), TimeUtils.formatDate(endTime) });

                // Unlike GiftInfoParser, giftKey is required here, so a gift without a key is left
                // out of the list.
                String key = itemJson.getString("giftKey");
                String gameId = itemJson.getString("gameId");

                String giftId = itemJson.getString("giftId");
                String gainType = itemJson.optString("gainType");
                String giftType = itemJson.optString("giftType");

                GiftItem item = new GiftItem(icon, name, time, key, giftId, gameId, gainType, giftType);
                return item;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected JSONArray parseResponse(final String response) throws JSONException {
            final JSONObject responseJson = new JSONObject(response);

            int curPage = responseJson.getInt("curPage");
            boolean hasErrorPage = isPageError(curPage);
            // A rejected page yields null and leaves mHasNext and mCurPage as they were.
            if (hasErrorPage) {
                return null;
            }

            // data is read with getString and parsed a second time as a JSON object that holds the
            // list array.
            JSONObject data = new JSONObject(responseJson.getString("data"));
            JSONArray list = data.getJSONArray("list");

            // Paging state is only advanced once the page number passes the check and the list
            // is read.
            mHasNext = responseJson.getBoolean("hasNext");
            mCurPage = curPage;
            return list;
        }

    }
}
