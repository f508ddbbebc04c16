package com.obtatec.gsp.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.test.Device;
import com.obtatec.test.Heard;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The wallet plug-in check that runs before login and pay. */
@RunWith(RobolectricTestRunner.class)
public class PluginCheckTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    private Activity game;
    private String assetPath;

    @Before
    public void gameWithoutWallet() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GnCommplatform.getInstance(app).init(app, GnEType.GAME, "a2-key");
        GnInstallAimgoDialog.sGnInstallAimgoDialog = null;
        assetPath = GnCommplatformImplForBase.sNeedCheckComponentMap.get(1).path;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restoreConfig() {
        GnCommplatformImplForBase.sNeedCheckComponentMap.get(1).path = assetPath;
    }

    private void login() {
        GnCommplatform.getInstance(game).loginAccount(game, 9001, false, heard.login());
    }

    private GnInstallAimgoDialog installDialog() throws InterruptedException {
        assertTrue(Device.waitFor(() -> GnInstallAimgoDialog.sGnInstallAimgoDialog != null
                && GnInstallAimgoDialog.sGnInstallAimgoDialog.isShowing()));
        return GnInstallAimgoDialog.sGnInstallAimgoDialog;
    }

    /** Taps install and returns the file the package installer is asked to install. */
    private File tapInstall() throws Exception {
        installDialog().findViewById(GnPublic.id.re_download_button).performClick();
        Device.launchNext(AssistActivity.class);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals("com.obtatec.gamesdk.fileprovider", view.getData().getAuthority());
        return new File(new File(android.os.Environment.getExternalStorageDirectory(), "gsp"), view.getData().getLastPathSegment());
    }

    private byte[] shippedPlugin() throws Exception {
        try (InputStream in = app.getAssets().open(assetPath)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void withoutWalletLoginCopiesThePluginFromAssetsAndAsksForItsInstall() throws Exception {
        login();
        assertArrayEquals(shippedPlugin(), Files.readAllBytes(tapInstall().toPath()));
    }

    @Test
    public void withoutThePluginInAssetsLoginDownloadsItFromTheUpdateServer() throws Exception {
        GnCommplatformImplForBase.sNeedCheckComponentMap.get(1).path = "gionee/absent.apk";
        login();
        assertTrue(Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GnDownloadDialog));
        ShadowDialog.getLatestDialog().findViewById(GnPublic.id.re_download_button).performClick();
        assertArrayEquals(shippedPlugin(), Files.readAllBytes(tapInstall().toPath()));
    }

    @Test
    public void anOlderWalletIsUpgradedLikeAMissingOne() throws Exception {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.obtatec.gsp";
        old.versionName = "4.0.4.a";
        shadowOf(app.getPackageManager()).installPackage(old);
        login();
        installDialog();
    }

    @Test
    public void declinedInstallEndsTheLoginWithAnError() throws Exception {
        login();
        installDialog().findViewById(GnPublic.id.cancel_button).performClick();
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertEquals("[error 请先安装Amigo Play安全插件]", heard.toString());
    }

    @Test
    public void theUpdateServerAnswersTheNewVersionWhenAskedWithTheAppIdInitStored() throws Exception {
        GnCommonConfig.sIsInitSuccess = false;
        GnCommplatform.getInstance(app).init(app, GnEType.GAME, "stored-key");
        final boolean[] hasNew = new boolean[2];
        GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.INIT;
        ((GnCommplatformImplForBase) GnCommplatform.getInstance(app)).checkServerNewVersion(game, "4.0.5.a",
                new com.obtatec.gsp.unified.listener.CheckServerNewVersionCallback() {
                    @Override
                    public void onNoNewVersion() {
                        hasNew[1] = true;
                    }

                    @Override
                    public void onHasNewVersion() {
                        hasNew[0] = hasNew[1] = true;
                    }
                });
        assertTrue(Device.waitFor(() -> hasNew[1]));
        assertTrue(hasNew[0]);
        assertEquals("4.0.5.a", GnCommonConfig.sServerNewVersionName);
    }
}
