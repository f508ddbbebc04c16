package com.obtatec.gsp.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Base64;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.standalone.customchannel.GnCommplatformForCustomChannelStandalone;
import com.obtatec.gsp.standalone.tradedata.GnCommplatformForStandaloneByTradeData;
import com.obtatec.pay.gsp.IGnPay;
import com.obtatec.pay.gsp.IGnPayCallback;
import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.util.GNPayUtil;
import com.obtatec.stub.PayServer;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.Device;
import com.obtatec.test.Heard;
import com.obtatec.test.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Standalone facades: signed order on the order server, then pay through the wallet. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    private final List<GnOrderInfo> orders = new CopyOnWriteArrayList<>();
    private Activity game;
    private KeyPair keys;

    @Before
    public void gameWithWallet() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        GnCommonConfig.sIsInitSuccess = false;
        WalletApp.install(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String privateKey() {
        return Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
    }

    private IGnCreateOrderListener order(String outOrderNo) {
        return new IGnCreateOrderListener() {
            @Override
            public CreateOrderForStandalone getCreateOrderForStandalone() {
                return new CreateOrderForStandalone(outOrderNo, "gold", "0.01");
            }

            @Override
            public void onComplete(GnOrderInfo gnOrderInfo) {
                orders.add(gnOrderInfo);
            }

            @Override
            public void onError(Exception e) {
                heard.add("error " + e.getMessage());
            }
        };
    }

    private AmigoPayer.MyPayCallback payCallback() {
        PayCallback to = heard.pay();
        return new AmigoPayer.MyPayCallback() {
            @Override
            public void payEnd(String code) {
                to.payEnd(code);
            }

            @Override
            public void onError(Exception e) {
                to.onError(e);
            }
        };
    }

    /** Whether the order server got the order signed with the game's key over its sorted, non-empty fields. */
    private boolean signedByTheGame(Map<String, String> posted) throws Exception {
        Map<String, String> fields = new TreeMap<>(posted);
        String sign = fields.remove("sign");
        fields.remove("taskTag");
        StringBuilder content = new StringBuilder();
        fields.forEach((key, value) -> {
            if (!value.isEmpty() && !"null".equals(value)) {
                content.append(content.length() == 0 ? "" : "&").append(key).append('=').append(value);
            }
        });
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(keys.getPublic());
        signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }

    @Test
    public void theGameCreatesASignedOrderAndPaysItThroughTheWallet() throws Exception {
        GnCommplatformForStandalone platform = GnCommplatformForStandalone.getInstance(game);
        platform.init(app, GnEType.GAME_STANDALONE, "a7-key", privateKey());
        platform.createOrder(game, null, order("s-1"));
        assertTrue(Device.waitFor(() -> !orders.isEmpty()));
        assertEquals("a7-key", PayServer.ORDERS.get("s-1").get("api_key"));
        assertTrue(signedByTheGame(PayServer.ORDERS.get("s-1")));

        platform.pay(game, orders.get(0), payCallback());
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertEquals("[6001]", heard.toString());
    }

    @Test
    public void anOrderTheServerRefusesEndsInAnErrorWithItsReply() throws Exception {
        GnCommplatformForStandalone platform = GnCommplatformForStandalone.getInstance(game);
        platform.init(app, GnEType.GAME_STANDALONE, "a7-key", privateKey());
        platform.createOrder(game, null, order("s-2"));
        assertTrue(Device.waitFor(() -> orders.size() == 1));
        platform.createOrder(game, null, order("s-2"));
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertTrue(heard.get(0), heard.get(0).contains("200010001"));
        assertEquals(1, orders.size());
    }

    @Test
    public void aTradeDataOrderCarriesItsChannelAndIsPaid() throws Exception {
        GnCommplatformForStandaloneByTradeData platform = GnCommplatformForStandaloneByTradeData.getInstance(game);
        platform.init(app, GnEType.GAME_STANDALONE_BY_TRADE_DATA, "a7-key", privateKey());
        IGnCreateOrderListener done = order(null);
        platform.createOrder(game, new IGnCreateOrderByTradeDataListener() {
            @Override
            public CreateOrderForStandaloneByTradeData getCreateOrderForStandaloneByTradeData() {
                return new CreateOrderForStandaloneByTradeData("t-1", "gold", "0.01", "408");
            }

            @Override
            public void onComplete(GnOrderInfo gnOrderInfo) {
                done.onComplete(gnOrderInfo);
            }

            @Override
            public void onError(Exception e) {
                done.onError(e);
            }
        });
        assertTrue(Device.waitFor(() -> !orders.isEmpty()));
        assertEquals("408", PayServer.ORDERS.get("t-1").get("channel"));
        assertTrue(signedByTheGame(PayServer.ORDERS.get("t-1")));

        platform.pay(game, orders.get(0).getOrderInfo(), payCallback());
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertEquals("[6001]", heard.toString());
    }

    @Test
    public void aCustomChannelPaymentNeedsItsChannelAndHandsItsCodeToTheWalletsPayScreen() throws Exception {
        GnCommplatformForCustomChannelStandalone platform = GnCommplatformForCustomChannelStandalone.getInstance(game);
        platform.init(app, GnEType.NO_ACCOUNT_BY_CHANNEL, "a7-key", privateKey());
        try {
            platform.pay(game, new GnOrderInfo("c-1", "2026-01-01 12:00:00"), payCallback(), null, "player1");
            fail();
        } catch (RuntimeException e) {
            assertEquals("customChannel为空", e.getMessage());
        }
        // the wallet's pay service opens its pay screen through the SDK, then ends unpaid
        ReflectionHelpers.setField(GNPayUtil.getInstance(), "gnPay", null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IGnPay.class.getName()).setPackage(WalletApp.PACKAGE),
                new ComponentName(WalletApp.PACKAGE, WalletApp.PACKAGE + ".pay.GnPayService"), new IGnPay.Stub() {
                    @Override
                    public void registerCallback(IGnPayCallback callback, int type) throws RemoteException {
                        callback.startActivity(0, "com.obtatec.gsp.pay.PAY");
                        callback.payEnd(WalletApp.UNPAID);
                    }

                    @Override
                    public void unregisterCallback(IGnPayCallback callback) {
                    }
                });
        platform.pay(game, new GnOrderInfo("c-1", "2026-01-01 12:00:00"), payCallback(), GnECustomChannel.WECHAT, "player1");
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertEquals("[6001]", heard.toString());
        Intent payScreen = shadowOf(app).getNextStartedActivity();
        assertEquals("108", payScreen.getStringExtra("custom_channel"));
    }

    @Test
    public void theWalletsUpdateIsCheckedDownloadedAndItsInstallCompletes() throws Exception {
        GnCommplatformForStandalone platform = GnCommplatformForStandalone.getInstance(game);
        platform.init(app, GnEType.GAME_STANDALONE, "a7-key", privateKey());
        String[] update = new String[1];
        platform.checkUpdate(game, new IGnCheckUpdateListener() {
            @Override
            public void onNewVesion(String info) {
                update[0] = info;
            }

            @Override
            public void onError(Exception e) {
                heard.add("error " + e.getMessage());
            }
        });
        assertTrue(Device.waitFor(() -> update[0] != null || !heard.isEmpty()));
        List<GnInstanllPackageInfo> downloaded = new CopyOnWriteArrayList<>();
        platform.download(game, new IGnDownloadListener() {
            @Override
            public String getCurrentVersionInfo() {
                return update[0];
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onComplete(List<GnInstanllPackageInfo> installList) {
                downloaded.addAll(installList);
            }

            @Override
            public void onError(Exception e) {
                heard.add("error " + e.getMessage());
            }
        });
        assertTrue(Device.waitFor(() -> !downloaded.isEmpty() || !heard.isEmpty()));
        platform.install(game, new IGnInstallListener(downloaded) {
            @Override
            public void onComplete() {
                heard.add("installed");
            }

            @Override
            public void onError(Exception e) {
                heard.add("error " + e.getMessage());
            }
        }, true);
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertEquals("[installed]", heard.toString());
    }
}
