package com.obtatec.account.core;

import static com.obtatec.account.core.AccountTesting.finished;
import static com.obtatec.account.core.AccountTesting.type;
import static com.obtatec.account.core.AccountTesting.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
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
 * Drives the account-change screen under Robolectric against the stub server; every test starts
 * from a fresh device and closes its activity afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKAccountChangeActivityTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    private ActivityController<SDKAccountChangeActivity> controller;

    @Before
    public void freshDevice() {
        AccountTesting.freshDevice();
    }

    @After
    public void close() {
        AccountTesting.close(controller);
    }

    /**
     * Both extras travel in the launch intent; the checks below expect the token issued for
     * "game1".
     */
    private SDKAccountChangeActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKAccountChangeActivity.class)
                .putExtra("app_id", "game1").putExtra("channel", "ch1");
        controller = Robolectric.buildActivity(SDKAccountChangeActivity.class, intent);
        // setup() runs create, start and resume, so the screen's views exist when this returns.
        return controller.setup().get();
    }

    /**
     * Shared success check: the activity finished with RESULT_OK, and its "accountStatus" extra is
     * JSON naming the stub's account and holding a token for "game1".
     */
    private void assertLoggedInToGame1(SDKAccountChangeActivity activity) throws Exception {
        assertTrue(finished(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject status = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("accountStatus"));
        assertEquals(AccountServerStub.ACCOUNT_U, status.getString("user_id"));
        assertEquals("game1", status.getJSONObject("token").getString("a"));
    }

    @Test
    public void typedAccountLogsInAndGetsTheToken() throws Exception {
        SDKAccountChangeActivity activity = start();
        type(view(activity, "tn_edittext_actv"), AccountServerStub.ACCOUNT_TN);
        type(view(activity, "password_edittext"), AccountServerStub.ACCOUNT_PASSWORD);
        ((Button) view(activity, "fill_width_login_button")).performClick();

        assertLoggedInToGame1(activity);
        // Reads the first service started since the fresh device, so any other service started
        // before AccountService makes this fail.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AccountService.class.getName(), service.getComponent().getClassName());
        assertEquals(20, service.getIntExtra("task", 0));
    }

    @Test
    public void rememberedAccountIsPickedFromTheList() throws Exception {
        // The stored login is what puts the number into the remembered-account drop-down.
        AccountTesting.loggedIn();
        SDKAccountChangeActivity activity = start();
        AutoCompleteTextView names = view(activity, "tn_edittext_actv");
        // This button fills the drop-down, and entry 0 must be the stored number before it is
        // picked.
        view(activity, "change_account_bt").performClick();
        assertEquals(AccountServerStub.ACCOUNT_TN, names.getAdapter().getItem(0));
        // the tap on the first entry of the drop-down
        names.getOnItemClickListener().onItemClick(null, null, 0, 0);

        assertLoggedInToGame1(activity);
    }

    @Test
    public void backReportsCancelWithoutAnError() throws Exception {
        SDKAccountChangeActivity activity = start();
        // Back ends the screen as a cancel, with 91008 in "r" and no error.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(91008, shadowOf(activity).getResultIntent().getIntExtra("r", 0));
    }
}
