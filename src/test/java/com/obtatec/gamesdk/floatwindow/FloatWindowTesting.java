package com.obtatec.gamesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.example.ExampleGame;
import com.obtatec.gamesdk.floatwindow.antictiontip.AddtictionTipManager;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatContainView;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gamesdk.floatwindow.helper.WindowManagerHelper;
import com.obtatec.gamesdk.floatwindow.login.LoginFlow;
import com.obtatec.gamesdk.floatwindow.lotterydraw.LotteryDrawViewManager;
import com.obtatec.gamesdk.floatwindow.realname.CommitBottomView;
import com.obtatec.gamesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gamesdk.floatwindow.ticket.TicketManager;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.utils.AppForegroundManager;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.Device;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * What the float tests share: the game's start up to the float on screen, the overlay windows,
 * the one-second check of the service, and a clean slate of the SDK's singletons per test.
 */
public final class FloatWindowTesting {
    private FloatWindowTesting() {
    }

    /** The SDK's process-wide state, as a new process has it. */
    public static void reset() {
        // Stopped first, so no pending run of the login's timer can reach the fresh state.
        LoginFlow.cancelTimer();
        for (Class<?> c : new Class<?>[] {FloatWindowManager.class, WindowManagerHelper.class,
                AddtictionTipManager.class, TicketManager.class, LotteryDrawViewManager.class,
                GameAccountInfoManager.class}) {
            // Each class must have a static field named "instance"; nulling it drops the previous
            // test's singleton.
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        for (String field : new String[] {"listeners", "stickyListeners", "permanentListeners"}) {
            // Fresh, empty listener tables, so listeners of earlier tests get no events.
            ReflectionHelpers.setStaticField(EventCenter.class, field, new SparseArray<Object>());
        }
        // The foreground counters start at zero, as with no activity resumed yet.
        ReflectionHelpers.setField(AppForegroundManager.getInstance(), "mResumeActivityCount", 0L);
        ReflectionHelpers.setField(AppForegroundManager.getInstance(), "mPauseActivityCount", 0L);
        FloatingWindowService.setGameLoginFlag(false);
        FloatingWindowService.setLoginGameHall(false);
        FloatingWindowService.setFloatViewStatusBackground(false);
        FloatingWindowService.setFloatViewStatusHide(false);
        GnCommonConfig.sGioneeAccountIsLogin = false;
        GnCommonConfig.sIsInitSuccess = false;
        // Real-name checking is re-enabled, since a test may have turned it off.
        RealNameManager.getInstance().setRealNameEnabled(true);
        ReflectionHelpers.setStaticField(CommitBottomView.class, "agreementChecked", false);
    }

    /**
     * The game starts (init) with the wallet installed, and the service Android starts with it
     * runs; nobody has signed in yet.
     */
    public static ActivityController<ExampleGame> startGame() {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        // The device gets an accelerometer, as a phone has.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        WalletApp.install(app);
        // Cleared so that the next started services are the ones the game's start asks for.
        shadowOf(app).clearStartedServices();
        ActivityController<ExampleGame> game = Robolectric.buildActivity(ExampleGame.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        // Intents with no component are skipped; the first with one must be the float service.
        while (started.getComponent() == null) { // init's plug-in check may ask the wallet first
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(FloatingWindowService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself: it is built from the same intent
        // and given one start command.
        Robolectric.buildService(FloatingWindowService.class, started).create().startCommand(0, 1);
        return game;
    }

    /**
     * The player signs in on the wallet's login screen that the game's login opens; then the
     * game's screen is in front again.
     */
    public static void login(ActivityController<ExampleGame> game) {
        try {
            Device.loginGap();
            game.get().login();
            // The login screen takes the front, so the game pauses first; the wallet's screen is
            // built from the intent the login started.
            game.pause();
            ActivityController<AssistActivity> assist = Robolectric.buildActivity(AssistActivity.class,
                    Device.nextStarted(AssistActivity.class)).setup();
            assertTrue(WalletApp.answerLogin(assist.get()));
            // The wallet's screen is torn down before the game resumes.
            assist.pause().stop().destroy();
            game.resume();
        } catch (InterruptedException e) {
            // Wrapped so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * The game starts and the player signs in: the game hall logs in with the wallet's account
     * and the float is on screen, unless the login's real-name dialogs took its place.
     */
    public static ActivityController<ExampleGame> startFloat() {
        ActivityController<ExampleGame> game = startGame();
        login(game);
        try {
            assertTrue(waitFor(() -> {
                // Each poll runs one service check, so the hall login can complete between polls.
                tick();
                return FloatingWindowService.isLogonGameHall();
            }));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // One more check after the hall login, so the float is on screen when this returns.
        tick();
        return game;
    }

    /** The float container on screen, or null. */
    public static FloatContainView floatWindow() {
        for (View view : windows()) {
            if (view instanceof FloatContainView) {
                return (FloatContainView) view;
            }
        }
        return null;
    }

    public static List<View> windows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(manager);
        return shadow.getViews();
    }

    /**
     * Waits for the SDK's pooled requests of the test to end, so none writes into the next test's
     * state (at most five seconds), and forgets the test's game screens.
     */
    public static void settle() throws InterruptedException {
        // Forgets the game screens, so the next test's application does not see this test's
        // activities.
        ReflectionHelpers.<List<?>>getField(CommonApplication.getInstance(), "activities").clear();
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(ThreadPoolUtils.class, "executor");
        // At most 100 polls of 50 ms, i.e. 5 s; the pool is null if no request ever ran.
        for (int i = 0; pool != null && pool.getActiveCount() > 0 && i < 100; i++) {
            Thread.sleep(50);
        }
    }

    /** The player's tap on the view. */
    public static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down and up 50 ms apart, far shorter than the one-second hold of a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One run of the service's foreground check. */
    public static void tick() {
        // One second of main-looper time is one run of the service's check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // A second try if the first gives up, for slow starts.
        return Device.waitFor(condition) || Device.waitFor(condition);
    }
}
