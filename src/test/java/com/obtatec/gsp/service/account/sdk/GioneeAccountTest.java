package com.obtatec.gsp.service.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.service.account.sdk.task.GetAmigoTokenTask;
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

/** The wallet's account for the game: login state, names and token. */
@RunWith(RobolectricTestRunner.class)
public class GioneeAccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    private Activity game;

    @Before
    public void gameLoggedInThroughTheWallet() throws Exception {
        GnCommonConfig.sIsInitSuccess = false;
        GnCommplatform.getInstance(app).init(app, GnEType.GAME, "a11-key");
        WalletApp.install(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(GioneeAccount.getInstance(game).isAccountLogin());
        Device.loginGap();
        GnCommplatform.getInstance(game).loginAccount(game, 9011, false, heard.login());
        assertTrue(WalletApp.answerLogin(Device.launchNext(AssistActivity.class)));
        assertTrue(Device.waitFor(() -> AccountImpl.sGSPAccountInterface != null));
    }

    private void token() {
        new GetAmigoTokenTask(new AmigoTokenListener() {
            @Override
            public void onUnlogin() {
                heard.add("unlogin");
            }

            @Override
            public void onError(Exception e) {
                heard.add("error");
            }

            @Override
            public void onComplete(String token, String user, String thirdName, String level) {
                heard.add(token + " " + user + " " + level);
            }
        }, AccountImpl.sGSPAccountInterface).execute("token");
    }

    @Test
    public void theGameReadsTheSignedInAccountAndItsToken() throws Exception {
        GioneeAccount account = GioneeAccount.getInstance(game);
        assertTrue(account.isAccountLogin());
        assertEquals("player1", account.getUsername());
        assertEquals("10001", account.getUserId());
        token();
        assertTrue(Device.waitFor(() -> heard.size() == 2));
        assertEquals("[complete 10001, wallet-token-10001 10001 1]", heard.toString());
    }

    @Test
    public void afterThePlayerSignsOutOfTheWalletThereIsNoToken() throws Exception {
        WalletApp.signedIn = false;
        assertFalse(GioneeAccount.getInstance(game).isAccountLogin());
        token();
        assertTrue(Device.waitFor(() -> heard.size() == 2));
        assertEquals("unlogin", heard.get(1));
    }
}
