package com.zaltavia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obtatec.stub.StatsStub;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackingTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    @Rule
    public AgentRule agent = new AgentRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity first = Robolectric.buildActivity(Activity.class).get();
    /**
     * A subclass, so the two screens record different class names.
     */
    private final Activity second = Robolectric.buildActivity(FirstActivity.class).get();

    /** A second screen of the game. */
    public static class FirstActivity extends Activity {
    }

    @Test
    public void resumeWithinTheIntervalKeepsTheSessionAndAfterItStartsANewOne() throws Exception {
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        // 300000 ms is five minutes; the resume follows the pause at once, well within it.
        ZaltaViaAgent.setContinueSessionMillis(300000);
        ZaltaViaAgent.onResume(first);
        ZaltaViaAgent.onPause(first);
        ZaltaViaAgent.onResume(second);
        agent.idle();

        assertEquals(1, agent.rows("session").size());
        List<String> activities = agent.rows("activity");
        assertEquals(2, activities.size());
        // the paused screen is closed, the next one names it as its referrer
        assertTrue(activities.get(0), activities.get(0).contains("name=android.app.Activity,duration=1,"));
        assertTrue(activities.get(1), activities.get(1).contains("duration=0,") && activities.get(1).contains("refer=android.app.Activity,"));

        // With a 1 ms interval and 20 ms between pause and resume, the gap exceeds the interval,
        // so the resume starts a new session.
        ZaltaViaAgent.setContinueSessionMillis(1);
        ZaltaViaAgent.onPause(second);
        agent.idle();
        Thread.sleep(20);
        ZaltaViaAgent.onResume(first);
        agent.idle();

        List<String> sessions = agent.rows("session");
        assertEquals(2, sessions.size());
        // A session started after the interval runs out is not a launch.
        assertTrue(sessions.get(1), sessions.get(1).contains("is_launch=0,"));
        activities = agent.rows("activity");
        // The new session's first screen has an empty referrer, not the previous session's screen.
        assertTrue(activities.get(2), activities.get(2).contains("refer=,"));
    }

    @Test
    public void withoutActivityStatisticsInTheConfigTheActivityTableKeepsOnlyTheNewestScreen() {
        StatsStub.config = StatsStub.config.replace(
                "\"cfg_enable_statistics_activity\":1", "\"cfg_enable_statistics_activity\":0");
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        ZaltaViaAgent.onResume(first);
        ZaltaViaAgent.onResume(second);
        agent.idle();

        List<String> activities = agent.rows("activity");
        assertEquals(1, activities.size());
        // The second resume replaced the first screen's row instead of adding one.
        assertTrue(activities.get(0), activities.get(0).contains("SessionTrackingTest$FirstActivity"));
    }

    @Test
    public void pageEndOfAnotherPageRecordsNothingAndEndsTheOpenPage() {
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        ZaltaViaAgent.onResume(first);
        ZaltaViaAgent.onPageStart(first, "home");
        // Ending "shop" while "home" is open records nothing and closes "home". The later end for
        // "home" then finds no open page and records nothing either.
        ZaltaViaAgent.onPageEnd(first, "shop");
        ZaltaViaAgent.onPageEnd(first, "home");
        agent.idle();

        assertEquals(0, agent.rows("app_event").size());
    }
}
