/*
 * Page for the player's gift list. It loads pages through the embedded list view, with the current
 * game id as the only post parameter, and shows an empty view whose text calls onNoDataClick.
 * Event 8 from EventCenter triggers a reload when the network is available. The listener is
 * registered in the constructor and removed in onDetach, so each instance must be detached to stop
 * receiving events.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.HashMap;

public class MyGiftView extends NormalListGameView<GiftItem> {

    private EventListener eventListener;

    public MyGiftView(Context context, String viewTitle) {
        super(context, viewTitle, ResourceIds.LayoutRes.myGiftList);
        registerListener();
    }

    @Override
    protected void bindData() {
        // Only pushes the current page state to the state view; the list view binds the rows.
        mStateView.setPageState(mPageState);
    }

    private void registerListener() {
        eventListener = new EventListener() {

            @Override
            public void onEvent(final int eventId, final Object... objects) {
                refreshOnEvent();
            }
        };

        int[] eventIds = new int[] { 8 };
        EventCenter.register(eventListener, eventIds);
    }

    private void refreshOnEvent() {
        Runnable realRefreshTask = new Runnable() {

            @Override
            public void run() {
                // Network is checked when the posted task runs, not when the event arrives;
                // without network the event is dropped.
                if (GameUtils.isNetworkAvailable()) {
                    reload();
                }
            }
        };
        // Posted through GameSdkManager rather than calling reload on the thread that dispatched
        // the event.
        GameSdkManager.getInstance().post(realRefreshTask);
    }

    @Override
    public void onPageShown() {
        initLoad();
        StatReporter.getInstance().report("礼包", "显示我的礼包列表");
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        mListView.setEmptyView(createEmptyView(view));
    }

    private View createEmptyView(View rootView) {
        View emptyView = rootView.findViewById(ResourceIds.IdRes.empty);
        TextView getMoreTextView = (TextView) emptyView.findViewById(ResourceIds.IdRes.noGiftDes);
        getMoreTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNoDataClick();
            }
        });
        return emptyView;
    }

    @Override
    public boolean hasListData() {
        // A missing list or an empty adapter counts as no data before the base check is consulted.
        if (mListView == null || mListView.getAdapter().getCount() == 0) {
            return false;
        }
        return super.hasListData();
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected boolean allowLoadMore(String logTag) {
        return true;
    }

    @Override
    protected boolean loadPage(String logTag) {
        // Returns true once loading starts. The results arrive through mParser, which updates
        // mHasNext and mCurPage.
        mListView.startLoad(mParser, getKeyUrl(), getPostMap(), logTag);
        return true;
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> postMap = new HashMap<String, String>();
        postMap.put("gameId", AppConfig.getGameId());
        return postMap;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        release();
        // Unregisters the event 8 listener so a detached page no longer reloads.
        EventCenter.unregister(eventListener);
    }

}
