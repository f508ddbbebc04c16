package com.obtatec.gamesdk.floatwindow;

import static com.obtatec.gamesdk.floatwindow.FloatWindowTesting.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatContainView;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gamesdk.floatwindow.floatingwindow.ShakeDialog;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The floating icon: tap opens the popup and its entries, it fades to the edge, drags, and a long press hides it. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    @Test
    public void aTapOpensThePopupWhoseEntryOpensTheGameHall() {
        FloatWindowTesting.startFloat();
        FloatContainView window = FloatWindowTesting.floatWindow();
        View icon = window.getChildAt(1);

        FloatWindowTesting.tap(icon);
        assertTrue(FloatWindowManager.getInstance().isExpanded());
        ((ViewGroup) window.getChildAt(0)).getChildAt(1).performClick();

        Intent hall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obtatec.gamesdk.business.GameHomeActivity", hall.getComponent().getClassName());
        assertEquals("gift", hall.getAction());
        assertFalse(FloatWindowManager.getInstance().isExpanded());
    }

    @Test
    public void theIdleIconDocksToTheNearerEdgeAndFollowsADrag() {
        FloatWindowTesting.startFloat();
        View icon = FloatWindowTesting.floatWindow().getChildAt(1);
        FloatWindowManager manager = FloatWindowManager.getInstance();
        manager.setPosition(100, 100);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, manager.getPosX());

        long down = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 60, 210, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 60, 210, 0));

        assertEquals(50, manager.getPosX());
        assertEquals(300, manager.getPosY());
    }

    @Test
    public void aLongPressHidesTheIconAndShowsTheShakeGuideOnlyTheFirstTime() {
        FloatWindowTesting.startFloat();

        longPress(FloatWindowTesting.floatWindow().getChildAt(1));
        assertEquals("松开手指隐藏悬浮窗", ShadowToast.getTextOfLatestToast());
        tick();
        assertFalse(FloatWindowManager.getInstance().attached);
        assertEquals(1, shakeGuides());

        FloatingWindowService.setFloatViewStatusHide(false);
        tick();
        longPress(FloatWindowTesting.floatWindow().getChildAt(1));
        tick();
        assertFalse(FloatWindowManager.getInstance().attached);
        assertEquals(1, shakeGuides());
    }

    private static long shakeGuides() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShakeDialog && d.isShowing()).count();
    }

    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
