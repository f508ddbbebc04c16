/*
 * Holds static daily-sign state that lasts for the whole SDK process, and turns server JSON into
 * PrizeItem lists. The sign view writes the sign count and the enabled flag after a successful
 * sign. It parses prize arrays through parsePrizes and builds its request parameters with
 * getPostParams.
 */
package com.obtatec.gamesdk.business.usercenter.daily_sign;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obtatec.gameservice.gameinfo.AppConfig;

public class DailySignHelper {
    private static String lastMessage = "";
    private static String signCount = "";
    /**
     * Starts true, so isDaySignEnabled reports true before any sign result has been handled.
     */
    private static boolean daySignEnabled = true;

    public static void setSignCount(String signCount) {
        DailySignHelper.signCount = signCount;
    }

    public static void setDaySignEnabled(boolean daySignEnabled) {
        DailySignHelper.daySignEnabled = daySignEnabled;
    }

    public static boolean isDaySignEnabled() {
        return daySignEnabled;
    }

    /**
     * Keeps the array order, so list index i matches child i in FlowLabelsView. Throws
     * JSONException if an element is not an object.
     */
    public static ArrayList<PrizeItem> parsePrizes(JSONArray json)
            throws JSONException {
        ArrayList<PrizeItem> prizes = new ArrayList<PrizeItem>();
        for (int i = 0, count = json.length(); i < count; i++) {
            prizes.add(parsePrize(json.getJSONObject(i)));
        }
        return prizes;
    }

    /**
     * The opt getters turn missing keys into 0, an empty string or false instead of throwing.
     */
    private static PrizeItem parsePrize(JSONObject data) {
        PrizeItem item = new PrizeItem();
        item.prizeNo = data.optInt("prizeNo");
        item.iconUrl = data.optString("iconUrl");
        item.title = data.optString("title");
        item.description = data.optString("description");
        item.status = data.optString("status");
        item.specialGift= data.optBoolean("isSpecialGift");
        item.prizeType = data.optString("prizeType");
        return item;
    }

    public static HashMap<String, String> getPostParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", AppConfig.getGameId());
        // The date value is the current epoch time in milliseconds, so each call produces
        // different parameters.
        params.put("date", String.valueOf(System.currentTimeMillis()));
        return params;
    }
}
