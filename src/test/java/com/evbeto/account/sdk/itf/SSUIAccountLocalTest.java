package com.evbeto.account.sdk.itf;

import static com.evbeto.account.sdk.itf.AccountFacadeTesting.handBack;
import static com.evbeto.account.sdk.itf.AccountFacadeTesting.offMainThread;
import static com.evbeto.account.sdk.itf.AccountFacadeTesting.started;
import static com.evbeto.account.sdk.itf.AccountFacadeTesting.startedAssistActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.itf.AccountFacadeTesting.Told;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.core.AccountTesting;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.obtatec.account.sdk.core.activity.SDKPersonalDataActivity;
import com.obtatec.stub.AccountServerStub;
import com.obtatec.test.StubServerRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The facade without the account app: it falls back to the local core account (what the SDK's
 * own login screens stored) and to the SDK's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SSUIAccountLocalTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;
    private SSUIAccount account;
    private final Told told = new Told();
    private AssistActivity assist;

    @Before
    public void startGame() {
        // The core keeps its database and handlers in statics, so each test starts from a device
        // it has not run on. Otherwise an account stored by an earlier test would be read here.
        AccountTesting.freshDevice();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        account = SSUIAccount.getInstance(game);
    }

    /** The account the SDK's login screens left in the core's preferences. */
    private void storedLocalAccount() {
        // commit writes synchronously, so the values are in place before inite reads them in the
        // test.
        app.getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE).edit()
                .putInt("status", 1).putString("user_id", "u9").putString("username", "13900000009").commit();
    }

    @Test
    public void initeLoadsTheLocalAccountThatTheStateReadsThenAnswerWith() throws Exception {
        storedLocalAccount();
        // inite has to run after the preferences are written, because it loads the local account
        // from them.
        SSUIAccount.inite(game);

        // isAccountLogin refuses the UI thread (see SSUIAccountTest), so the blocking reads go
        // through offMainThread.
        assertTrue(offMainThread(() -> account.isAccountLogin()));
        assertEquals("u9", account.getMainAccountUserId(game));
        assertEquals("13900000009", offMainThread(() -> account.getUsername()));
        LoginInfo ur = account.getLocalUrInfo(game);
        // Nothing written above sets ur or gv, so these are the values the local account answers
        // on its own.
        assertEquals(10, ur.getUr());
        assertEquals(0, ur.getGv());
    }

    /** A game that hands the results of the screens it started to the facade. */
    public static class Game extends Activity {
        /**
         * The facade learns a screen's result only through onActivityResult of the activity that
         * started it. A plain Activity would drop the result, which is why the personal data test
         * hosts the screen here.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            SSUIAccount.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Authentication for an app the device's account has not played: the authorization screen
     * AssistActivity opens, answered with the button.
     */
    private SDKAuthorizationActivity authorizationAnswered(int button) throws Exception {
        // Only game1 is recorded as played, so game2 is new to the account and the authorization
        // screen is shown instead of an immediate answer.
        AccountTesting.loggedIn();
        AccountTesting.played("game1", "p7");
        account.authentication(game, "game2", told, false);
        assist = startedAssistActivity(game);
        SDKAuthorizationActivity screen = started(assist, SDKAuthorizationActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return screen;
    }

    @Test
    public void authorizingANewAppAnswersItsToken() throws Exception {
        SDKAuthorizationActivity screen = authorizationAnswered(DialogInterface.BUTTON_POSITIVE);
        // The order matters. The logining screen's result goes to the authorization screen first,
        // and that screen's own result then goes to AssistActivity, which answers the listener.
        handBack(screen, started(screen, SDKLoginingActivity.class));
        handBack(assist, screen);

        assertEquals("success", told.await());
        JSONObject status = new JSONObject((String) told.value);
        assertEquals(AccountServerStub.ACCOUNT_U, status.getString("user_id"));
        // The token's "a" holds the app id it was issued for.
        assertEquals("game2", status.getJSONObject("token").getString("a"));
    }

    @Test
    public void cancellingTheAuthorizationAnswersTheCancel() throws Exception {
        SDKAuthorizationActivity screen = authorizationAnswered(DialogInterface.BUTTON_NEGATIVE);
        handBack(assist, screen);

        assertEquals("cancel", told.await());
        // A cancel carries an ErrorInfo with the same code as a canceled login in SSUIAccountTest.
        assertEquals(91008, ((ErrorInfo) told.value).getCode());
    }

    @Test
    public void personalDataScreenOpensFromTheFacadeAndItsResultReachesTheListener() throws Exception {
        AccountTesting.loggedIn();
        Game host = Robolectric.buildActivity(Game.class).setup().get();
        account.toPersonalActivity(host, told);
        SDKPersonalDataActivity screen = started(host, SDKPersonalDataActivity.class);
        // Tapping logout ends the screen. handBack passes its result to host, whose
        // onActivityResult reaches the facade.
        AccountTesting.view(screen, "logout").performClick();
        handBack(host, screen);

        assertEquals("success", told.await());
    }

    @Test
    public void typedLoginIsStoredAndTheStoredAccountAnswersTheSameTokenShape() throws Exception {
        SSUIAccount.inite(game);
        account.login(game, "game1", told);
        assist = startedAssistActivity(game);
        SDKLoginActivity screen = started(assist, SDKLoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AccountTesting.type(AccountTesting.view(dialog, "username_edittext"), AccountServerStub.ACCOUNT_TN);
        AccountTesting.type(AccountTesting.view(dialog, "password_edittext"), AccountServerStub.ACCOUNT_PASSWORD);
        AccountTesting.view(dialog, "login_button").performClick();
        handBack(assist, screen);

        assertEquals("success", told.await());
        assertEquals(AccountServerStub.ACCOUNT_U, ((LoginInfo) told.value).getUid());
        JSONObject typedToken = new JSONObject(((LoginInfo) told.value).getToken());
        assertEquals("game1", typedToken.getString("a"));

        // This clears the core's in-memory statics but not its stored preferences or database, so
        // the rest of the test reads what the typed login stored.
        AccountTesting.freshDevice();
        SSUIAccount.inite(game);
        assertTrue(offMainThread(() -> account.isAccountLogin()));
        assertEquals(AccountServerStub.ACCOUNT_TN, offMainThread(() -> account.getUsername()));
        Told stored = new Told();
        // Authenticating the same app with the stored account must answer a token equal to the one
        // the typed login gave.
        account.authentication(game, "game1", stored, false);
        assertEquals("success", stored.await());
        assertEquals(typedToken.toString(), new JSONObject((String) stored.value).getJSONObject("token").toString());
    }
}
