package com.obtatec.gamesdk.floatwindow;

import static com.obtatec.gamesdk.floatwindow.FloatWindowTesting.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import com.obtatec.example.ExampleGame;
import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;
import com.obtatec.stub.FloatWindowStub;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/** The game's init starts the service; the wallet login logs the hall in and the float shows, hiding in the background; a shake shows it again. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    @Test
    public void theWalletLoginLogsTheHallInAndTheFloatShowsAndHidesInTheBackground() throws Exception {
        ActivityController<ExampleGame> game = FloatWindowTesting.startGame();
        // The game's screen was in front when the service started.
        assertSame(game.get(), GameSdkManager.getInstance().getCurrentActivity());
        tick();
        assertFalse(FloatWindowManager.getInstance().attached);

        FloatWindowTesting.login(game);
        assertTrue(FloatWindowTesting.waitFor(() -> {
            tick();
            return FloatWindowTesting.floatWindow() != null;
        }));
        assertTrue(FloatWindowTesting.waitFor(() -> FloatWindowStub.REQUESTS.containsKey("/Api/Unionlogin/Unionlogin")));
        assertEquals("player1", FloatWindowStub.REQUESTS.get("/Api/Unionlogin/Unionlogin").get(0).get("uname"));
        // The portal logged in the wallet's account and answered its data.
        assertEquals("Player One", AccountManager.getNickName());

        game.pause();
        tick();
        assertFalse(FloatWindowManager.getInstance().attached);
        game.resume();
        tick();
        assertNotNull(FloatWindowTesting.floatWindow());
    }

    @Test
    public void aShakeShowsTheHiddenFloatAgainAndVibrates() throws Exception {
        FloatWindowTesting.startFloat();
        FloatingWindowService.setFloatViewStatusHide(true);
        tick();
        assertFalse(FloatWindowManager.getInstance().attached);

        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.sendSensorEventToListeners(accel(sensors, 0, 0, 9.8f));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
        sensors.sendSensorEventToListeners(accel(sensors, 1, 1, 9.8f));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a gentle move is no shake", FloatWindowManager.getInstance().attached);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
        // a hard shake along one axis
        sensors.sendSensorEventToListeners(accel(sensors, -40, 1, 9.8f));

        assertTrue(FloatWindowTesting.waitFor(() -> FloatWindowManager.getInstance().attached));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    private static SensorEvent accel(ShadowSensorManager sensors, float x, float y, float z) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        return SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {x, y, z})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
    }
}
