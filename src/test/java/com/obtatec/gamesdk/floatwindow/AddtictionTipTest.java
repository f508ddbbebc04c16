package com.obtatec.gamesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.obtatec.example.ExampleGame;
import com.obtatec.gamesdk.floatwindow.antictiontip.AddtictionTipView;
import com.obtatec.stub.FloatWindowStub;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

/** The server's anti-addiction config sets an alarm whose broadcast shows the tip beside the float for 5 s, or when the float is back. */
@RunWith(RobolectricTestRunner.class)
public class AddtictionTipTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    @Test
    public void theAlarmShowsTheTipBesideTheFloatAndIsSetAgain() throws Exception {
        FloatWindowStub.antiAddiction = "{\"openStatus\":\"1\",\"timeInterval\":60}";
        ActivityController<ExampleGame> game = FloatWindowTesting.startFloat();
        // Asked once the login's real-name check has found no real-name dialog is needed.
        assertTrue(FloatWindowTesting.waitFor(() -> {
            FloatWindowTesting.tick();
            return FloatWindowStub.REQUESTS.containsKey("/api/User/antiAddiction");
        }));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() > SystemClock.elapsedRealtime() + 50000);
        assertFalse(tipShown());

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tipShown());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTrue(alarms.peekNextScheduledAlarm() != alarm);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(tipShown());

        // Due while the game is in the background: shown when the float is back.
        game.pause();
        FloatWindowTesting.tick();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tipShown());
        game.resume();
        FloatWindowTesting.tick();
        assertTrue(tipShown());
    }

    @Test
    public void aClosedConfigSetsNoAlarmAndIsNotAskedAgain() throws Exception {
        FloatWindowTesting.startFloat();
        assertTrue(FloatWindowTesting.waitFor(() -> {
            FloatWindowTesting.tick();
            return FloatWindowStub.REQUESTS.containsKey("/api/User/antiAddiction");
        }));
        FloatWindowTesting.tick();

        assertEquals(1, FloatWindowStub.REQUESTS.get("/api/User/antiAddiction").size());
        assertEquals(null, shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    private static boolean tipShown() {
        return FloatWindowTesting.windows().stream().anyMatch(v -> v instanceof AddtictionTipView);
    }
}
