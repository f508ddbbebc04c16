package com.obtatec.account.core;

import static com.obtatec.account.core.AccountTesting.finished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.stub.AccountServerStub;
import com.obtatec.test.StubServerRule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the screen that logs in without a form; every test starts from a fresh device.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKLoginingActivityTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    private ActivityController<SDKLoginingActivity> controller;

    @Before
    public void freshDevice() {
        AccountTesting.freshDevice();
    }

    @After
    public void close() {
        AccountTesting.close(controller);
    }

    /**
     * Only the app id is passed; no channel extra.
     */
    private SDKLoginingActivity start(String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKLoginingActivity.class).putExtra("app_id", appId);
        controller = Robolectric.buildActivity(SDKLoginingActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Checks RESULT_OK first, so a cancel fails here rather than while parsing a missing extra.
     */
    private JSONObject accountStatus(Activity activity) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("accountStatus"));
    }

    @Test
    public void storedPlayerGetsTheAppsTokenWithoutAnyTap() throws Exception {
        AccountTesting.loggedIn();
        // A stored player "p7" for game1 must be reused as it is, not replaced by a new pid.
        AccountTesting.played("game1", "p7");
        SDKLoginingActivity activity = start("game1");

        assertTrue(finished(activity));
        JSONObject status = accountStatus(activity);
        assertEquals(AccountServerStub.ACCOUNT_U, status.getString("user_id"));
        assertEquals("p7", status.getString("pid"));
        assertEquals("game1", status.getJSONObject("token").getString("a"));
    }

    @Test
    public void newAppIsLoggedInWithTheDevicesLastAccount() throws Exception {
        AccountTesting.loggedIn();
        AccountTesting.played("game1", "p7");
        // game2 has no stored player, so its pid is built from the account, as "p" + user id +
        // "_game2".
        SDKLoginingActivity activity = start("game2");

        assertTrue(finished(activity));
        JSONObject status = accountStatus(activity);
        assertEquals("p" + AccountServerStub.ACCOUNT_U + "_game2", status.getString("pid"));
        assertEquals("game2", status.getJSONObject("token").getString("a"));
    }

    @Test
    public void refusedKeyDropsTheAppsPlayerAndReportsTheCode() throws Exception {
        // The account is stored with a password the stub refuses, so the token request fails.
        AccountTesting.loggedIn("an old password");
        AccountTesting.played("game1", "p7");
        SDKLoginingActivity activity = start("game1");

        assertTrue(finished(activity));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The server's code 1011 is passed on in "r", and the stored player for game1 is dropped.
        assertEquals(1011, shadowOf(activity).getResultIntent().getIntExtra("r", 0));
        assertNull(DaoFactory.getAccountInfoMainDao().getLastPlayerInfo("game1"));
    }
}
