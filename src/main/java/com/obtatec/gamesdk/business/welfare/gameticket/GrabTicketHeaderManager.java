/*
 * Lazily created singleton that turns a JSON response into a two-level array of tickets.
 * getEventArray reads the array stored under the given key inside data and parses each inner array
 * into a row through parseEventRow and parseEvent. Any JSON error discards the whole result and
 * returns null.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import com.obtatec.gameservice.utils.GameSdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrabTicketHeaderManager {

    private static GrabTicketHeaderManager instance;

    /**
     * Checks once without the lock and again inside it, so only the first caller to take the lock
     * creates the instance.
     */
    public static GrabTicketHeaderManager getInstance() {
        if (instance == null) {
            synchronized (GrabTicketHeaderManager.class) {
                if (instance == null) {
                    instance = new GrabTicketHeaderManager();
                }
            }
        }
        return instance;
    }

    private JSONArray fetchDataArray(String response, String eventNode) throws JSONException {
        JSONObject obj = new JSONObject(response);
        // data is read as text and parsed again as an object before the event key is looked up.
        JSONObject dataObject = new JSONObject(obj.getString("data"));
        JSONArray array = dataObject.getJSONArray(eventNode);
        return array;
    }

    /**
     * Example: with data {"k":[[a,b],[c]]} and eventNode k, the result has two rows of lengths 2
     * and 1. Each element of the outer array must itself be an array for the cast to succeed.
     */
    public GameTicket[][] getEventArray(String response, String eventNode) {
        GameTicket[][] array = null;
        try {
            JSONArray dataArray = fetchDataArray(response, eventNode);
            int len = dataArray.length();
            array = new GameTicket[len][];
            for (int i = 0; i < len; i++) {
                JSONArray array2 = (JSONArray) dataArray.get(i);
                GameTicket[] subArray = parseEventRow(array2);
                array[i] = subArray;
            }

        } catch (JSONException e) {
            GameSdkLog.logDebug("nb", " grabHeader getEventArray error :" + eventNode);
            GameSdkLog.logWarnThrowable("GrabGameTicketHeaderDataManager", GameSdkLog.getCallerTrace(), e);
            array = null;
        }
        return array;
    }

    /**
     * Rows keep the same length and order as the JSON array, and each slot is filled from the
     * object at that index.
     */
    private GameTicket[] parseEventRow(JSONArray dataRowArray) throws JSONException {
        int len = dataRowArray.length();
        GameTicket[] subArray = new GameTicket[len];
        for (int j = 0; j < len; j++) {
            JSONObject rowObject = dataRowArray.getJSONObject(j);
            GameTicket event = parseEvent(rowObject);
            if (event != null) {
                subArray[j] = event;
            }
        }
        return subArray;
    }

    private GameTicket parseEvent(JSONObject jsonObject) {
        // Missing keys take the opt defaults instead of throwing, so every slot in a parsed row
        // holds a ticket.
        GameTicket ticket = new GameTicket();
        ticket.status = jsonObject.optInt("status");
        ticket.value = jsonObject.optString("value");
        ticket.rule = jsonObject.optString("rule");
        ticket.ticketId = jsonObject.optString("ticketId");
        return ticket;
    }

}
