/*
 * Builds the request and reply handling for a paged list of game tickets on top of
 * NormalListGameView. getPostMap supplies the form fields. handleResponse hands the raw reply to
 * the list view along with the key URL and those fields. loadData only starts the base loading
 * flow, and subclasses override the view hooks while keeping this request.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.content.Context;

import com.obtatec.gamesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gsp.common.GnCommonConfig;

import java.util.HashMap;

public class GameTicketGameView extends NormalListGameView<GameTicket> {

    public GameTicketGameView(Context context, String url, int layoutResId) {
        super(context, url, layoutResId);
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("gameId", AppConfig.getGameId());
        postParams.put("apiKey", GnCommonConfig.sAppId);
        postParams.put("jarVersion", GameUtils.getChannelId());
        return postParams;
    }

    @Override
    protected void setupLoadingView() {
        loadingView.setRetryListener(retryListener);
    }

    @Override
    protected void initHeaderView() {}

    @Override
    protected boolean handleResponse(String response) {
        // getPostMap is called again here, so the list view gets a freshly built map with the same
        // three fields that went with the request.
        return listView.loadFromResponse(context, getKeyUrl(), getPostMap(), response);
    }

    @Override
    public void loadData() {
        startLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
}
