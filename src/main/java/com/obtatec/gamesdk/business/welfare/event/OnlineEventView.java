/*
 * Supplies the network details for EventView. startRequest passes the page URL to the inherited
 * page loader, and getPostMap builds the POST body that identifies the game by its id and package
 * name.
 */
package com.obtatec.gamesdk.business.welfare.event;

import android.content.Context;

import com.obtatec.gamesdk.business.core.abstractview.EventView;
import com.obtatec.gameservice.gameinfo.AppConfig;

import java.util.HashMap;

public class OnlineEventView extends EventView {

    public OnlineEventView(Context context, String pageUrl, int layout) {
        super(context, pageUrl, layout);
    }

    @Override
    protected void startRequest() {
        pageLoader.request(pageUrl);
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("gameId", AppConfig.getGameId());
        postData.put("gamePackage", AppConfig.getPackageName());
        return postData;
    }
}
