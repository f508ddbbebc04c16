/*
 * Shows the gift list for the current game. onShow loads the list and reports a stat. The request
 * posts the game id from AppConfig, and the response is parsed by the list view itself. The
 * constructor subscribes to event 12, whose first argument is a GiftInfo. For a code gift, the
 * event reports the gift through ActionReporter, and every event refreshes the list on the SDK
 * manager's thread. destroy stops loading and removes the subscription.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.content.Context;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;

import java.util.HashMap;

public class GiftListGameView extends NormalListGameView<GiftInfo> {

    /**
     * The instance is kept so that destroy can unregister the same listener that the constructor
     * registered.
     */
    private EventListener eventListener;

    public GiftListGameView(Context context, String url) {
        super(context, url, ResourceIds.LayoutRes.giftList);
        registerListener();
    }

    @Override
    protected void unregisterListener() {
        // This removes the inherited listener field. eventListener is removed separately in
        // destroy.
        eventCenter.unregister(listener);
    }

    private void registerListener() {
        eventListener = new EventListener() {
            @Override
            public void onEvent(int event, Object... args) {
                handleEvent(args);
            }
        };
        EventCenter.register(eventListener, new int[]{12});
    }

    @Override
    public void onShow() {
        loadData();
        StatReporter.getInstance().report("礼包", "显示礼包列表", "游戏id", AppConfig.getGameId());
    }

    @Override
    public boolean isAtTop() {
        // A missing list or an empty adapter counts as not at the top, so the base check runs only
        // when rows exist.
        if (listView == null || listView.getAdapter().getCount() == 0) {
            return false;
        }
        return super.isAtTop();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("gameId", AppConfig.getGameId());
        return hashMap;
    }

    @Override
    protected boolean isDataValid(String data) {
        // Every reply is accepted here, and the list view's parseData alone decides whether it is
        // usable.
        return true;
    }

    @Override
    protected boolean parseData(String data) {
        // The activity, the key URL and the same post map used for the request are passed along
        // with the raw reply.
        return listView.parseData(this.activity, this.getKeyUrl(), this.getPostMap(), data);
    }

    @Override
    public void destroy() {
        super.destroy();
        stopLoading();
        EventCenter.unregister(eventListener);
    }

    private void handleEvent(final Object[] args) {
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // args[0] must be a GiftInfo, or the cast fails.
                GiftInfo info = (GiftInfo) args[0];
                if (info.isCodeGift) {
                    ActionReporter.report(activity, info.viewType, info.title, info.url, info.source);
                }

                listView.refresh();
            }
        });
    }
}
