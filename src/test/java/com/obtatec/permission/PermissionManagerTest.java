package com.obtatec.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obtatec.test.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * Records each callback as "granted|denied <code> <perms>" in order, so a test can compare the
     * whole history as one string.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            heard.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            heard.add("denied " + requestCode + " " + perms);
        }
    };

    /** Requests storage from a game activity and answers the way Android's permission screen does; returns the host. */
    private ActivityController<AssistActivity> request(int... results) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance().requestPermissions(game, callback, 255, PermissionConfig.storagePermissions());
        // The manager starts AssistActivity instead of asking the system directly; the test has to
        // launch that host itself, as Android would.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AssistActivity> host = Robolectric.buildActivity(AssistActivity.class, started).setup();
        // Android's permission screen answers the request the fragment made.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // The fragment's request reaches the host only after the main looper has run, so this
        // waits rather than checking once.
        assertTrue(Device.waitFor(() -> (asked[0] = shadowOf(host.get()).getNextStartedActivityForResult()) != null));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked[0].intent.getAction());
        // The request code given to requestPermissions is passed unchanged to the system request.
        assertEquals(255, asked[0].requestCode);
        // The results line up with storagePermissions() by index: first READ, then WRITE, as the
        // expected list in the granted test shows.
        shadowOf(host.get()).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PermissionConfig.storagePermissions())
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return host;
    }

    @Test
    public void grantedRequestReachesCallbackAndClosesHost() throws Exception {
        ActivityController<AssistActivity> host = request(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("[granted 255 [" + Manifest.permission.READ_EXTERNAL_STORAGE + ", "
                + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]]", heard.toString());
        // The host finishes itself once the callback has run.
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void oneRefusalMakesTheRequestDeniedWithOnlyTheRefusedPermissions() throws Exception {
        request(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // One refusal turns the whole request into a denial, but the list carries only the refused
        // permission; the granted READ is left out.
        assertEquals("[denied 255 [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]]", heard.toString());
    }

    @Test
    public void hasPermissionFollowsWhatTheAppHolds() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PermissionManager.getInstance().hasPermission(game, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Robolectric holds no permission until a test grants it, so the first check is false.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionManager.getInstance().hasPermission(game, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
