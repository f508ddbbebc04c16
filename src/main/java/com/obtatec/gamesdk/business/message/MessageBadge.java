package com.obtatec.gamesdk.business.message;

import android.os.Bundle;

import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.utils.HttpUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The unread marks of the player's messages and game tickets, as the last requests counted them.
 */
public class MessageBadge {
    /**
     * Both start at 0 and only change to a count the requests accept. A failed request returns -1
     * and is skipped, so the previous mark stays.
     */
    private static int unreadMessages;
    private static int unreadTickets;

    static void setUnreadMessages(int count) {
        unreadMessages = count;
        // No count travels with the event; the same id 16 follows both setters.
        EventCenter.dispatch(16);
    }

    static void setUnreadTickets(int count) {
        unreadTickets = count;
        EventCenter.dispatch(16);
    }

    /**
     * The player opened another tab of the game hall: the unread marks are shown again.
     */
    public static void reportUnreadChange(int tabIndex) {
        // Re-sends the event with the counts unchanged.
        EventCenter.dispatch(16);
    }

    public static Bundle buildUnreadBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("unreadMessage", unreadMessages);
        bundle.putInt("unreadTicket", unreadTickets);
        return bundle;
    }

    /**
     * Posts the game and the account signed in now to the url and returns the count it answers, or -1.
     */
    static int requestCount(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", AppConfig.getGameId());
        params.put("uname", GameAccountInfoManager.getInstance().getAccount());
        String response = HttpUtils.post(url, params);
        if (!HttpUtils.isValidResponse(response)) {
            return -1;
        }
        try {
            // A response without an integer "count" field also yields -1, the same as a failed
            // request.
            return new JSONObject(response).getInt("count");
        } catch (Exception e) {
            return -1;
        }
    }
}
