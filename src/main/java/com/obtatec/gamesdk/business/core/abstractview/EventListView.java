package com.obtatec.gamesdk.business.core.abstractview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.gamesdk.business.welfare.event.EventItem;
import com.obtatec.gamesdk.business.welfare.event.EventListAdapter;
import com.obtatec.gamesdk.business.welfare.event.EventListParser;
import com.obtatec.gameservice.common.SameUrlImageLoader;

/**
 * The list of events: lotteries, activities, the daily sign-in and the spending billboard. A
 * tap opens the event's own screen.
 */
public class EventListView extends AbstractGameListView<EventItem> {

    public EventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void createImageLoader() {
        imageLoader = new SameUrlImageLoader(activity);
    }

    @Override
    protected void createParser() {
        parser = new EventListParser(this);
    }

    @Override
    protected void createAdapter() {
        adapter = new EventListAdapter(this, imageLoader);
    }

    @Override
    protected void onItemClicked(View view, long id) {
        // The click id is used as the adapter position. An item that isn't found opens nothing.
        EventItem item = adapter.getItem((int) id);
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        String pkg = "com.obtatec.gamesdk.business.";
        // Type 1 is an activity detail, and its data must be an ActivityDetailData for the cast
        // below. Type 2 is a lottery and type 3 the daily sign-in. Every other type opens the
        // spending billboard.
        if (item.type == 1) {
            intent.setClassName(mContext, pkg + "SdkWebViewHoldingActivity");
            intent.putExtra("webviewType", "amigoplay.intent.action.GAMEHALL_EVENT_DETAIL");
            intent.putExtra("contentId", item.data.id);
            intent.putExtra("is_show_recharge", ((EventItem.ActivityDetailData) item.data).showPay);
        } else if (item.type == 2) {
            intent.setClassName(mContext, pkg + "SdkWebViewHoldingActivity");
            intent.putExtra("webviewType", "amigoplay.intent.action.LOTTERY_DRAW_DETAIL");
            intent.putExtra("url", item.data.url);
            intent.putExtra("id", item.data.id);
        } else if (item.type == 3) {
            intent.setClassName(mContext, pkg + "usercenter.daily_sign.DailySignActivity");
        } else {
            intent.setClassName(mContext, pkg + "usercenter.billboard.CostBillboardActivity");
            // The billboard takes its id as an int.
            intent.putExtra("id", parseId(item.data.id));
        }
        activity.startActivity(intent);
    }

    /**
     * A non-numeric or null id gives 0, for example "12" gives 12 and "abc" gives 0.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
