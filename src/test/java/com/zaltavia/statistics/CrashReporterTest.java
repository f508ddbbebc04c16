package com.zaltavia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Rule
    public AgentRule agent = new AgentRule();

    private final List<Throwable> handedOn = new ArrayList<>();

    private void crash() throws InterruptedException {
        // Thrown on its own thread so it goes to the default handler instead of failing the test.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("level data missing");
        });
        thread.start();
        thread.join();
    }

    @Test
    public void uncaughtCrashIsStoredOnceWithItsRepeatsClosesTheSessionAndGoesOnToThePreviousHandler()
            throws Exception {
        // Set before init so the SDK's reporter finds it as the previous handler and passes
        // crashes on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        ZaltaViaAgent.init(RuntimeEnvironment.getApplication(), "game-1", "com.obtatec.gsp");
        ZaltaViaAgent.onResume(Robolectric.buildActivity(Activity.class).get());
        agent.idle();
        // The 5 ms sleep makes the crash time differ from the session start, which the last
        // assertion relies on.
        Thread.sleep(5);

        crash();
        // The same crash again is counted on the same row as repeat=2, not stored as a new row.
        crash();

        List<String> errors = agent.rows("error_report");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("IllegalStateException: level data missing"));
        assertTrue(errors.get(0), errors.get(0).contains("repeat=2,"));
        assertEquals(2, handedOn.size());
        String session = agent.rows("session").get(0);
        // The backreference matches only when last_quit_time equals start_time, meaning the crash
        // did not close the session.
        assertTrue(session, !session.matches(".*start_time=(\\d+),last_quit_time=\\1,.*"));
    }
}
