package com.obtatec.gamesdk.business.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.ui.WebAgent;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The in-SDK browser: it loads its page, Back walks the page's history, the page's bridge calls reach their handlers. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private static final String EVENT_PAGE = "http://games.example/client/Activity/addetail?id=7";
    private static final String STRATEGY_PAGE = "http://games.example/client/Strategy/list";

    @Rule
    public StubServerRule stubs = new StubServerRule();

    private static WebViewActivity open(Application app, String url) {
        Intent intent = new Intent(app, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "Events");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void thePageLoadsAndBackWalksItsHistoryBeforeClosing() {
        WebViewActivity browser = open(GameServiceTesting.start(), EVENT_PAGE);
        WebView page = browser.webView;
        assertEquals(EVENT_PAGE, shadowOf(page).getLastLoadedUrl());
        assertEquals("Events", ((TextView) browser.findViewById(ResourceIds.IdRes.titleName)).getText().toString());

        // The web view records the page, then the pages the player's taps on links open.
        shadowOf(page).pushEntryToHistory(EVENT_PAGE);
        shadowOf(page).pushEntryToHistory(STRATEGY_PAGE);
        shadowOf(page).pushEntryToHistory("http://games.example/client/Activity/addetail?id=1");

        browser.onBackPressed();
        assertEquals(STRATEGY_PAGE, page.getUrl());
        browser.onBackPressed();
        assertEquals(EVENT_PAGE, page.getUrl());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void thePagesBridgeCallsReachTheirHandlers() {
        Application app = GameServiceTesting.start();
        WebViewActivity browser = open(app, EVENT_PAGE);
        GNCordovaActivity bridge = (GNCordovaActivity) shadowOf(browser.webView).getJavascriptInterface(WebAgent.BRIDGE_NAME);

        assertTrue(bridge.onEvent("gamehall.toast", "{\"msg\":\"event 7\"}"));
        GameServiceTesting.await(() -> "event 7".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AppConfig.getGameId(), bridge.getValue("gameId", "{}"));
        assertFalse(bridge.onEvent("gamehall.unknown", "{}"));

        bridge.startdetailsactivity(null, null, "{\"newArgs\":\"{\\\"url\\\":\\\"" + STRATEGY_PAGE + "\\\",\\\"title\\\":\\\"Strategy\\\"}\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(STRATEGY_PAGE, next.getStringExtra("url"));

        assertTrue(bridge.onEvent("gamehall.close", "{}"));
        assertTrue(browser.isFinishing());
    }
}
