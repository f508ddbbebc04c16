package com.obtatec.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Does what Android does for the SDK under Robolectric: runs the main looper, starts activities. */
public final class Device {
    /**
     * Static, so the gap holds across every test in the JVM, not only within one class.
     */
    private static long lastLogin;

    private Device() {
    }

    /** The SDK drops a login within two seconds of the last one (AccountImpl): waits that out. */
    public static void loginGap() throws InterruptedException {
        // 2100 ms leaves 100 ms over the two-second window. For example, with the last login at
        // 10000 and now at 11000, this sleeps 1100 ms.
        long wait = lastLogin + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastLogin = System.currentTimeMillis();
    }

    /** Runs the main looper until the condition holds (at most five seconds). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds with a 50 ms sleep each, so about five seconds plus the looper's own
        // work.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The next started activity intent for the class, skipping others (null if none within five seconds). */
    public static Intent nextStarted(Class<?> activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains the queue: intents for other classes are taken off and not put back.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are skipped as well.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Starts the activity Android would start for the next intent aimed at it. */
    public static <T extends Activity> T launchNext(Class<T> activity) throws InterruptedException {
        Intent intent = nextStarted(activity);
        // Null when no matching intent was started within the wait.
        return intent == null ? null : Robolectric.buildActivity(activity, intent).setup().get();
    }
}
