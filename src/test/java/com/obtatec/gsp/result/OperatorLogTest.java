package com.obtatec.gsp.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.util.GnOperatorLogInfoUtil;
import com.obtatec.stub.PayServer;
import com.obtatec.test.Device;
import com.obtatec.test.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Errors the SDK meets are logged and uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
public class OperatorLogTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initialised() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GnCommonConfig.sIsInitSuccess = false;
        GnCommplatform.getInstance(app).init(app, GnEType.GAME, "a10-key");
    }

    private void sdkMeets(Exception error) {
        GnResultCode.addResult(app, new GnBaseAd(), GnResultCode.UNKNOWN_ERROR, error);
    }

    @Test
    public void anErrorIsUploadedWithTheGameAndWhereItHappened() throws Exception {
        sdkMeets(new IllegalStateException("boom"));
        assertTrue(Device.waitFor(() -> !PayServer.LOGS.isEmpty()));
        Map<String, String> upload = PayServer.LOGS.get(0);
        assertEquals("a10-key", upload.get("app_id"));
        assertTrue(upload.get("logValue"), upload.get("logValue").startsWith("[{appId=a10-key,"));
        assertTrue(upload.get("logValue").contains("operatorType=" + GnOperatorType.OPENADERROR));
        assertTrue(upload.get("logValue").contains("java.lang.IllegalStateException: boom"));
        assertTrue(upload.get("logValue").contains("OperatorLogTest.anErrorIsUploadedWithTheGameAndWhereItHappened"));
    }

    @Test
    public void aLogTheServerRefusesIsSentAgainWithTheNext() throws Exception {
        PayServer.logStatus = 500;
        sdkMeets(new IllegalStateException("first"));
        assertTrue(Device.waitFor(() -> PayServer.LOGS.size() == 1 && GnOperatorLogInfoUtil.mGNLogInfoList.size() == 1));
        PayServer.logStatus = 200;
        sdkMeets(new IllegalStateException("second"));
        assertTrue(Device.waitFor(() -> PayServer.LOGS.size() == 2 && GnOperatorLogInfoUtil.mGNLogInfoList.isEmpty()));
        assertEquals(2, PayServer.LOGS.get(1).get("logValue").split("\\{appId=").length - 1);
    }
}
