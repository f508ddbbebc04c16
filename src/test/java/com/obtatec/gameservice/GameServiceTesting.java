package com.obtatec.gameservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;

import com.obnerel.commonsurport.support.SdkMng;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.stub.GameServiceStub;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The game's start for the game service tests, and a wait for work on the SDK's threads. */
public final class GameServiceTesting {
    public static final String APP_ID = GameServiceStub.EXAMPLE_APP_ID;

    private GameServiceTesting() {
    }

    /**
     * A fresh process (no event listeners, no holders from an earlier test) where the game has run
     * GnCommplatform.init (app id set, init done); the floating window service then starts the
     * game service through SdkMng.
     */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        // A device's shared storage: mounted, its public folders inside it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // StorageUtils keeps the path in a static field, so it is pointed at this test's storage
        // directly.
        ReflectionHelpers.setStaticField(StorageUtils.class, "externalStorageDir",
                Environment.getExternalStorageDirectory().getAbsolutePath());
        // Static state outlives one test, so each holder below goes back to its first value, and
        // no click time carries over.
        ReflectionHelpers.setStaticField(GameUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
        ReflectionHelpers.setStaticField(GameAccountInfoManager.class, "instance", null);
        // Screens added by an earlier test would still count as open.
        ReflectionHelpers.<java.util.List<?>>getField(CommonApplication.getInstance(), "activities").clear();
        // No listener registered by an earlier test may receive this test's events.
        for (String listeners : new String[] {"listeners", "stickyListeners", "permanentListeners"}) {
            ReflectionHelpers.setStaticField(EventCenter.class, listeners, new SparseArray<>());
        }
        installPackageInstaller(app);
        // Both flags are set before SdkMng.init, as the game's own init would have done.
        GnCommonConfig.sAppId = APP_ID;
        GnCommonConfig.sIsInitSuccess = true;
        new SdkMng().init(app);
        return app;
    }

    /** The device's package installer, which opens apk files. */
    private static void installPackageInstaller(Application app) {
        // Gives VIEW intents for apk data, with content or file URIs, an activity that takes them.
        ComponentName installer = new ComponentName("com.android.packageinstaller",
                "com.android.packageinstaller.InstallStart");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataScheme("file");
        // addDataType throws the checked MalformedMimeTypeException; the literal type is valid, so
        // it becomes an AssertionError.
        try {
            filter.addDataType("application/vnd.android.package-archive");
            packages.addIntentFilterForActivity(installer, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // 10000 ms is the ten-second limit, measured by wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs work posted to the main thread, such as results handed over from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause lets background threads progress between checks; at 20 ms that is at
                // most about 500 passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }
}
