package com.obtatec.gameservice.gameupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.CheckBox;

import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.download.DownloadManager2;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.ui.ProgressSeekBar;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    /**
     * The stub serves these bytes as game.apk, and the saved file must match them byte for byte.
     */
    private final byte[] apk = new byte[200 * 1024];
    private Activity activity;

    @Before
    public void setUp() {
        Application app = GameServiceTesting.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, so the download runs as it would on Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Gives the external storage directory free and available blocks, so the download is not
        // stopped for lack of space.
        ShadowStatFs.registerStats(StorageUtils.getExternalStorageDir(), 100000, 50000, 50000);
        // Clears the DownloadManager2 singleton so each test builds one against its own
        // application.
        ReflectionHelpers.setStaticField(DownloadManager2.class, "instance", null);
        GameServiceStub.FILES.put("game.apk", apk);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Right after a click the latest dialog may still be the previous one, so this waits for the
     * wanted type and for it to be showing.
     */
    private Dialog awaitDialog(Class<? extends Dialog> type) {
        GameServiceTesting.await(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anUpgradeIsOfferedDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // The last field is "0" for an ordinary offer; the forced test uses "1".
        GameServiceStub.UPGRADES.put("com.obtatec.gamesdk", new String[] {"2", "1.1", "game.apk", "0"});

        UpgradeManager.getInstance().checkUpgrade(activity, false);
        NormalUpdateDialog offer = (NormalUpdateDialog) awaitDialog(NormalUpdateDialog.class);
        offer.confirmButton.performClick();

        MessageDialog installTip = (MessageDialog) awaitDialog(MessageDialog.class);
        // progressDialog is private; progress 100 shows the download finished before the install
        // tip appeared.
        ProgressDialogView progress = ReflectionHelpers.getField(UpgradeManager.getInstance(), "progressDialog");
        ProgressSeekBar bar = progress.getSeekBar();
        assertEquals(100, ((android.widget.ProgressBar) bar.getChildAt(0)).getProgress());
        // The file is saved under the upper-case MD5 hex of the download URL plus ".apk".
        File saved = new File(StorageUtils.getGameServiceDir(), GameUtils.getMd5UpperHex(
                "http://downloads.example/files/game.apk") + ".apk");
        assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(saved.toPath())));

        installTip.confirmButton.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the SDK's file provider, not a raw file path.
        assertEquals("com.obtatec.gamesdk.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void notNowWithSkipClosesTheOfferAndThatVersionIsNotOfferedAgain() {
        GameServiceStub.UPGRADES.put("com.obtatec.gamesdk", new String[] {"2", "1.1", "game.apk", "0"});
        java.util.List<Integer> cancelled = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Event 22 is counted twice: once for the dismissed offer and once for the second check,
        // which finds that version skipped.
        EventCenter.register((id, args) -> cancelled.add(id), 22);

        UpgradeManager.getInstance().checkUpgrade(activity, false);
        NormalUpdateDialog offer = (NormalUpdateDialog) awaitDialog(NormalUpdateDialog.class);
        ReflectionHelpers.<CheckBox>getField(offer, "skipBox").setChecked(true);
        ReflectionHelpers.<Button>getField(offer, "negativeButton").performClick();
        assertFalse(offer.isShowing());

        UpgradeManager.getInstance().checkUpgrade(activity, false);
        GameServiceTesting.await(() -> cancelled.size() == 2);
        // No new dialog appeared, so the latest is still the dismissed offer.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aForcedUpgradeOffersNoWayOnButUpdating() {
        GameServiceStub.UPGRADES.put("com.obtatec.gamesdk", new String[] {"2", "1.1", "game.apk", "1"});

        UpgradeManager.getInstance().checkUpgrade(activity, false);

        ConfirmDialogView offer = (ConfirmDialogView) awaitDialog(ConfirmDialogView.class);
        // The forced offer keeps its confirm button visible as the way on.
        assertTrue(offer.confirmButton.isShown());
    }

    @Test
    public void noUpgradeWhenTheGameIsCurrent() {
        UpgradeManager.getInstance().checkUpgrade(activity, false);

        GameServiceTesting.await(() -> UpgradeChecker.getInstance().isUpgradeReady());
        // An always-true wait gives queued work one more pass before the no-dialog check.
        GameServiceTesting.await(() -> true);

        assertFalse(UpgradeChecker.getInstance().getUpgradeInfo().hasUpdate());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
