package com.obtatec.account.core;

import static com.obtatec.account.core.AccountTesting.finished;
import static com.obtatec.account.core.AccountTesting.type;
import static com.obtatec.account.core.AccountTesting.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.stub.AccountServerStub;
import com.obtatec.test.Device;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the login screen under Robolectric against the stub server; every test starts from a
 * fresh device.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKLoginActivityTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    private ActivityController<SDKLoginActivity> controller;

    @Before
    public void freshDevice() {
        AccountTesting.freshDevice();
    }

    @After
    public void close() {
        AccountTesting.close(controller);
    }

    private SDKLoginActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKLoginActivity.class)
                .putExtra("app_id", "game1").putExtra("channel", "ch1");
        controller = Robolectric.buildActivity(SDKLoginActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Works on the latest dialog, so it must run after start() has shown the login form.
     */
    private void login(String tn, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(view(dialog, "username_edittext"), tn);
        type(view(dialog, "password_edittext"), password);
        ((Button) view(dialog, "login_button")).performClick();
    }

    @Test
    public void passwordLoginReturnsTheAccountAndTheAppsToken() throws Exception {
        SDKLoginActivity activity = start();
        login(AccountServerStub.ACCOUNT_TN, AccountServerStub.ACCOUNT_PASSWORD);

        assertTrue(finished(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject status = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("accountStatus"));
        assertEquals("login", status.getString("status"));
        assertEquals(AccountServerStub.ACCOUNT_U, status.getString("user_id"));
        assertEquals(AccountServerStub.ACCOUNT_TN, status.getString("tel_no"));
        // The pid is built from the user id and the app id: a user id of 42 would give
        // "p42_game1".
        assertEquals("p" + AccountServerStub.ACCOUNT_U + "_game1", status.getString("pid"));
        assertEquals("game1", status.getJSONObject("token").getString("a"));
    }

    @Test
    public void wrongPasswordIsToldAndTheDialogStays() throws Exception {
        SDKLoginActivity activity = start();
        login(AccountServerStub.ACCOUNT_TN, "wrong");

        // The refusal comes back from the stub server asynchronously, so wait for the toast before
        // comparing its text.
        assertTrue(Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.obtatec.account.sdk.core.utils.ResourceUtil.getStringId("gn_account_error_account_or_pwd")),
                ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open and the password field is enabled again for
        // another try.
        assertFalse(activity.isFinishing());
        assertTrue(((EditText) view(ShadowDialog.getLatestDialog(), "password_edittext")).isEnabled());
    }

    @Test
    public void storedLoginLogsInWithoutTyping() throws Exception {
        // With a stored login, starting the screen is enough; no dialog is filled in.
        AccountTesting.loggedIn();
        SDKLoginActivity activity = start();

        assertTrue(finished(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(AccountServerStub.ACCOUNT_U, new JSONObject(shadowOf(activity).getResultIntent()
                .getStringExtra("accountStatus")).getString("user_id"));
        // The login also records a player for "game1" as the device's last player.
        assertEquals("game1", DaoFactory.getAccountInfoMainDao().getLastPlayerInfo().getA());
    }

    @Test
    public void oneKeyRegistrationSendsTheSmsTheServerAsksAndShowsTheNewAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants what sending an SMS asks for: both permissions and a ready SIM.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        start();
        ((Button) view(ShadowDialog.getLatestDialog(), "register_button")).performClick();

        // The phone's radio: the SMS to the server's number goes out, the server gets it.
        Intent sent = new Intent("SENT_SMS_ACTION");
        // Waits until the activity has registered its receiver for the sent-SMS action; a
        // broadcast sent earlier would reach no one.
        assertTrue(Device.waitFor(() -> !shadowOf(app).getReceiversForIntent(sent).isEmpty()));
        // Recorded before the sent result is broadcast, so the server already holds the SMS when
        // the activity reacts to it.
        AccountServerStub.smsReceived("s1", "13900000001");
        // RESULT_OK as the initial result code tells the receiver that the SMS went out.
        app.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
        String wait = app.getString(com.obtatec.account.sdk.core.utils.ResourceUtil.getStringId("gn_account_sms_send_ok_please_wait"));
        assertTrue(Device.waitFor(() -> wait.equals(ShadowToast.getTextOfLatestToast())));

        String registered = RuntimeEnvironment.getApplication().getString(
                com.obtatec.account.sdk.core.utils.ResourceUtil.getStringId("gn_account_notification_register_success"));
        // The success dialog is the one titled with the register-success text; its message must
        // name the new number.
        assertTrue(Device.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && registered.equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        assertTrue(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains("13900000001"));
        // One tap on register counts exactly once under "stat_click_register".
        assertEquals(1, GNAccountSDKApplication.getSp().getLong("stat_click_register", 0));
    }
}
