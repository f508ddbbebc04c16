package com.evbeto.account.sdk.itf;

import static com.evbeto.account.sdk.itf.AccountFacadeTesting.handBack;
import static com.evbeto.account.sdk.itf.AccountFacadeTesting.offMainThread;
import static com.evbeto.account.sdk.itf.AccountFacadeTesting.started;
import static com.evbeto.account.sdk.itf.AccountFacadeTesting.startedAssistActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.itf.AccountFacadeTesting.AccountInfoTold;
import com.evbeto.account.sdk.itf.AccountFacadeTesting.Told;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.core.AccountTesting;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.obtatec.stub.AccountApp;
import com.obtatec.test.StubServerRule;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The facade as a game calls it while the account app (stand-in) is installed: capability checks,
 * login state from its provider, and the interactive calls that go through AssistActivity to the
 * account app's screens and come back to the parked listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SSUIAccountTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;
    private SSUIAccount account;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        account = SSUIAccount.getInstance(game);
    }

    @After
    public void clearTestSwitch() {
        // The switch is static and would carry into later tests, which expect an installed account
        // app to count as installed.
        SSUIAccount.mTestIsAccountApkNotInstalled = false;
    }

    @Test
    public void withoutTheAccountAppItIsNeitherInstalledNorSupportedAndTheSdkLogsOutItself() {
        // Logout is supported even without the account app, because the SDK's own screens log out.
        assertFalse(SSUIAccount.isSSUIAccountInstalled(app));
        assertFalse(SSUIAccount.isSSUIAccountSupport(app));
        assertTrue(SSUIAccount.isSupportLogout(app));
    }

    @Test
    public void theAccountAppsVersionAndMetaDataDecideWhatIsSupported() {
        AccountApp.install(app);
        assertTrue(SSUIAccount.isSSUIAccountInstalled(app));
        assertTrue(SSUIAccount.isSSUIAccountSupport(app));
        assertTrue(SSUIAccount.isSupportLogout(app));
        assertTrue(account.isSupportGetUr(app));
        // The installed app's version and meta-data allow the rank read but not authentication V2.
        assertFalse(account.isSupportAuthenticationV2(app));

        // From here on, isSSUIAccountInstalled answers false even though the app is installed. The
        // @After resets this.
        SSUIAccount.setSSUIAccountAPKInstalledFalse();
        assertFalse(SSUIAccount.isSSUIAccountInstalled(app));
    }

    @Test
    public void loginStateAndAccountAreReadFromTheAccountAppsProvider() throws Exception {
        AccountApp.install(app);
        // The app is installed but nobody is signed in, so this reads false.
        assertFalse(offMainThread(() -> account.isAccountLogin()));

        AccountApp.signIn("u1", "13800000001", "pk1");
        assertTrue(offMainThread(() -> account.isAccountLogin()));
        assertEquals("13800000001", offMainThread(() -> account.getUsername()));
        assertEquals("u1", offMainThread(() -> account.getUserId()));
    }

    @Test
    public void theBlockingReadsRefuseTheUiThreadAndTheListenerFormAnswersThere() throws Exception {
        AccountApp.install(app);
        try {
            // On the UI thread the blocking read throws a RuntimeException whose message names the
            // UI thread.
            account.isAccountLogin();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("UI thread"));
        }

        Told told = new Told();
        // The listener form may be called on the UI thread. Here it answers cancel with a null
        // value.
        account.isAccountLogin(told);
        assertEquals("cancel", told.await());
        assertNull(told.value);
    }

    @Test
    public void loginWithoutAnAccountGoesThroughTheAccountAppsLoginScreen() throws Exception {
        AccountApp.install(app);
        Told told = new Told();
        account.login(game, "app1", told);

        AssistActivity assist = startedAssistActivity(game);
        // Sign in before the login screen answers, because the facade reads the account from the
        // provider once that screen returns.
        AccountApp.signIn("u1", "13800000001", "pk1");
        assertTrue(AccountApp.answer(assist, ".activity.LoginActivity", true));

        assertEquals("success", told.await());
        LoginInfo info = (LoginInfo) told.value;
        assertEquals("u1", info.getUid());
        assertEquals("13800000001", info.getName());
        // The token is derived from uid and app id, so u1 and app1 give "acc-token-u1-app1".
        assertEquals("acc-token-u1-app1", info.getToken());
        assertTrue(assist.isFinishing());
    }

    @Test
    public void loginWithASignedInAccountAsksTheAccountServiceForTheToken() throws Exception {
        AccountApp.install(app);
        AccountApp.signIn("u1", "13800000001", "pk1");
        Told told = new Told();
        // No screen is involved: with an account signed in, the token comes straight from the
        // account service.
        account.login(game, "app1", told);

        assertEquals("success", told.await());
        assertEquals("acc-token-u1-app1", ((LoginInfo) told.value).getToken());
    }

    @Test
    public void aCanceledLoginScreenIsToldAsCancelAndAnErrorCodeAsError() throws Exception {
        AccountApp.install(app);
        Told canceled = new Told();
        account.login(game, "app1", canceled);
        // A canceled result without extras is reported as cancel with code 91008.
        assertTrue(AccountApp.answer(startedAssistActivity(game), ".activity.LoginActivity", false));
        assertEquals("cancel", canceled.await());
        assertEquals(91008, ((ErrorInfo) canceled.value).getCode());

        Told failed = new Told();
        account.login(game, "app1", failed);
        AssistActivity assist = startedAssistActivity(game);
        Intent request = AccountApp.nextRequest(assist, ".activity.LoginActivity").intent;
        // A canceled result that carries "r" is reported as an error with that code, not as a
        // cancel.
        shadowOf(assist).receiveResult(request, Activity.RESULT_CANCELED, new Intent().putExtra("r", 1011));
        assertEquals("error", failed.await());
        assertEquals(1011, ((ErrorInfo) failed.value).getCode());
    }

    @Test
    public void authenticationWithoutAnAccountLogsInAndHandsOnTheAccountStatus() throws Exception {
        AccountApp.install(app);
        Told told = new Told();
        account.authentication(game, "app1", told, false);

        AssistActivity assist = startedAssistActivity(game);
        AccountApp.signIn("u1", "13800000001", "pk1");
        assertTrue(AccountApp.answer(assist, ".activity.LoginActivity", true));
        assertEquals("success", told.await());
        // Authentication answers the account status for app1, not a LoginInfo.
        assertEquals(AccountApp.accountStatus("app1"), told.value);
    }

    @Test
    public void switchingTheAccountOpensTheAccountAppsChangeScreen() throws Exception {
        AccountApp.install(app);
        AccountApp.signIn("u1", "13800000001", "pk1");
        Told told = new Told();
        account.openChangeAccountActivity(game, "app1", told);

        AssistActivity assist = startedAssistActivity(game);
        // The account switches to u2 before the change screen answers, and the expected status is
        // computed after that switch.
        AccountApp.signIn("u2", "13800000002", "pk2");
        assertTrue(AccountApp.answer(assist, ".activity.AccountChangeActivity", true));
        assertEquals("success", told.await());
        assertEquals(AccountApp.accountStatus("app1"), told.value);
    }

    @Test
    public void bindingAPhoneHandsOnTheAccountAfterTheBindScreen() throws Exception {
        AccountApp.install(app);
        AccountApp.signIn("u1", "13800000001", "pk1");
        AccountInfoTold told = new AccountInfoTold();
        account.bindPhone(game, told);

        assertTrue(AccountApp.answer(startedAssistActivity(game), ".activity.BindMobileActivity", true));
        assertEquals("success", told.await());
        assertEquals("u1", ((LoginInfo) told.value).getUid());
        assertEquals("13800000001", ((LoginInfo) told.value).getName());
    }

    @Test
    public void fingerPrintBindingVerifiesTheAccountFirstThenRecordsTheBinding() throws Exception {
        AccountApp.install(app);
        AccountApp.signIn("u1", "13800000001", "pk1");
        AccountInfoTold told = new AccountInfoTold();
        account.getSSUIAccountInfoForFP(game, told);

        AssistActivity assist = startedAssistActivity(game);
        Intent verify = AccountApp.nextRequest(assist, ".activity.AuthenticationActivity").intent;
        // The verify request carries the account as JSON that includes its user id.
        assertTrue(verify.getStringExtra("account").contains("\"user_id\":\"u1\""));
        // A null result intent is enough, because RESULT_OK alone lets the binding be recorded.
        shadowOf(assist).receiveResult(verify, Activity.RESULT_OK, null);
        assertEquals("success", told.await());
        assertEquals("u1", ((LoginInfo) told.value).getUid());
        // The binding is recorded only once the verify succeeded.
        assertTrue(account.isFingerPrintBinded());
    }

    @Test
    public void fingerPrintBindingWithoutAnAccountLogsInFirstThenRecordsTheBinding() throws Exception {
        AccountApp.install(app);
        AccountInfoTold told = new AccountInfoTold();
        account.getSSUIAccountInfoForFP(game, told);

        AssistActivity assist = startedAssistActivity(game);
        AccountApp.signIn("u1", "13800000001", "pk1");
        // Without an account the login screen comes first, and the binding is recorded after it
        // answers.
        assertTrue(AccountApp.answer(assist, ".activity.LoginActivity", true));
        assertEquals("success", told.await());
        assertEquals("13800000001", ((LoginInfo) told.value).getName());
        assertTrue(account.isFingerPrintBinded());
    }

    @Test
    public void logoutAndTheAccountScreensAreTheAccountAppsOwn() {
        AccountApp.install(app);
        account.logout(game);
        Intent logout = shadowOf(game).getNextStartedActivity();
        assertEquals("com.evbeto.account.activity.BussinessActivity", logout.getComponent().getClassName());
        // -1 is only the default for a missing extra. The test expects task_id 7.
        assertEquals(7, logout.getIntExtra("task_id", -1));

        account.openModifyPasswordView(game);
        Intent modify = shadowOf(game).getNextStartedActivity();
        assertEquals("gn.account.MofifyPassword", modify.getAction());
        // The modify-password intent is an implicit action pinned to the account app's package.
        assertEquals(AccountApp.PACKAGE, modify.getPackage());
    }

    @Test
    public void mainAccountLoginSyncsTheAccountAppsMainAccountThenAnswersTheAppsToken() throws Exception {
        AccountApp.install(app);
        AccountApp.signIn("u1", "13800000001", "pk1");
        // This also puts the core's own logged-in account on the device, alongside the account
        // app's.
        AccountTesting.freshDevice();
        AccountTesting.loggedIn();
        Told told = new Told();
        account.loginMainAccountV2(game, "game1", told);

        AssistActivity assist = startedAssistActivity(game);
        // The flow ends when the logining screen's result is handed back to AssistActivity.
        handBack(assist, started(assist, SDKLoginingActivity.class));
        assertEquals("success", told.await());
        assertEquals("game1", new JSONObject(((LoginInfo) told.value).getToken()).getString("a"));
    }
}
