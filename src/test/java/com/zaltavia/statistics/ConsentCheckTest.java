package com.zaltavia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.obtatec.stub.CustomerServiceStandIn;
import com.obtatec.stub.StatsStub;
import com.obtatec.test.StubServerRule;
import com.zaltavia.statistics.manager.UploadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** G9: the user's consent, kept by the customer-service app, decides whether anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ConsentCheckTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    @Rule
    public AgentRule agent = new AgentRule(false);

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    private void play(int events) {
        for (int i = 0; i < events; i++) {
            ZaltaViaAgent.onEvent(activity, "tap", null, null);
        }
        agent.idle();
    }

    @Test
    public void theUsersNoStopsTheTimeoutAndTheCountUploadsAndTheirYesSendsThem() {
        Robolectric.setupContentProvider(CustomerServiceStandIn.Provider.class, "com.obtatec.gncustomerservice");
        CustomerServiceStandIn.consent = false;
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        ZaltaViaAgent.onResume(activity);

        // One event, then 61 s past the 60-second timeout, then two more events to reach the
        // stub's count of three. While consent is no, neither path uploads.
        play(1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        agent.idle();
        play(2);
        assertEquals(0, StatsStub.uploads().size());

        CustomerServiceStandIn.consent = true;
        // Once consent is yes, a fourth stored event triggers one upload.
        play(1);
        assertEquals(1, StatsStub.uploads().size());
    }

    @Test
    public void withoutTheProviderTheCustomerServiceAppsServiceDecidesOnceBound() {
        Intent bind = new Intent("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface")
                .setPackage("com.obtatec.gncustomerservice");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.obtatec.gncustomerservice", "StatisticsService"),
                new CustomerServiceStandIn.Service());
        CustomerServiceStandIn.consent = true;
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        UploadManager manager = UploadManager.getInstance();
        agent.idle();
        assertTrue(manager.canUpload());

        CustomerServiceStandIn.consent = false;
        // After the bind, canUpload reads consent again on each call, so flipping it takes effect
        // without a new bind.
        assertFalse(manager.canUpload());
    }

    @Test
    public void withoutTheCustomerServiceAppNothingIsSent() {
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        ZaltaViaAgent.onResume(activity);

        play(3);

        assertEquals(0, StatsStub.uploads().size());
        // With no source of consent, events are kept in the table, not dropped.
        assertEquals(3, agent.rows("app_event").size());
    }
}
