package com.obtatec.gamesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.obtatec.gamesdk.business.core.helper.ActivityLauncher;
import com.obtatec.gamesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.gamesdk.floatwindow.FloatWindowTesting;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.test.RealTabHost;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The game hall's home opens on the tab of the popup entry tapped; the fragment host shows the screen of each key. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GameHallHomeTest {
    private static final String[] TAB_SCREENS = { "amigoplay.intent.action.MY_CENTER", "amigoplay.intent.action.GIFT",
            "amigoplay.intent.action.EVENT_LIST", null, "com.obtatec.pay.ic.CUSTOMER_SERVICE" };
    private static final String[] KEYS = { "amigoplay.intent.action.EVENT_LIST", "amigoplay.intent.action.WELFARE_GUIDE",
            "com.obtatec.pay.ic.WELFARE", "amigoplay.intent.action.MY_CENTER", "amigoplay.intent.action.MY_ACOIN_DETAIL",
            "amigoplay.intent.action.GIFT", "amigoplay.intent.action.GIFT_DETAIL", "com.obtatec.pay.ic.MORE_GAME_TICKET",
            "com.obtatec.pay.ic.GAME_TICKETS", "com.obtatec.pay.ic.GRAB_GAME_TICKET",
            "com.obtatec.pay.ic.CUSTOMER_SERVICE", "com.obtatec.pay.ic.MESSAGE" };

    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    @Test
    public void eachPopupEntryOpensTheHomeOnItsTab() {
        FloatWindowTesting.startFloat();
        for (int i = 0; i < TAB_SCREENS.length; i++) {
            FloatWindowTesting.tap(FloatWindowTesting.floatWindow().getChildAt(1));
            ((ViewGroup) FloatWindowTesting.floatWindow().getChildAt(0)).getChildAt(i).performClick();
            Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, entry).setup().get();

            TabHost tabs = (TabHost) home.findViewById(ResourceIds.IdRes.homeView);
            assertEquals(i, tabs.getCurrentTab());
            if (TAB_SCREENS[i] == null) {
                PullToRefreshWebView page = (PullToRefreshWebView) tabs.getCurrentView()
                        .findViewById(ResourceIds.IdRes.pageWebview);
                assertEquals(ActivityLauncher.getUrlByViewType("strategy"),
                        shadowOf(page.getWebView()).getLastLoadedUrl());
            } else {
                assertTrue(home.getFragmentManager().findFragmentByTag(TAB_SCREENS[i]).isVisible());
            }
        }
    }

    @Test
    public void theFragmentHostShowsTheScreenOfEachKey() {
        Application app = GameServiceTesting.start();
        for (String key : KEYS) {
            Bundle args = new Bundle();
            args.putString("contentId", "1");
            args.putString("source", "test");
            Intent intent = new Intent().setClassName(app, SdkHoldingActivity.class.getName())
                    .putExtra("fragmentName", key).putExtra("fragmentArgs", args);
            SdkHoldingActivity host = Robolectric.buildActivity(SdkHoldingActivity.class, intent).setup().get();

            Fragment screen = host.getFragmentManager().findFragmentByTag(key);
            assertEquals(FragmentFactory.createFragment(key).getClass(), screen.getClass());
            assertTrue(screen.isVisible());
        }
    }
}
