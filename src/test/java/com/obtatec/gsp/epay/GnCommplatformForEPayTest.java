package com.obtatec.gsp.epay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's bank card and payment password screens, opened for the game. */
@RunWith(RobolectricTestRunner.class)
public class GnCommplatformForEPayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachWalletScreenOpensThroughTheWalletsCommonEntryWithTheGamesExtras() throws Exception {
        GnCommonConfig.sIsInitSuccess = false;
        GnCommplatformForEPay wallet = GnCommplatformForEPay.getInstance(app);
        wallet.init(app, GnEType.COMMON, "a8-key");
        WalletApp.install(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IGnCommonListener listener = e -> {
            throw new AssertionError(e);
        };
        Bundle extras = new Bundle();
        extras.putString("from", "shop");

        wallet.startMyBankCardActivity(game, listener, extras);
        assertOpened("MyBankCardActivity");
        wallet.startSetPaymentPassword(game, listener, extras);
        assertOpened("SetPaymentPasswordActivity");
        wallet.startForgetPaymentPassword(game, listener, extras);
        assertOpened("ForgetPaymentPasswordActivity");
    }

    private void assertOpened(String target) throws InterruptedException {
        Intent[] started = new Intent[1];
        Device.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.obtatec.pay.epay.components.activities.CommonComeFormActivity", started[0].getAction());
        assertEquals("com.obtatec.pay.epay.components.activities." + target, started[0].getStringExtra("target_activity_action"));
        assertEquals("a8-key", started[0].getStringExtra("app_id"));
        assertEquals(app.getPackageName(), started[0].getStringExtra("packageName"));
        assertEquals("shop", started[0].getStringExtra("from"));
    }
}
