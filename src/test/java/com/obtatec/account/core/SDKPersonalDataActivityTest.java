package com.obtatec.account.core;

import static com.obtatec.account.core.AccountTesting.finished;
import static com.obtatec.account.core.AccountTesting.type;
import static com.obtatec.account.core.AccountTesting.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.activity.SDKPersonalDataActivity;
import com.obtatec.account.sdk.core.area.SDKProviceActivity;
import com.obtatec.account.sdk.core.utils.ProfileUtil;
import com.obtatec.test.Device;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the personal-data screen; every test starts from a fresh device with the stub's account
 * logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKPersonalDataActivityTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    private ActivityController<SDKPersonalDataActivity> controller;

    @Before
    public void loggedIn() {
        AccountTesting.freshDevice();
        AccountTesting.loggedIn();
    }

    @After
    public void close() {
        AccountTesting.close(controller);
    }

    private SDKPersonalDataActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKPersonalDataActivity.class).putExtra("app_id", "game1");
        controller = Robolectric.buildActivity(SDKPersonalDataActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Rows are addressed by index: the tests use 1 for the nickname, 5 for the area and 6 for the
     * job. Position and id are both the row index.
     */
    static void tapRow(Activity activity, int row) {
        ListView list = view(activity, "lv");
        list.performItemClick(null, row, row);
    }

    static Object row(Activity activity, int row) {
        return ((ListView) view(activity, "lv")).getAdapter().getItem(row);
    }

    @Test
    public void chosenJobIsSavedOnTheServerAndShown() throws Exception {
        SDKPersonalDataActivity activity = start();
        tapRow(activity, 6);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // The row changes only after the server answers, so wait for it.
        assertTrue(Device.waitFor(() -> "学生".equals(row(activity, 6))));
        assertTrue(Device.waitFor(() -> "学生".equals(ProfileUtil.getProfileFromSP().getJob())));
        // The saved job is removed before reopening, so the reopened screen can only show it if it
        // comes back from the server.
        GNAccountSDKApplication.getSp().edit().remove("profile_job").commit();
        SDKPersonalDataActivity reopened = start();
        assertTrue(Device.waitFor(() -> "学生".equals(row(reopened, 6))));
    }

    @Test
    public void nicknameWithEmojiIsRefused() throws Exception {
        SDKPersonalDataActivity activity = start();
        tapRow(activity, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The nickname ends in a surrogate pair, one character outside the Basic Multilingual
        // Plane.
        type(view(dialog, "et"), "Ann\uD83D\uDE00");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that never holds makes this wait its full time, letting any pending work run
        // before the row is checked.
        Device.waitFor(() -> false);

        // The row must still show the unfilled text.
        assertEquals("未填写", row(activity, 1));
    }

    @Test
    public void areaRowOpensTheProvincePicker() throws Exception {
        SDKPersonalDataActivity activity = start();
        tapRow(activity, 5);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKProviceActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheLoginAndCloses() throws Exception {
        SDKPersonalDataActivity activity = start();
        view(activity, "logout").performClick();

        assertTrue(finished(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Logout must also clear the login in the SDK application.
        assertFalse(GNAccountSDKApplication.getInstance().isLogined());
    }
}
