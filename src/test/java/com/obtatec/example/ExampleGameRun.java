package com.obtatec.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.obtatec.gamesdk.floatwindow.FloatWindowTesting;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.Device;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the example game under Robolectric with the stand-ins (stub server, wallet app)
 * and prints what each call returned. README: mvn -B test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @Test
    public void gameInitsLogsInAndPays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowTesting.reset(); // a new process: earlier tests in this JVM may have set the SDK's state
        // Granted before the game is built, because init runs in its onCreate.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        System.out.println("[run] init succeeded: " + GnCommonConfig.sIsInitSuccess + ", app id " + GnCommonConfig.sAppId);
        // Android starts the floating window service that init asked for.
        Robolectric.buildService(FloatingWindowService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // No wallet yet: login copies the plug-in from the game's assets and asks for its install.
        game.login();
        // The install dialog appears asynchronously after login is asked for.
        assertTrue(Device.waitFor(() -> GnInstallAimgoDialog.sGnInstallAimgoDialog != null
                && GnInstallAimgoDialog.sGnInstallAimgoDialog.isShowing()));
        System.out.println("[run] no wallet: install dialog shown: "
                + ((Button) GnInstallAimgoDialog.sGnInstallAimgoDialog.findViewById(GnPublic.id.re_download_button)).getText());
        GnInstallAimgoDialog.sGnInstallAimgoDialog.findViewById(GnPublic.id.re_download_button).performClick();
        // The install request is the activity started after this AssistActivity.
        AssistActivity installer = Device.launchNext(AssistActivity.class);
        Intent install = shadowOf(app).getNextStartedActivity();
        System.out.println("[run] install asked: " + install.getAction() + " " + install.getData() + " " + install.getType());

        // The player installs the wallet; the installer returns.
        WalletApp.install(app);
        Device.loginGap();
        // Android's package-added broadcast, which tells the SDK that the wallet is now there.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + WalletApp.PACKAGE)));
        AssistActivity login = Device.launchNext(AssistActivity.class);
        // Skips AssistActivity launches that carry "empty" until the one that asks for the login;
        // running out of launches leaves null.
        while (login != null && login.getIntent().hasExtra("empty")) {
            login = Device.launchNext(AssistActivity.class);
        }
        System.out.println("[run] wallet installed: login screen asked: " + WalletApp.answerLogin(login));
        // Any "pay: " result ends the wait, whether it reports success or an error.
        assertTrue(Device.waitFor(() -> game.results.stream().anyMatch(r -> r.startsWith("pay: "))));
        System.out.println("[run] results: " + game.results);
        // The float's check (once a second) starts the login flow: the game hall logs in with that account.
        assertTrue(Device.waitFor(() -> {
            FloatWindowTesting.tick();
            return FloatWindowTesting.floatWindow() != null;
        }));
        System.out.println("[run] game hall logged in: " + AccountManager.isLoggedIn() + " as " + AccountManager.getAccountUid()
                + " (" + AccountManager.getNickName() + "), game id " + AppConfig.getGameId() + "; floating icon shown: "
                + FloatWindowManager.getInstance().isFloatShowing());
        // The installer screen is still open and is finished here by hand.
        installer.finish();
    }
}
