package com.obtatec.gamesdk.business.welfare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obtatec.gamesdk.business.GameHomeActivity;
import com.obtatec.gamesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.gamesdk.business.core.abstractview.LoadingView;
import com.obtatec.gamesdk.business.usercenter.billboard.CostBillboardActivity;
import com.obtatec.gamesdk.business.usercenter.daily_sign.DailySignActivity;
import com.obtatec.gamesdk.business.welfare.event.EventItem;
import com.obtatec.gamesdk.business.welfare.event.OnlineEventListView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.stub.HallPagesStub;
import com.obtatec.test.RealTabHost;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The events list: it loads page by page, each kind of event opens its screen, a failed load offers a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class EventsTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    /** The events tab of the game hall's home, as the popup's "activity" entry opens it. */
    private static View openEvents(Application app) {
        Activity home = Robolectric.buildActivity(GameHomeActivity.class,
                new Intent("activity").setClassName(app, GameHomeActivity.class.getName())).setup().get();
        return ((TabHost) home.findViewById(ResourceIds.IdRes.homeView)).getCurrentView();
    }

    private static void addEvents(int count) {
        for (int i = 1; i <= count; i++) {
            HallPagesStub.EVENTS.add("{\"id\":\"" + i + "\",\"name\":\"event " + i + "\",\"url\":\"\",\"imageUrl\":\"\","
                    + "\"showPay\":false,\"activeProgress\":\"\"}");
        }
    }

    @Test
    public void theListLoadsTwoPagesAndAnEventOpensItsPage() {
        Application app = GameServiceTesting.start();
        addEvents(HallPagesStub.PAGE_SIZE + 2);
        View events = openEvents(app);
        OnlineEventListView list = find(events, OnlineEventListView.class);
        GameServiceTesting.await(() -> list.getAdapter().getCount() >= HallPagesStub.PAGE_SIZE + 1);

        // The player taps "more" under the first page.
        TextView footer = footerText(list);
        footer.performClick();
        GameServiceTesting.await(() -> list.getAdapter().getCount() == HallPagesStub.PAGE_SIZE + 3);
        assertEquals("没有更多了", footer.getText().toString());

        list.performItemClick(null, HallPagesStub.PAGE_SIZE, HallPagesStub.PAGE_SIZE);
        Intent event = shadowOf(app).getNextStartedActivity();
        assertEquals(SdkWebViewHoldingActivity.class.getName(), event.getComponent().getClassName());
        SdkWebViewHoldingActivity page = Robolectric.buildActivity(SdkWebViewHoldingActivity.class, event).setup().get();
        assertEquals("http://games.example/client/Activity/addetail?id=" + (HallPagesStub.PAGE_SIZE + 1),
                shadowOf(page.getWebAgent().getRefreshView().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theListShowsEachKindAndTheSignInAndBillboardRowsOpenTheirScreens() {
        Application app = GameServiceTesting.start();
        HallPagesStub.LOTTERIES.add("{\"id\":\"5\",\"name\":\"lottery\",\"url\":\"\",\"imageUrl\":\"\"}");
        addEvents(1);
        HallPagesStub.DAILY_SIGNS.add("{\"id\":\"6\",\"name\":\"daily sign\",\"imageUrl\":\"\"}");
        HallPagesStub.BILLBOARDS.add("{\"id\":\"7\",\"name\":\"billboard\",\"imageUrl\":\"\"}");
        OnlineEventListView list = find(openEvents(app), OnlineEventListView.class);
        GameServiceTesting.await(() -> list.getAdapter().getCount() == 5);
        String[] names = {"lottery", "event 1", "daily sign", "billboard"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((EventItem) list.getAdapter().getItem(i)).data.name);
        }

        list.performItemClick(null, 2, 2);
        assertEquals(DailySignActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 3, 3);
        Intent billboard = shadowOf(app).getNextStartedActivity();
        assertEquals(CostBillboardActivity.class.getName(), billboard.getComponent().getClassName());
        assertEquals(7, billboard.getIntExtra("id", 0));
    }

    @Test
    public void aFailedLoadShowsTheRetryWhichLoadsTheList() {
        Application app = GameServiceTesting.start();
        addEvents(2);
        HallPagesStub.eventsUp = false;
        View events = openEvents(app);
        OnlineEventListView list = find(events, OnlineEventListView.class);
        LoadingView state = find(events, LoadingView.class);
        GameServiceTesting.await(() -> state.getVisibility() == View.VISIBLE
                && "加载失败，点击重试".equals(find(state, TextView.class).getText().toString()));

        HallPagesStub.eventsUp = true;
        state.performClick();
        GameServiceTesting.await(() -> list.getAdapter().getCount() == 3 && state.getVisibility() == View.GONE);
    }

    private static TextView footerText(ListView list) {
        return find(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), TextView.class);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
