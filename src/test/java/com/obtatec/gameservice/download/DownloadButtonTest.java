package com.obtatec.gameservice.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.permission.AssistActivity;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.Device;
import com.obtatec.test.StubServerRule;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadButtonTest {
    private static final String URL = "http://downloads.example/files/game.apk";
    private static final String PACKAGE = "com.example.solo";

    @Rule
    public StubServerRule stubs = new StubServerRule();

    private Application app;
    private Activity screen;
    private DownloadButton button;

    /** A game screen holding the recommended game's button, inflated from its layout. */
    @Before
    public void setUp() throws Exception {
        // The SDK targets 28, where the "gameservice" public folder is allowed.
        List<String> folders = new ArrayList<>(Arrays.asList(
                ReflectionHelpers.<String[]>getStaticField(Environment.class, "STANDARD_DIRECTORIES")));
        // Added only once, since the patched array stays in place for later tests in the process.
        if (!folders.contains("gameservice")) {
            folders.add("gameservice");
            ReflectionHelpers.setStaticField(Environment.class, "STANDARD_DIRECTORIES", folders.toArray(new String[0]));
        }
        app = GameServiceTesting.start();
        // Cleared after start, so the manager is built anew for this test.
        ReflectionHelpers.setStaticField(SdkDownloadManager.class, "instance", null);
        // The system download provider is installed, as on a device.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(provider);
        GameServiceStub.FILES.put("game.apk", new byte[] {7, 8, 9});
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        CommonApplication.getInstance().addActivity(screen);
        // What LayoutInflater does with the button's layout tag: build it from its attributes,
        // then finish the inflation (there the button takes its click handling).
        button = new DownloadButton(screen, Robolectric.buildAttributeSet().build());
        ReflectionHelpers.callInstanceMethod(button, "onFinishInflate");
        // The last value names the saved file: "solo" becomes gameservice/solo.apk.
        button.setGameInfo(new GameInfo("42", URL, "Solo", PACKAGE, "solo"));
    }

    @After
    public void tearDown() {
        // The screen is removed so later tests don't find it among the open activities.
        CommonApplication.getInstance().removeActivity(screen);
    }

    private String shown() {
        return button.getText().toString();
    }

    private String text(String name) {
        // Strings are looked up by name at run time.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** What the device's download provider does with the enqueued request: fetch, mark done, tell. */
    private void provide() throws Exception {
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The enqueued id is found through the record kept for the game's package.
        long id = SdkDownloadManager.getInstance().getDownloadId(
                SdkDownloadManager.getInstance().getRecordByPackageName(PACKAGE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals(URL, request.getUri().toString());
        // Only Wi-Fi is allowed for this download.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
        // The stub server's bytes are written where the request's destination points.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(new File(request.getDestination().getPath()).toPath(), in.readAllBytes());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the same id as the request.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling delivers the broadcast to the SDK's receiver before the caller checks the button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapDownloadsTheGameAndTheNextTapInstallsIt() throws Exception {
        // With write storage granted, the tap downloads at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(text("zzz_btn_download"), shown());

        button.performClick();
        assertEquals(text("zzz_btn_downloading"), shown());

        provide();
        assertEquals(text("zzz_btn_downloaded"), shown());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(2457));
        File apk = new File(Environment.getExternalStoragePublicDirectory("gameservice"), "solo.apk");
        assertTrue(Arrays.equals(new byte[] {7, 8, 9}, Files.readAllBytes(apk.toPath())));

        // A second tap on a downloaded game starts the install.
        button.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed over as a content URI of the SDK's file provider, not a file URI.
        assertEquals("com.obtatec.gamesdk.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void withoutStorageTheTapAsksForItAndTheGrantStartsTheDownload() throws Exception {
        // No storage permission is granted here, so the tap opens AssistActivity and the text
        // stays on download.
        button.performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(text("zzz_btn_download"), shown());

        ActivityController<AssistActivity> host = Robolectric.buildActivity(AssistActivity.class, asked).setup();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // AssistActivity makes the permission request after it starts, so the request is waited
        // for.
        assertTrue(Device.waitFor(() -> (request[0] = shadowOf(host.get()).getNextStartedActivityForResult()) != null));
        // The grant is in place before the result arrives, so a later check also sees it.
        shadowOf(app).grantPermissions(PermissionConfig.getDefaultConfig());
        int granted = PackageManager.PERMISSION_GRANTED;
        // The result lists the requested names and a GRANTED for each, matched by index.
        shadowOf(host.get()).receiveResult(request[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PermissionConfig.getDefaultConfig())
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {granted, granted}));
        shadowOf(Looper.getMainLooper()).idle();

        // The grant alone starts the download, with no second tap.
        assertEquals(text("zzz_btn_downloading"), shown());
        provide();
        assertEquals(text("zzz_btn_downloaded"), shown());
    }
}
