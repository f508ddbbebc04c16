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

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZaltaViaAgentTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    @Rule
    public AgentRule agent = new AgentRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drives one visit through the facade, then checks that a single upload carries the session,
     * page and event records, and that afterwards the event rows are gone while the session row
     * remains.
     */
    @Test
    public void gameStartRecordsSessionPageAndEventsThenUploadsAndCleansThem() {
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        // 300000 ms is five minutes.
        ZaltaViaAgent.setContinueSessionMillis(300000);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        ZaltaViaAgent.onResume(activity);
        ZaltaViaAgent.onPageStart(activity, "home");
        ZaltaViaAgent.onPageEnd(activity, "home");
        ZaltaViaAgent.onPause(activity);
        ZaltaViaAgent.onEvent(activity, "level_up", "easy", Collections.<String, Object>singletonMap("level", 3));
        // A null attribute map is accepted; the event still shows up in the upload as "buy,shop,".
        ZaltaViaAgent.onEvent(activity, "buy", "shop", null);
        agent.idle();

        List<StatsStub.Upload> uploads = StatsStub.uploads();
        // Every record gathered above must arrive in exactly one upload, not spread over several.
        assertEquals(1, uploads.size());
        String records = String.join("\n", uploads.get(0).records);
        assertEquals("860000000000001", uploads.get(0).deviceId);
        assertTrue(uploads.get(0).deviceInfo, uploads.get(0).deviceInfo.contains("channel=com.obtatec.gsp"));
        assertTrue(records, records.contains("session,"));
        assertTrue(records, records.contains("app_event,") && records.contains("newPage,"));
        assertTrue(records, records.contains("level_up,easy,"));
        assertTrue(records, records.contains("buy,shop,"));
        assertEquals(Collections.emptyList(), agent.rows("app_event"));
        // the open session stays, marked as sent
        assertTrue(agent.rows("session").get(0).contains("has_uploaded=1,"));
    }
}
