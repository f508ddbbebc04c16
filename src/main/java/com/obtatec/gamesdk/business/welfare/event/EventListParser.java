/*
 * Parses one page of the event list response into EventItem entries. parseData reads curPage and
 * skips any page already loaded. It then collects entries from four optional arrays in a fixed
 * order, records hasNext and currentPage, and hands the combined list to onDataLoaded. An empty
 * result or any exception goes through onLoadFailed and returns false. parseArray sends each
 * element to a builder for its type, and that builder sets the type code the adapter switches on.
 */
package com.obtatec.gamesdk.business.welfare.event;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.abstractview.ListParserBase;
import com.obtatec.gamesdk.business.welfare.event.EventItem.ActivityData;
import com.obtatec.gamesdk.business.welfare.event.EventItem.ActivityDetailData;
import com.obtatec.gamesdk.business.welfare.event.EventItem.DailySignData;
import com.obtatec.gamesdk.business.welfare.event.EventItem.LotteryData;
import com.obtatec.gameservice.utils.GameSdkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListParser extends ListParserBase<EventItem> {
    public EventListParser(AbstractGameListView<EventItem> listView) {
        super(listView);
    }

    @Override
    protected boolean parseData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A response without curPage is treated as page 1.
            int page = object.optInt("curPage", 1);
            // Returning false for a page already seen keeps a repeated page from appending its
            // rows a second time.
            if (isPageLoaded(page)) {
                return false;
            }

            ArrayList<EventItem> items = new ArrayList<EventItem>();
            // The order of these calls sets the display order: lotteries, then activities, daily
            // sign and billboards. A missing array adds nothing.
            items.addAll(parseArray(object.optJSONArray("lotteryList"), 2));
            items.addAll(parseArray(object.optJSONArray("activityList"), 1));
            items.addAll(parseArray(object.optJSONArray("dailySignList"), 3));
            items.addAll(parseArray(object.optJSONArray("costBillboardList"), 4));
            // A page with no entries in any of the four arrays counts as a failure, and hasNext
            // and currentPage keep their earlier values.
            if (items.isEmpty()) {
                onLoadFailed();
                return false;
            }
            // State is updated only after items were found. A missing hasNext reads as false.
            hasNext = object.optBoolean("hasNext");
            currentPage = page;
            onDataLoaded(items, -1);
            return true;
        } catch (Exception e) {
            onLoadFailed();
            GameSdkLog.logWarnThrowable("EventPageDataManager", GameSdkLog.getCallerTrace(), e);
            return false;
        }
    }

    private ArrayList<EventItem> parseArray(JSONArray array, int type) throws JSONException {
        ArrayList<EventItem> items = new ArrayList<EventItem>();
        if (array == null) {
            return items;
        }

        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject json = array.getJSONObject(i);
            EventItem item = null;
            if (2 == type) {
                item = parseLottery(json);
            } else if (1 == type) {
                item = parseActivity(json);
            } else if (4 == type) {
                item = parseBillboard(json);
            } else if (3 == type) {
                item = parseDailySign(json);
            }
            if (item != null) {
                // position indexes the element within its own array and not within the combined
                // list. For example, the first activity after three lotteries gets position 0.
                item.position = i;
                items.add(item);
            }
        }
        return items;
    }

    private EventItem parseActivity(JSONObject json) {
        EventItem item = new EventItem();
        item.type = 1;
        ActivityDetailData data = new ActivityDetailData();
        data.name = json.optString("name");
        data.url = json.optString("url");
        data.imageUrl = json.optString("imageUrl");
        data.id = json.optString("id");
        data.showPay = json.optBoolean("showPay");
        data.activeProgress = json.optString("activeProgress");
        item.data = data;
        return item;
    }

    private EventItem parseLottery(JSONObject json) {
        EventItem item = new EventItem();
        item.type = 2;
        LotteryData data = new LotteryData();
        data.name = json.optString("name");
        data.url = json.optString("url");
        data.imageUrl = json.optString("imageUrl");
        data.id = json.optString("id");
        item.data = data;
        return item;
    }

    /**
     * Billboard and daily sign entries read no url field, so their data.url stays null.
     */
    private EventItem parseBillboard(JSONObject json) {
        EventItem item = new EventItem();
        item.type = 4;
        ActivityData data = new ActivityData();
        data.name = json.optString("name");
        data.imageUrl = json.optString("imageUrl");
        data.id = json.optString("id");
        item.data = data;
        return item;
    }

    private EventItem parseDailySign(JSONObject json) {
        EventItem item = new EventItem();
        item.type = 3;
        DailySignData data = new DailySignData();
        data.name = json.optString("name");
        data.imageUrl = json.optString("imageUrl");
        data.id = json.optString("id");
        item.data = data;
        return item;
    }
}
