package com.zaltavia.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.obtatec.stub.CustomerServiceStandIn;
import com.zaltavia.statistics.manager.UploadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent check runs when an upload is asked for while another one is in progress. */
@RunWith(RobolectricTestRunner.class)
public class ConsentCheckTest {
    @Rule
    public AgentRule agent = new AgentRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private UploadManager startUploading() {
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        UploadManager.setUploading(true);
        return UploadManager.getInstance();
    }

    @Test
    public void theCustomerServiceProviderDecides() {
        Robolectric.setupContentProvider(CustomerServiceStandIn.Provider.class, "com.obtatec.gncustomerservice");
        CustomerServiceStandIn.consent = false;
        UploadManager manager = startUploading();
        assertFalse(manager.canUpload());

        CustomerServiceStandIn.consent = true;
        assertTrue(manager.canUpload());
    }

    @Test
    public void withoutTheProviderTheCustomerServiceAppsServiceDecidesOnceBound() {
        Intent bind = new Intent("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface")
                .setPackage("com.obtatec.gncustomerservice");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.obtatec.gncustomerservice", "StatisticsService"),
                new CustomerServiceStandIn.Service());
        CustomerServiceStandIn.consent = true;
        UploadManager manager = startUploading();
        agent.idle();
        assertTrue(manager.canUpload());

        CustomerServiceStandIn.consent = false;
        assertFalse(manager.canUpload());
    }

    @Test
    public void withoutTheCustomerServiceAppNothingIsSentDuringAnUpload() {
        UploadManager manager = startUploading();
        agent.idle();
        assertFalse(manager.canUpload());

        UploadManager.setUploading(false);
        assertTrue(manager.canUpload());
    }
}
