package com.evbeto.account.sdk.itf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.itf.AccountFacadeTesting.Told;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.evbeto.account.sdk.itf.vo.Md;
import com.obtatec.stub.AccountApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The facade's calls that go to the account app's service, provider and broadcasts (stand-in
 * installed, account signed in), and its TEE check.
 */
@RunWith(RobolectricTestRunner.class)
public class SSUIAccountServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;
    private SSUIAccount account;

    @Before
    public void signedIn() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        account = SSUIAccount.getInstance(game);
        AccountApp.install(app);
        AccountApp.signIn("u1", "13800000001", "pk1");
    }

    @Test
    public void theProfileIsWrittenAndReadThroughTheAccountService() throws Exception {
        Md md = new Md();
        md.setNim("player one");
        md.setGnd(1);
        Told set = new Told();
        account.setUserProfile(game, "app1", "u1", md, set);
        assertEquals("success", set.await());

        Told got = new Told();
        account.getUserProfile(game, "app1", "u1", got);
        assertEquals("success", got.await());
        assertEquals("player one", ((Md) got.value).getNim());
        assertEquals(Integer.valueOf(1), ((Md) got.value).getGnd());
    }

    @Test
    public void theProfileOfAnotherUserIsRefusedAsNotLoggedIn() throws Exception {
        Told got = new Told();
        account.getUserProfile(game, "app1", "u2", got);
        assertEquals("error", got.await());
        assertEquals(91021, got.value);
    }

    @Test
    public void theBiInfoAndUserRankComeFromTheAccountService() throws Exception {
        Told biInfo = new Told();
        account.getBiInfo(game, null, "app1", biInfo);
        assertEquals("success", biInfo.await());
        assertEquals("u1", ((BiInfo) biInfo.value).getUid());
        assertEquals("player-u1-app1", ((BiInfo) biInfo.value).getPlayerId());

        Told ur = new Told();
        account.getUrInfo(game, ur);
        assertEquals("success", ur.await());
        assertEquals(3, ur.value);
    }

    @Test
    public void theFingerPrintBindingIsKeptByTheAccountApp() {
        assertFalse(account.isFingerPrintBinded());
        account.setFingerPrintBinded();
        assertTrue(account.isFingerPrintBinded());
        assertTrue(account.isFPBinded());
        account.clearFingerPrintBindedStatus();
        assertFalse(account.isFPBinded());
    }

    @Test
    public void aHiddenVerifyAsksTheAccountServiceWithoutAScreen() throws Exception {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUid("u1");
        Told told = new Told();
        account.verifyHide(game, loginInfo, told);
        assertEquals("success", told.await());

        loginInfo.setUid("u2");
        Told refused = new Told();
        account.verifyHide(game, loginInfo, refused);
        assertEquals("cancel", refused.await());
    }

    @Test
    public void withTheTeeAntiTheftOffTheSecurityCheckPassesAtOnce() throws Exception {
        Told check = new Told();
        account.securityCheck(game, check);
        assertEquals("success", check.await());

        Told need = new Told();
        account.checkIfNeedSecurity(game, need);
        assertEquals("success", need.await());
        assertEquals(false, need.value);
    }

    @Test
    public void theMainAccountIsSyncedByTheAccountService() throws Exception {
        Told told = new Told();
        account.syncMainAccount(game, "app1", told);
        assertEquals("success", told.await());
    }

    @Test
    public void aCallToAnAccountServiceThatCannotBeBoundFailsInsteadOfWaitingForever() throws Exception {
        shadowOf(app).declareActionUnbindable(SSUIAccountInterface.class.getName());
        Told told = new Told();
        account.syncMainAccount(game, "app1", told);
        assertEquals("error", told.await());
    }

    @Test
    public void theAccountAppsLoginBroadcastReachesTheStatusListener() {
        Told told = new Told();
        account.registeLoginStatusListener(told);
        app.sendBroadcast(new Intent("com.evbeto.account.broadcast.loginresult")
                .putExtra("accountStatus", AccountApp.accountStatus(null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", told.how);
        assertEquals(AccountApp.accountStatus(null), told.value);
    }

    @Test
    public void aChangeMobileListenerRegisteredAgainIsStillTold() {
        Told told = new Told();
        account.registeChangeMobileListener(told);
        account.registeChangeMobileListener(told);
        app.sendBroadcast(new Intent("com.obtatec.changeMobileSucess").putExtra("tn", "13800000009"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000009", told.value);
    }

    @Test
    public void notifyLoginedTellsTheAccountAppWhichAppLoggedIn() {
        account.notifyLogined(game, "app1");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent notify = sent.get(sent.size() - 1);
        assertEquals("com.evbeto.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION", notify.getAction());
        assertEquals("app1", notify.getStringExtra("app_id"));
    }
}
