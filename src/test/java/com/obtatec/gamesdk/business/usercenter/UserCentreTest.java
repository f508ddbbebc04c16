package com.obtatec.gamesdk.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtatec.gamesdk.business.GameHallTesting;
import com.obtatec.gamesdk.business.GameHomeActivity;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.stub.UserCentreStub;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.RealTabHost;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class UserCentreTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @Test
    public void theUserCentreShowsTheAccountAndBalanceAndEachRowOpensItsScreen() throws InterruptedException {
        Application app = GameServiceTesting.start();
        GameHallTesting.login("player1");
        // A stored balance of 88 appears in the balance row as "A币余额：88".
        UserCentreStub.BALANCES.put("player1", 88);
        // The wallet is installed so the recharge intent resolves to its package.
        WalletApp.install(app);
        // The floating window's "mine" entry opens the game-hall home on the user centre.
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class,
                new Intent("mine").setClassName(app, GameHomeActivity.class.getName())).setup().get();

        GameServiceTesting.await(() -> "A币余额：88".equals(text(home, ResourceIds.IdRes.userACoinCount))
                && home.findViewById(ResourceIds.IdRes.rechargeSpend).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(ResourceIds.IdRes.recharge).getVisibility());
        assertEquals("账号：player1", text(home, ResourceIds.IdRes.userName));
        assertEquals("VIP2", text(home, ResourceIds.IdRes.userVipLevel));

        ShadowApplication started = shadowOf(app);
        // This drains the activities the home started on its own. After that, each tap's intent is
        // the next one read.
        while (started.getNextStartedActivity() != null) {
            // the screens the home opened for itself
        }
        // The wallet's recharge screen opens.
        Intent recharge = tap(home, ResourceIds.IdRes.recharge);
        // The recharge intent must resolve to the wallet's package, whatever component it names.
        assertEquals(WalletApp.PACKAGE, recharge.resolveActivity(app.getPackageManager()).getPackageName());
        Thread.sleep(750); // the next tap a moment later, past the double-tap guard
        assertEquals("com.obtatec.account.sdk.core.activity.SDKPersonalDataActivity",
                tap(home, ResourceIds.IdRes.userName).getComponent().getClassName());
        assertEquals("amigoplay.intent.action.MY_ACOIN_DETAIL", fragmentOf(tap(home, ResourceIds.IdRes.rechargeSpend)));
        assertEquals("com.obtatec.pay.ic.GAME_TICKETS", fragmentOf(tap(home, ResourceIds.IdRes.mineGameTicket)));
        assertEquals("com.obtatec.pay.ic.MESSAGE", fragmentOf(tap(home, ResourceIds.IdRes.mineMessage)));
        assertEquals("com.obtatec.pay.ic.CUSTOMER_SERVICE", fragmentOf(tap(home, ResourceIds.IdRes.customerService)));
        assertEquals("https://account.example/members/changebind#/",
                tap(home, ResourceIds.IdRes.modifyCellphone).getStringExtra("url"));
    }

    // Returns the next started activity, or null when the tap started nothing. A null makes the
    // caller's assertion throw.
    private static Intent tap(GameHomeActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home.getApplication()).getNextStartedActivity();
    }

    // Asserts the intent opens the holding activity, then returns the fragment it should show.
    private static String fragmentOf(Intent intent) {
        assertEquals("com.obtatec.gamesdk.business.SdkHoldingActivity", intent.getComponent().getClassName());
        return intent.getStringExtra("fragmentName");
    }

    private static String text(GameHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
