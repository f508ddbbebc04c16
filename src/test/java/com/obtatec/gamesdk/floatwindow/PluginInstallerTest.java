package com.obtatec.gamesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtatec.gamesdk.floatwindow.plugin.PluginInstaller;
import com.obtatec.gamesdk.floatwindow.ui.UpgradeView;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The payment plug-in installer: an installed wallet is reported at once, a failed silent install offers the manual one. */
@RunWith(RobolectricTestRunner.class)
public class PluginInstallerTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    private final List<Integer> results = new CopyOnWriteArrayList<>();

    @Test
    public void anInstalledWalletIsReportedAtOnce() {
        Activity game = FloatWindowTesting.startFloat().get();

        PluginInstaller.getInstance().initPlugin(game, (id, args) -> results.add(id));

        assertEquals(List.of(27), results);
    }

    @Test
    public void anInstalledWalletLeavesNoWaitingDialogOnScreen() {
        Activity game = FloatWindowTesting.startFloat().get();

        PluginInstaller.getInstance().initPlugin(game, (id, args) -> results.add(id));
        FloatWindowTesting.tick(); // past the waiting dialog's delay

        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aFailedSilentInstallOffersTheManualOneWhoseCloseGivesUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity game = FloatWindowTesting.startFloat().get();
        shadowOf(app.getPackageManager()).deletePackage(WalletApp.PACKAGE); // the player removed the wallet
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PluginInstaller.getInstance().initPlugin(game, (id, args) -> results.add(id));

        assertTrue(FloatWindowTesting.waitFor(() -> results.contains(26)));
        assertTrue(FloatWindowTesting.waitFor(() -> upgradeView() != null));
        close(upgradeView().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(26, 28), results);
    }

    private static Dialog upgradeView() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpgradeView && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the close cross: the dialog's only image. */
    private static boolean close(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (close(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
