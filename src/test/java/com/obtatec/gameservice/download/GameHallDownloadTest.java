package com.obtatec.gameservice.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.utils.DownloadStatusUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.stub.GameServiceStub;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameHallDownloadTest {
    private static final String LINK = "http://downloads.example/files/gamehall.apk";

    @Rule
    public StubServerRule stubs = new StubServerRule();

    private Application app;
    private DownloadManager downloads;
    private Activity top;

    /** The device and the servers before the game starts: the game hall's release is out. */
    @Before
    public void setUp() {
        // The platform limits public download folders to the standard ones only for apps that
        // target Q or later; the SDK targets 28, so its "gameservice" folder is allowed.
        List<String> folders = new ArrayList<>(Arrays.asList(
                ReflectionHelpers.<String[]>getStaticField(Environment.class, "STANDARD_DIRECTORIES")));
        if (!folders.contains("gameservice")) {
            folders.add("gameservice");
            ReflectionHelpers.setStaticField(Environment.class, "STANDARD_DIRECTORIES", folders.toArray(new String[0]));
        }
        // The SDK is not started here: a test that needs an installed game hall installs it first,
        // then calls start.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        GameServiceStub.gameHallVersion = "9.2";
        GameServiceStub.gameHallFile = "gamehall.apk";
        GameServiceStub.FILES.put("gamehall.apk", new byte[] {1, 2, 3});
    }

    @After
    public void tearDown() {
        if (top != null) {
            CommonApplication.getInstance().removeActivity(top);
        }
    }

    private void installGameHall(String version) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "gn.com.android.gamehall";
        installed.versionName = version;
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    private boolean listensForCompletion(Class<?> owner) {
        // The prefix match also counts nested and anonymous receivers named after the owner, e.g.
        // Owner$1.
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver.getClass().getName().startsWith(owner.getName()));
    }

    private DownloadManager.Request request(String idKey) {
        // -1 stands for no stored id.
        return shadowOf(downloads).getRequest(PreferenceUtils.getLong(idKey, -1));
    }

    /** What the device's download provider does: fetch the file, mark it done and tell. */
    private void complete(String idKey) throws Exception {
        ShadowDownloadManager.ShadowRequest request = shadowOf(request(idKey));
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(new File(request.getDestination().getPath()).toPath(), in.readAllBytes());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, PreferenceUtils.getLong(idKey, -1)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerGameHallIsFoundAndPreDownloadedQuietlyOnWifi() throws Exception {
        GameServiceTesting.start();
        // A registered completion receiver is the sign that the silent download was enqueued.
        GameServiceTesting.await(() -> listensForCompletion(SilentDownloadManager.class));

        assertEquals("9.2", PreferenceUtils.getString("gamehall_info_version_key"));
        ShadowDownloadManager.ShadowRequest request = shadowOf(request("silent_download_id"));
        assertEquals(LINK, request.getUri().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request.getNotificationVisibility());
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
        assertTrue(request.getDestination().getPath().endsWith("gameservice/gamehall_silent.apk"));

        complete("silent_download_id");
        // The receiver is unregistered once its download completes.
        assertFalse(listensForCompletion(SilentDownloadManager.class));
    }

    @Test
    public void theInstalledGameHallVersionIsNotOfferedAgain() {
        installGameHall("9.2");

        GameServiceTesting.start();
        // The check time is written once the check has run, even with nothing to offer.
        GameServiceTesting.await(() -> PreferenceUtils.getLong("gamehall_last_check_time", 0) > 0);

        // Same version: no link is saved and nothing is enqueued.
        assertEquals("", PreferenceUtils.getString("gamehall_info_link_key"));
        assertEquals(-1, PreferenceUtils.getLong("silent_download_id", -1));
    }

    @Test
    public void versionsCompareByNumberNotByText() {
        installGameHall("9.2");
        // As text "10.0" sorts before "9.2" ('1' < '9'); as numbers 10 > 9, so an update is
        // offered.
        GameServiceStub.gameHallVersion = "10.0";

        GameServiceTesting.start();

        GameServiceTesting.await(() -> listensForCompletion(SilentDownloadManager.class));
        assertEquals("10.0", PreferenceUtils.getString("gamehall_info_version_key"));
    }

    @Test
    public void theGameHallIsDownloadedInViewAndHandedToTheInstaller() throws Exception {
        GameServiceTesting.start();
        // The link is saved directly, as a finished check would leave it.
        PreferenceUtils.putString("gamehall_info_link_key", LINK);
        top = Robolectric.buildActivity(Activity.class).setup().get();
        CommonApplication.getInstance().addActivity(top);

        DownloadStatusUtils.checkGameHallUpdate();
        // The first started activity is the system downloads screen; the install intent comes only
        // after completion.
        GameServiceTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LINK, shadowOf(request("game_hall_download_id")).getUri().toString());
        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(app).getNextStartedActivity().getAction());

        complete("game_hall_download_id");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.obtatec.gamesdk.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void withNoGameScreenOpenTheInstallWaitsInANotification() throws Exception {
        GameServiceTesting.start();
        PreferenceUtils.putString("gamehall_info_link_key", LINK);
        // No game screen is added here, so nothing is on hand to show the installer.
        DownloadStatusUtils.checkGameHallUpdate();
        GameServiceTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        complete("game_hall_download_id");

        android.app.NotificationManager notifications =
                (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(2457));
    }
}
