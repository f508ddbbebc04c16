package com.obtatec.gsp.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.unified.h5.PayWebViewActivity;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.unified.service.GNAccountManager;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;
import com.obtatec.pay.util.GNPayByStartActivity;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.Device;
import com.obtatec.test.Heard;
import com.obtatec.test.StubServerRule;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Unified payment: the wallet when installed, else the H5 cashier or the wallet download page. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedPaymentPlatformTest {
    /** The platform drops a payment within two seconds of the last one. */
    private static long lastPay;

    @Rule
    public StubServerRule stubs = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    private Activity game;

    @Before
    public void game() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GnCommonConfig.sIsInitSuccess = false;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A game that ships no wallet apk in its assets: nothing for init to find there. */
    private void gameWithoutBundledWallet() {
        GnCommplatform.getInstance(app).init(app, GnEType.GAME, "a6-key");
        UnifiedPaymentPlatformImpl.setAssetsApkVersionName("");
    }

    private void pay(String order) throws Exception {
        long wait = lastPay + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        payAtOnce(order);
    }

    private void payAtOnce(String order) {
        lastPay = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("order_response_info", order);
        UnifiedPaymentPlatform.getInstance(game).pay(game, bundle, new UnifiedPayCallback() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onError(Exception e) {
                heard.add("error " + e.getMessage());
            }
        });
    }

    private static String order(String tokenId) throws JSONException {
        return new JSONObject().put("out_order_no", "u-1").put("submit_time", "2026-01-01 12:00:00")
                .put("token_id", tokenId).toString();
    }

    @Test
    public void aPaymentGoesToTheInstalledWalletWhichAnswersUnpaid() throws Exception {
        UnifiedPaymentPlatform.getInstance(app).init(app, GnEType.GAME, "a6-key");
        assertTrue(Device.waitFor(() -> "4.0.5.a".equals(
                ReflectionHelpers.getStaticField(UnifiedPaymentPlatformImpl.class, "sAssetsApkVersionName"))));
        WalletApp.install(app);
        pay(order("tok-1"));
        assertTrue(Device.waitFor(() -> !heard.isEmpty()));
        assertEquals("[error 6001]", heard.toString());

        payAtOnce(order("tok-1"));
        assertEquals("[error 6001, error -10001]", heard.toString());
    }

    @Test
    public void aWalletWhoseVersionHasATwoDigitPartIsStillNewEnoughForTheUnifiedPayScreen() throws Exception {
        gameWithoutBundledWallet();
        WalletApp.install(app);
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = WalletApp.PACKAGE;
        wallet.versionName = "4.0.10.a";
        shadowOf(app.getPackageManager()).installPackage(wallet);
        ComponentName payScreen = new ComponentName(WalletApp.PACKAGE, GNPayByStartActivity.UNIFIED_PAYMENT_BY_ACTIVITY);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(payScreen);
        IntentFilter filter = new IntentFilter(GNPayByStartActivity.UNIFIED_PAYMENT_BY_ACTIVITY);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(payScreen, filter);
        pay(order("tok-4"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GNPayByStartActivity.UNIFIED_PAYMENT_BY_ACTIVITY, started == null ? null : started.getAction());
    }

    @Test
    public void withoutTheWalletAnOrderWithATokenIsPaidInTheH5CashierAndClosingItIsUnpaid() throws Exception {
        gameWithoutBundledWallet();
        pay(order("tok-2"));
        ActivityController<PayWebViewActivity> cashier = Robolectric.buildActivity(PayWebViewActivity.class,
                Device.nextStarted(PayWebViewActivity.class)).setup();
        assertEquals("http://update.vendor.example/synth/open/h5Pay.do?token_id=tok-2",
                shadowOf(cashierWebView(cashier.get())).getLastLoadedUrl());
        assertTrue(heard.isEmpty());
        cashier.pause().stop().destroy();
        assertEquals("[error 6001]", heard.toString());
    }

    @Test
    public void withoutWalletTokenOrNewerReleaseThePlayerGetsTheDownloadPageAndAnError() throws Throwable {
        withoutWalletOrNewerRelease(() -> {
            pay(order(""));
            PayWebViewActivity page = Robolectric.buildActivity(PayWebViewActivity.class,
                    Device.nextStarted(PayWebViewActivity.class)).setup().get();
            assertEquals("http://update.vendor.example/synth/open/downloadApk.do", shadowOf(cashierWebView(page)).getLastLoadedUrl());
            assertTrue(Device.waitFor(() -> !heard.isEmpty()));
            assertEquals("[error 请先下载安装Amigo_Play]", heard.toString());
        });
    }

    @Test
    public void withoutTheWalletOrANewerReleaseTheLoginListenerIsToldTheError() throws Throwable {
        withoutWalletOrNewerRelease(() -> {
            GNAccountManager.loginAccount(game, 0, false, heard.login());
            assertTrue(Device.waitFor(() -> !heard.isEmpty()));
            assertEquals("[error 请先下载安装Amigo_Play]", heard.toString());
        });
    }

    /** Runs the step with no wallet installed or bundled, and the update server's release too old. */
    private void withoutWalletOrNewerRelease(ThrowingRunnable step) throws Throwable {
        gameWithoutBundledWallet();
        GnComponentConfigData plugin = ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(app))
                .getGnComponentConfigDataList(game)[1].get(0);
        String minVersion = plugin.minVersion;
        plugin.minVersion = "9.0.0.a";
        try {
            step.run();
        } finally {
            plugin.minVersion = minVersion;
        }
    }

    private static WebView cashierWebView(Activity activity) {
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
