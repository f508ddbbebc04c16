/*
 * Parses a paged ticket response: the first-time list feeds the regular rows. The daily and
 * continue lists are only kept to decide whether a placeholder row is needed.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketPageLoader extends TicketListLoader {
    private JSONArray dailyTicketList;
    private JSONArray continueTicketList;

    public TicketPageLoader(AbstractGameListView<GameTicket> gameListView) {
        super(gameListView);
    }

    @Override
    protected JSONArray parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // getString also accepts data given as a nested object, since org.json turns it into text,
        // and that text is parsed again.
        json = new JSONObject(json.getString("data"));
        curPage = json.optInt("curpage", 1);
        hasNext = json.optBoolean("hasnext", false);
        
        dailyTicketList = json.optJSONArray("dailyTicketList");
        continueTicketList = json.optJSONArray("continueTicketList");

        JSONArray jsonArray = json.optJSONArray("firstTimeTicketList");
        return jsonArray;
    }

    @Override
    protected ArrayList<GameTicket> buildTicketItems(JSONArray jsonArray) throws JSONException {
        if (null != jsonArray) {
            ArrayList<GameTicket> itemList = super.buildTicketItems(jsonArray);
            return itemList;
        }
        ArrayList<GameTicket> result = new ArrayList<GameTicket>();
        // Relies on parseResponse having stored the header lists for this same response. With no
        // first-time list but any header list, one blank ticket keeps the result non-empty;
        // otherwise an empty list is returned.
        if (null != dailyTicketList || null != continueTicketList) {
            GameTicket item = new GameTicket();
            result.add(item);
        }
        return result;
    }
}
