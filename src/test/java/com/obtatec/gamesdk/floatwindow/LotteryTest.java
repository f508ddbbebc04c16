package com.obtatec.gamesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.gamesdk.business.core.WebViewActivity;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gamesdk.floatwindow.lotterydraw.LotteryView;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game hall's countdown lottery: the countdown ends in event 36, a chance shows the banner, its join opens the page in the browser. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    @Test
    public void theCountdownEndsAndAChanceShowsTheBannerWhoseJoinOpensTheLottery() {
        FloatWindowTesting.startFloat();
        List<Object> ended = new ArrayList<>();
        EventCenter.register((id, args) -> ended.add(args[0]), 36);

        EventCenter.dispatch(38, "{\"url\":\"http://games.example/lottery\",\"id\":\"L1\",\"timeLimit\":5}");
        // a second config while the countdown runs
        EventCenter.dispatch(38, "{\"url\":\"http://games.example/lottery\",\"id\":\"L1\",\"timeLimit\":2}");
        shadowOf(Looper.getMainLooper()).idle();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("L1", ended.get(0));
        assertFalse(lock.isHeld());

        EventCenter.dispatch(39, true);
        shadowOf(Looper.getMainLooper()).idle();
        LotteryView banner = banner();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) banner.getLayoutParams()).type);
        banner.findViewById(ResourceIds.IdRes.lotteryClick).performClick();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obtatec.gamesdk.business.core.WebViewActivity", page.getComponent().getClassName());
        assertEquals("http://games.example/lottery", page.getStringExtra("url"));
        assertEquals("L1", page.getStringExtra("contentId"));
        assertEquals(null, banner());
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://games.example/lottery", shadowOf(browser.getWebAgent().getRefreshView().getWebView())
                .getLastLoadedUrl());
    }

    @Test
    public void anUntouchedBannerFadesAwayAndNoChanceShowsNone() {
        FloatWindowTesting.startFloat();
        EventCenter.dispatch(39, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, banner());

        EventCenter.dispatch(39, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(null, banner());
    }

    private static LotteryView banner() {
        for (View view : FloatWindowTesting.windows()) {
            if (view instanceof LotteryView) {
                return (LotteryView) view;
            }
        }
        return null;
    }
}
