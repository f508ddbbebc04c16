package com.evbeto.account.sdk.itf;

import static com.evbeto.account.sdk.itf.AccountFacadeTesting.offMainThread;
import static com.evbeto.account.sdk.itf.AccountFacadeTesting.startedAssistActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.itf.AccountFacadeTesting.Told;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The facade without the account app: it falls back to the local core account (what the SDK's
 * own login screens stored) and to the SDK's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SSUIAccountLocalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;
    private SSUIAccount account;

    @Before
    public void startGame() {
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
}
