package com.obtatec.gameservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obnerel.commonsurport.support.SdkMng;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.AccountPrefs;
import com.obtatec.gsp.common.GnCommonConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The game's start for the game service tests, and a wait for work on the SDK's threads. */
public final class GameServiceTesting {
    public static final String APP_ID = "test-app";

    private GameServiceTesting() {
    }

    /**
     * The game has run GnCommplatform.init (app id set, init done); the floating window service
     * then starts the game service, and the game hall prepares its account state.
     */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        GnCommonConfig.sAppId = APP_ID;
        GnCommonConfig.sIsInitSuccess = true;
        AppConfig.init();
        new SdkMng().init(app);
        AccountPrefs.init(app);
        AccountManager.init();
        return app;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }
}
