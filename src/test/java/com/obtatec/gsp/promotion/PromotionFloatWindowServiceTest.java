package com.obtatec.gsp.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.test.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The promotion marquee the wallet starts over the game. */
@RunWith(RobolectricTestRunner.class)
public class PromotionFloatWindowServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noWindowFromAnEarlierApp() throws Exception {
        Field manager = FloatWindowsManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    private ServiceController<PromotionFloatWindowService> startedByTheWallet(String title, String promotion) {
        Intent intent = new Intent(app, PromotionFloatWindowService.class)
                .putExtra("floating_window_title", title).putExtra("promotion", promotion);
        return Robolectric.buildService(PromotionFloatWindowService.class, intent).create().startCommand(0, 1);
    }

    private List<View> windows() {
        ShadowWindowManagerImpl manager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    @Test
    public void aPromotionShowsAMarqueeOverTheGameAndATapOpensItInTheWallet() throws Exception {
        ServiceController<PromotionFloatWindowService> service = startedByTheWallet("Double gold today", "promo-1");
        assertEquals(1, windows().size());
        MarqueeTextView marquee = (MarqueeTextView) windows().get(0);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) marquee.getLayoutParams()).type);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals("Double gold today", marquee.getText().toString());

        marquee.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.obtatec.gsp.pay.components.activities.PromotionActivity", open.getAction());
        assertEquals("promo-1", open.getStringExtra("promotion"));
        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void theMarqueeGoesWhenTheGameLeavesTheTop() throws Exception {
        ServiceController<PromotionFloatWindowService> service = startedByTheWallet("Double gold today", "promo-2");
        assertEquals(1, windows().size());
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activities).setProcesses(Collections.emptyList());
        assertTrue(Device.waitFor(() -> windows().isEmpty()));
        service.destroy();
    }

    @Test
    public void withoutATitleOrPromotionNothingShows() {
        startedByTheWallet(null, "promo-3");
        startedByTheWallet("Double gold today", null);
        assertTrue(windows().isEmpty());
    }
}
