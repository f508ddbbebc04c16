package com.zaltavia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.obtatec.stub.StatsStub;
import com.obtatec.test.StubServerRule;
import com.zaltavia.statistics.exception.DataException;
import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.storage.AppEventRecord;
import com.zaltavia.statistics.storage.EventPackWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    @Rule
    public AgentRule agent = new AgentRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void start() {
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        ZaltaViaAgent.onResume(activity);
    }

    @Test
    public void fewerEventsThanTheConfiguredCountWaitForTheSixtySecondTimeout() {
        ZaltaViaAgent.onEvent(activity, "open_bag", null, null);
        agent.idle();
        assertEquals(0, StatsStub.uploads().size());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        agent.idle();

        assertEquals(1, StatsStub.uploads().size());
        assertTrue(StatsStub.uploads().get(0).records.toString().contains("open_bag,"));
        assertEquals(0, agent.rows("app_event").size());
    }

    @Test
    public void aNewKeysRecordThatDoesNotFitBesideItsChunkHeaderLeavesThePacketAsItWas() throws Exception {
        EventPackWriter pack = EventPackWriter.create(app, 4096, true);
        pack.appendRecord(event("wifi"), 4096);
        AppEventRecord record = event("mobile");
        try {
            pack.appendRecord(record, record.toBytes().length);
            fail();
        } catch (DataException expected) {
            assertEquals(1, pack.getCount());
        }
    }

    private static AppEventRecord event(String networkType) {
        AppEventRecord record = new AppEventRecord();
        record.setNetworkType(networkType);
        record.setEventId("open_bag");
        record.setParaMap("{\"items\":\"sword,shield,bow,arrows,potion,scroll,ring,amulet\"}");
        return record;
    }

    @Test
    public void withoutNetworkNothingIsSentAndTheEventsStay() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int i = 0; i < 3; i++) {
            ZaltaViaAgent.onEvent(activity, "tap", null, null);
        }
        agent.idle();

        assertEquals(0, StatsStub.uploads().size());
        assertEquals(3, agent.rows("app_event").size());
    }

    @Test
    public void mobileBytesCountAgainstTheDailyQuotaAndASpentQuotaSendsNothing() {
        for (int i = 0; i < 3; i++) {
            ZaltaViaAgent.onEvent(activity, "tap", null, null);
        }
        agent.idle();
        assertEquals(1, StatsStub.uploads().size());
        int sent = PreferenceManager.getDefaultSharedPreferences(app).getInt("uploaded_bytes_today", 0);
        assertTrue("bytes " + sent, sent > 0);

        PreferenceOperator.getInstance().addGprsUploadedBytes(5242880);
        for (int i = 0; i < 3; i++) {
            ZaltaViaAgent.onEvent(activity, "tap", null, null);
        }
        agent.idle();

        assertEquals(1, StatsStub.uploads().size());
        assertEquals(3, agent.rows("app_event").size());
    }
}
