package com.obtatec.gsp.cppayer.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.pay.util.GNPayUtil;
import com.obtatec.stub.WalletApp;
import com.obtatec.stub.WechatApp;
import com.obtatec.test.Device;
import com.obtatec.test.Heard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** CP WeChat pay: an order for channel 408, or the wallet's request, paid in WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WechatPayTest {
    private static final String TRADE_DATA = "{\"app_id\":\"wx1\",\"partner_id\":\"p1\",\"prepay_id\":\"prepay-1\","
            + "\"nonce_str\":\"n\",\"timestamp\":\"1700000000\",\"package_value\":\"Sign=WXPay\",\"sign\":\"s\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    private Activity game;

    @Before
    public void gameWithWallet() {
        GnCommplatform.getInstance(app).init(app, GnEType.GAME, "a5-key");
        WalletApp.install(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void unpaidAgain() {
        WechatApp.errCode = WechatApp.UNPAID;
    }

    private void payWechatOrder(String tradeData) throws Exception {
        JSONObject order = new JSONObject().put("channel", "408");
        if (tradeData != null) {
            order.put("trade_data", tradeData);
        }
        GnCommplatform.getInstance(game).pay(game, order.toString(), heard.pay(), 1);
    }

    @Test
    public void aWechatOrderIsPaidInWechatWhichAnswersUnpaid() throws Exception {
        WechatApp.install(app);
        payWechatOrder(TRADE_DATA);
        assertTrue(WechatApp.answerPay(app) instanceof WechatPayerActivity);
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertEquals("[6001]", heard.toString());
    }

    @Test
    public void wechatsAnswerCodesBecomeThePayEndCodes() throws Exception {
        WechatApp.install(app);
        WechatApp.errCode = 0;
        payWechatOrder(TRADE_DATA);
        WechatApp.answerPay(app);
        WechatApp.errCode = -1;
        payWechatOrder(TRADE_DATA);
        WechatApp.answerPay(app);
        assertTrue(Device.waitFor(() -> heard.size() == 2));
        assertEquals("[9000, -1]", heard.toString());
    }

    @Test
    public void withoutWechatThePlayerIsSentToGetItAndNothingIsPaid() throws Exception {
        payWechatOrder(TRADE_DATA);
        Intent[] view = new Intent[1];
        assertTrue(Device.waitFor(() -> (view[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW + " http://weixin.qq.com", view[0].getAction() + " " + view[0].getDataString());
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(WechatApp.nextPayRequest(app));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void anOrderWithoutTradeDataEndsInAnError() throws Exception {
        WechatApp.install(app);
        payWechatOrder(null);
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertTrue(heard.get(0).startsWith("error "));
        assertNull(WechatApp.nextPayRequest(app));
    }

    @Test
    public void theWalletsRequestForAWechatPaymentGoesToWechatAndItsAnswerToThatPay() throws Exception {
        WechatApp.install(app);
        Heard earlier = new Heard();
        GnCommplatform.getInstance(game).pay(game, new JSONObject().put("channel", "408").put("trade_data", TRADE_DATA)
                .toString(), earlier.pay(), 1);
        WechatApp.answerPay(app);
        assertTrue(Device.waitFor(() -> !earlier.isEmpty()));

        GnCommplatform.getInstance(game).pay(game, new GnOrderInfo("o-5", "2026-01-01 12:00:00").getOrderInfo(), heard.pay(), 1);
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        game.sendBroadcast(new Intent(GNPayUtil.getCPWaitingPayAction(game)).putExtra("channel", "408").putExtra("trade_data", TRADE_DATA));
        assertTrue(WechatApp.answerPay(app) instanceof WechatPayerActivity);
        assertTrue(Device.waitFor(() -> heard.size() == 2));
        assertEquals("[6001, 6001]", heard.toString());
        assertEquals("[6001]", earlier.toString());
    }
}
