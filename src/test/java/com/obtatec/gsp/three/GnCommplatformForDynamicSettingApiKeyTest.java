package com.obtatec.gsp.three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.common.GnCommonConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting the api key at run time. */
@RunWith(RobolectricTestRunner.class)
public class GnCommplatformForDynamicSettingApiKeyTest {
    private final String before = GnCommonConfig.sAppId;

    @After
    public void restore() {
        GnCommonConfig.sAppId = before;
    }

    @Test
    public void theKeySetAtRunTimeSignsTheNextOrder() throws Exception {
        GnCommplatformForDynamicSettingApiKey.getInstance(RuntimeEnvironment.getApplication()).setApiKey("dynamic-key");
        assertTrue(new GnOrderInfo("o-14", "2026-01-01 12:00:00").getOrderInfo().contains("\"api_key\":\"dynamic-key\""));
    }

    @Test
    public void anEmptyKeyIsRefusedAndTheOldOneKept() {
        GnCommonConfig.sAppId = "kept-key";
        try {
            GnCommplatformForDynamicSettingApiKey.getInstance(RuntimeEnvironment.getApplication()).setApiKey("");
            fail();
        } catch (RuntimeException e) {
            assertEquals("kept-key", GnCommonConfig.sAppId);
        }
    }
}
