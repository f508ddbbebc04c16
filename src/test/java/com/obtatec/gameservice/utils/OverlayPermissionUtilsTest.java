package com.obtatec.gameservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.ui.MinorLimitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionUtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        GameServiceTesting.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withoutTheOverlayPermissionThePlayerIsSentToItsSettings() {
        // With overlays refused, the dialog's confirm button must close the dialog and open the
        // overlay settings.
        ShadowSettings.setCanDrawOverlays(false);

        OverlayPermissionUtils.showOverlayPermissionDialog(activity);
        // The dialog is shown at once, so the latest dialog is read without waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResIds.ViewIds.confirmButton).performClick();

        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        // The settings screen is started for a result under request code 255.
        assertEquals(255, settings.requestCode);
    }

    @Test
    public void theMinorLimitNoticeIsShown() {
        // The notice needs only an activity, with no account or server state.
        MinorLimitDialog notice = new MinorLimitDialog(activity);

        notice.show();

        assertEquals(notice, ShadowDialog.getLatestDialog());
    }
}
