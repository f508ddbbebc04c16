package com.obtatec.gamesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.obtatec.gamesdk.floatwindow.hint.HintState;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.ui.MinorLimitDialog;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The service's event router turns the game hall's events into the float's; the hall login checks the minor limits. */
@RunWith(RobolectricTestRunner.class)
public class GameEventHandlerTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    @Test
    public void theHallsEventsReachTheFloat() {
        FloatWindowTesting.startFloat();
        assertTrue(FloatingWindowService.isLogonGameHall());
        List<Object> heard = new ArrayList<>();
        EventListener listener = (id, args) -> heard.add(id == 33 ? id + ":" + args[0] : id);
        EventCenter.register(listener, new int[] {17, 30, 33});

        EventCenter.dispatch(39, true);
        assertEquals("33:true", heard.get(0));

        Bundle unread = new Bundle();
        unread.putInt("message", 2);
        EventCenter.dispatch(40, unread);
        assertTrue(HintState.isHintMode());
        assertEquals(30, heard.get(1));

        EventCenter.dispatch(41);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(17, heard.get(2));
        EventCenter.dispatch(42);

        unread.putInt("message", 0);
        EventCenter.dispatch(40, unread);
        assertFalse(HintState.isHintMode());
        assertEquals(4, heard.size());
    }

    @Test
    public void theHallLoginOfAMinorInBannedHoursShowsTheLimitDialog() throws Exception {
        GameServiceStub.LOGIN_LIMITS.put("player1", new int[] {1, 0});
        FloatWindowTesting.startFloat();
        assertTrue(FloatWindowTesting.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MinorLimitDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
