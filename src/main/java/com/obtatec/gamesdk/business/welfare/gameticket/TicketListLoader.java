/*
 * Parses one page of the ticket list response. getListArray reads data, saving the server time in
 * milliseconds, the current page and whether a next page exists, then returns the list array.
 * parseList turns each entry into a GameTicket through parseTicket and drops entries that fail.
 * parseTicket depends on serverTime from the same response, so getListArray must run first.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.abstractview.ListParserBase;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.TimeUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketListLoader extends ListParserBase<GameTicket> {

    private long serverTime;

    public TicketListLoader(AbstractGameListView<GameTicket> gameListView) {
        super(gameListView);
    }

    @Override
    protected JSONArray getListArray(String response) throws JSONException {
        JSONObject obj = new JSONObject(response);
        JSONObject dataObjecet = new JSONObject(obj.getString("data"));
        // serverTime arrives in seconds and is stored in milliseconds, and a missing value gives
        // 0. curpage defaults to 1 and hasnext to false, and both fields belong to the base
        // parser.
        serverTime = dataObjecet.optLong("serverTime") * 1000;
        JSONArray array = dataObjecet.getJSONArray("list");
        curPage = dataObjecet.optInt("curpage", 1);
        hasNext = dataObjecet.optBoolean("hasnext", false);
        return array;
    }

    @Override
    protected ArrayList<GameTicket> parseList(JSONArray jsonArray) throws JSONException {
        ArrayList<GameTicket> mList = new ArrayList<GameTicket>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            GameTicket info = parseTicket(object);
            if (info != null) {
                mList.add(info);
            }
        }
        return mList;
    }

    private GameTicket parseTicket(JSONObject jsonObject) {
        GameTicket info;
        // A missing required key or any other exception yields null, and parseList leaves that
        // entry out.
        try {
            info = new GameTicket();
            long startTime = HttpUtils.getLong(jsonObject, "startTime");
            long endTime = HttpUtils.optLong(jsonObject, "endTime");
            String startTimeStr = TimeUtils.formatDate(startTime);
            String endTimeStr = TimeUtils.formatDate(endTime);
            info.date = GameUtils.getFormattedString(ResourceIds.StringRes.vaildTime, startTimeStr, endTimeStr);
            info.title = jsonObject.getString("title");
            info.description = jsonObject.getString("description");
            info.status = jsonObject.getInt("status");
            info.value = jsonObject.getString("value");
            info.rule = jsonObject.getString("rule");
            info.ticketId = jsonObject.optString("ticketId");
            // Example: with serverTime at 1000000000 ms and endTime one hour later, the gap of
            // 3600000 is under 86400000, so status 1 becomes 4. Because the gap is an absolute
            // value, a ticket whose end was up to a day earlier also qualifies.
            boolean dayBefore = Math.abs(endTime - serverTime) < 24l * 60 * 60 * 1000;
            if (1 == info.status && dayBefore) {
                // 状态“1”,“未使用”，有效票据.一天以内过期，用状态4 “<24小时过期”表示
                info.status = 4;
            }
        } catch (JSONException e1) {
            info = null;
        } catch (Exception e) {
            info = null;
        }
        return info;
    }
}
