package com.obtatec.gsp.service.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.pay.gsp.IGnPay;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.Device;
import com.obtatec.test.Heard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Pay through the wallet's IGnPay service. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    private Activity game;

    @Before
    public void gameWithWallet() {
        GnCommplatform.getInstance(app).init(app, GnEType.GAME, "a4-key");
        WalletApp.install(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void unpaidAgain() {
        WalletApp.payResult = WalletApp.UNPAID;
    }

    private void pay() throws Exception {
        GnCommplatform.getInstance(game).pay(game, new GnOrderInfo("o-1", "2026-01-01 12:00:00").getOrderInfo(), heard.pay(), 1);
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
    }

    @Test
    public void theWalletsUnpaidCodeReachesThePayCallback() throws Exception {
        pay();
        assertEquals("[6001]", heard.toString());
    }

    @Test
    public void aPaymentTheWalletMakesIsReportedAsPaid() throws Exception {
        WalletApp.payResult = "9000";
        pay();
        assertEquals("[9000]", heard.toString());
    }

    @Test
    public void aPayServiceThatCannotBeBoundIsReportedToThePayCallbackAsAnError() throws Exception {
        shadowOf(app).declareActionUnbindable(IGnPay.class.getName());
        pay();
        assertEquals("[error bind pay service failed]", heard.toString());
    }
}
