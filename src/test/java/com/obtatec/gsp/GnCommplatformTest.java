package com.obtatec.gsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.GnCommplatformImplForBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GnCommplatformTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void notYetInitialised() {
        // The init flag is static; clearing it makes each test's init run as the first one.
        GnCommonConfig.sIsInitSuccess = false;
    }

    @Test
    public void initOnThisPlatformSucceedsAndStoresWhatLaterCallsRead() {
        GnCommplatform platform = GnCommplatform.getInstance(context);
        assertTrue(platform instanceof GnCommplatformImplForBase);

        platform.init(context, GnEType.GAME, "a1-key");

        assertTrue(GnCommonConfig.sIsInitSuccess);
        assertEquals("a1-key", GnCommonConfig.sAppId);
        assertEquals(GnEType.GAME, GnCommonConfig.sGnEType);
        // The second list's first entry names this SDK's own package.
        assertTrue(((GnCommplatformImplForBase) platform).getGnComponentConfigDataList(Robolectric.buildActivity(Activity.class).get())[1].get(0).packageName
                .equals("com.obtatec.gsp"));
    }

    @Test
    public void initWithoutAnApiKeyFailsAndLeavesTheSdkUninitialised() {
        try {
            GnCommplatform.getInstance(context).init(context, GnEType.GAME, "");
            fail();
        } catch (RuntimeException e) {
            // An empty apiKey throws with this message, and the init flag stays false.
            assertEquals("apiKey为空", e.getMessage());
        }
        assertFalse(GnCommonConfig.sIsInitSuccess);
    }
}
