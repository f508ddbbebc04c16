package com.obtatec.gsp.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.Device;
import com.obtatec.test.Heard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/** Login through the wallet app. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    private Activity game;

    @Before
    public void gameWithWallet() throws InterruptedException {
        GnCommonConfig.sIsInitSuccess = false;
        GnCommplatform.getInstance(app).init(app, GnEType.GAME, "a3-key");
        WalletApp.install(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Device.loginGap();
        GnCommplatform.getInstance(game).loginAccount(game, 9003, false, heard.login());
    }

    @Test
    public void theWalletsSignedInAccountReachesTheGame() throws Exception {
        AssistActivity assist = Device.launchNext(AssistActivity.class);
        assertTrue(WalletApp.answerLogin(assist));
        assertEquals("[complete 10001]", heard.toString());
        assertTrue(assist.isFinishing());
    }

    @Test
    public void theLoginRequestNamesTheGameAndBackingOutIsACancel() throws Exception {
        AssistActivity assist = Device.launchNext(AssistActivity.class);
        ShadowActivity.IntentForResult request = WalletApp.nextLoginRequest(assist);
        assertEquals(9003, request.requestCode);
        assertEquals("a3-key", request.intent.getStringExtra("a"));
        assertEquals(app.getPackageName(), request.intent.getStringExtra("packageName"));
        assertEquals("GAME", request.intent.getStringExtra("GnEType"));

        shadowOf(assist).receiveResult(request.intent, 1010, null);
        assertEquals("[cancel]", heard.toString());
    }
}
