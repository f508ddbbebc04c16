package com.evbeto.account.sdk.itf;

import static com.evbeto.account.sdk.itf.AccountFacadeTesting.offMainThread;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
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

    @Before
    public void startGame() {
        AccountTesting.freshDevice();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        account = SSUIAccount.getInstance(game);
    }

    /** The account the SDK's login screens left in the core's preferences. */
    private void storedLocalAccount() {
        app.getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE).edit()
                .putInt("status", 1).putString("user_id", "u9").putString("username", "13900000009").commit();
    }

    @Test
    public void initeLoadsTheLocalAccountThatTheStateReadsThenAnswerWith() throws Exception {
        storedLocalAccount();
        SSUIAccount.inite(game);

        assertTrue(offMainThread(() -> account.isAccountLogin()));
        assertEquals("u9", account.getMainAccountUserId(game));
        assertEquals("13900000009", offMainThread(() -> account.getUsername()));
        LoginInfo ur = account.getLocalUrInfo(game);
        assertEquals(10, ur.getUr());
        assertEquals(0, ur.getGv());
    }

    @Test
    public void loginWithoutTheAccountAppOpensTheSdksLoginScreen() throws Exception {
        SSUIAccount.inite(game);
        Told told = new Told();
        account.login(game, "app1", told);

        AssistActivity assist = startedAssistActivity(game);
        ShadowActivity.IntentForResult request = shadowOf(assist).getNextStartedActivityForResult();
        assertEquals(SDKLoginActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("app1", request.intent.getStringExtra("app_id"));
        shadowOf(assist).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("accountStatus",
                "{\"status\":\"login\",\"user_id\":\"u9\",\"tel_no\":\"13900000009\",\"token\":{\"as\":\"local-token\"}}"));

        assertEquals("success", told.await());
        assertEquals("u9", ((LoginInfo) told.value).getUid());
        assertEquals("{\"as\":\"local-token\"}", ((LoginInfo) told.value).getToken());
    }

    /** A game that hands the results of the screens it started to the facade. */
    public static class Game extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            SSUIAccount.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Android hands the finished screen's result to the activity that started it. */
    private static void handBack(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Authentication for an app the device's account has not played: the authorization screen it opens. */
    private SDKAuthorizationActivity authorizationFor(String appId, Told told, AssistActivity[] assist, IntentForResult[] ask) throws Exception {
        AccountTesting.loggedIn();
        AccountTesting.played("game1", "p7");
        account.authentication(game, appId, told, false);
        assist[0] = startedAssistActivity(game);
        ask[0] = shadowOf(assist[0]).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SDKAuthorizationActivity.class, ask[0].intent).setup().get();
    }

    @Test
    public void authorizingANewAppAnswersItsToken() throws Exception {
        Told told = new Told();
        AssistActivity[] assist = new AssistActivity[1];
        IntentForResult[] ask = new IntentForResult[1];
        SDKAuthorizationActivity screen = authorizationFor("game2", told, assist, ask);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        SDKLoginingActivity logining = Robolectric.buildActivity(SDKLoginingActivity.class, login.intent).setup().get();
        assertTrue(AccountTesting.finished(logining));
        handBack(screen, login.intent, logining);
        handBack(assist[0], ask[0].intent, screen);

        assertEquals("success", told.await());
        JSONObject status = new JSONObject((String) told.value);
        assertEquals(AccountServerStub.ACCOUNT_U, status.getString("user_id"));
        assertEquals("game2", status.getJSONObject("token").getString("a"));
    }

    @Test
    public void cancellingTheAuthorizationAnswersTheCancel() throws Exception {
        Told told = new Told();
        AssistActivity[] assist = new AssistActivity[1];
        IntentForResult[] ask = new IntentForResult[1];
        SDKAuthorizationActivity screen = authorizationFor("game2", told, assist, ask);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(AccountTesting.finished(screen));
        handBack(assist[0], ask[0].intent, screen);
        assertEquals("cancel", told.await());
        assertEquals(91008, ((ErrorInfo) told.value).getCode());
    }

    @Test
    public void personalDataScreenOpensFromTheFacadeAndItsResultReachesTheListener() throws Exception {
        AccountTesting.loggedIn();
        Game host = Robolectric.buildActivity(Game.class).setup().get();
        Told told = new Told();
        account.toPersonalActivity(host, told);

        IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SDKPersonalDataActivity.class.getName(), open.intent.getComponent().getClassName());
        SDKPersonalDataActivity screen = Robolectric.buildActivity(SDKPersonalDataActivity.class, open.intent).setup().get();
        AccountTesting.view(screen, "logout").performClick();
        assertTrue(AccountTesting.finished(screen));
        handBack(host, open.intent, screen);

        assertEquals("success", told.await());
    }

    @Test
    public void typedLoginAndTheStoredAccountAnswerOneTokenShape() throws Exception {
        SSUIAccount.inite(game);
        Told typed = new Told();
        account.login(game, "game1", typed);
        AssistActivity assist = startedAssistActivity(game);
        IntentForResult request = shadowOf(assist).getNextStartedActivityForResult();
        SDKLoginActivity screen = Robolectric.buildActivity(SDKLoginActivity.class, request.intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AccountTesting.type(AccountTesting.view(dialog, "username_edittext"), AccountServerStub.ACCOUNT_TN);
        AccountTesting.type(AccountTesting.view(dialog, "password_edittext"), AccountServerStub.ACCOUNT_PASSWORD);
        AccountTesting.view(dialog, "login_button").performClick();
        assertTrue(AccountTesting.finished(screen));
        handBack(assist, request.intent, screen);

        assertEquals("success", typed.await());
        assertEquals(AccountServerStub.ACCOUNT_U, ((LoginInfo) typed.value).getUid());
        JSONObject typedToken = new JSONObject(((LoginInfo) typed.value).getToken());
        assertEquals("game1", typedToken.getString("a"));

        Told stored = new Told();
        account.authentication(game, "game1", stored, false);
        assertEquals("success", stored.await());
        assertEquals(typedToken.toString(), new JSONObject((String) stored.value).getJSONObject("token").toString());
    }
}
