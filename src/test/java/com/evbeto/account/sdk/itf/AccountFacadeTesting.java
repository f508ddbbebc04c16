package com.evbeto.account.sdk.itf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.itf.listener.ChangeMobileListener;
import com.evbeto.account.sdk.itf.listener.CheckListener;
import com.evbeto.account.sdk.itf.listener.GetSSUIAccountInfoListener;
import com.evbeto.account.sdk.itf.listener.GetUserProfileListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.LoginStatusListener;
import com.evbeto.account.sdk.itf.listener.ResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.listener.SetUserProfileListener;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.core.AccountTesting;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.test.Device;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the main looper while the facade's worker threads, posts and service binds finish; starts
 * the AssistActivity the facade asked for, the way Android would.
 */
final class AccountFacadeTesting {
    /** The request each screen a test started was started with. */
    private static final Map<Activity, Intent> requests = new HashMap<>();

    private AccountFacadeTesting() {
    }

    /** Idles the main looper until done() holds (up to three seconds). */
    static boolean await(Callable<Boolean> done) throws Exception {
        // 150 rounds of idle plus a 20 ms sleep take at least three seconds. It idles before
        // checking so posted work runs first, and it returns false rather than failing, so callers
        // must check.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs call on a worker thread, as the facade's blocking reads require, and returns its value. */
    static <T> T offMainThread(final Callable<T> call) throws Exception {
        // An array so the inner class can write the result; an Exception stored there is rethrown
        // on the caller's thread, so a call that returns an Exception throws it.
        final Object[] result = new Object[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    result[0] = e;
                }
            }
        });
        thread.start();
        // After three seconds the wait ends; a call still running yields null.
        thread.join(3000);
        if (result[0] instanceof Exception) {
            throw (Exception) result[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** The AssistActivity the caller started (waiting for it), created and resumed. */
    static AssistActivity startedAssistActivity(final Activity caller) throws Exception {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes each intent it returns, so other started
                // activities are dropped while waiting.
                Intent intent = shadowOf(caller).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null
                        && AssistActivity.class.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                }
                return started[0] != null;
            }
        });
        // null if no AssistActivity was started within about three seconds; setup creates, starts
        // and resumes it.
        return started[0] == null ? null : Robolectric.buildActivity(AssistActivity.class, started[0]).setup().get();
    }

    /** Android starts the screen the caller asked a result of. */
    static <T extends Activity> T started(Activity caller, Class<T> screen) throws Exception {
        Intent[] request = new Intent[1];
        assertTrue(Device.waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Drains pending start-for-result requests until one targets screen; non-matching ones
            // are discarded.
            while (request[0] == null && (next = shadowOf(caller).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
                    request[0] = next.intent;
                }
            }
            return request[0] != null;
        }));
        T started = Robolectric.buildActivity(screen, request[0]).setup().get();
        // Kept so handBack can return the result against the original request.
        requests.put(started, request[0]);
        return started;
    }

    /** Android hands the finished screen's result to the activity that started it. */
    static void handBack(Activity caller, Activity finished) throws Exception {
        assertTrue(AccountTesting.finished(finished));
        // Uses the Intent the caller started with, so the result reaches that request; finished
        // must have come from started, or the lookup gives null.
        shadowOf(caller).receiveResult(requests.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * A listener of each kind the facade tells: keeps which callback came, and its value. (The
     * facade picks the callback by the listener's type where a task code serves several; see
     * AccountInfoTold.)
     */
    static class Told implements LoginResultListener, VerifyListener, ResultListener, GetInfoListener,
            SSUIAccResultListener, GetUserProfileListener, SetUserProfileListener, LoginStatusListener, ChangeMobileListener, CheckListener {
        volatile String how;
        volatile Object value;

        /**
         * value is written before the volatile how, so once await sees how, value is already set.
         */
        private void tell(String how, Object value) {
            this.value = value;
            this.how = how;
        }

        @Override
        public void onSucess(Object result) {
            tell("success", result);
        }

        @Override
        public void onSuccess(Object result) {
            tell("success", result);
        }

        @Override
        public void onComplete(Object result) {
            tell("success", result);
        }

        @Override
        public void onLogin(String result) {
            tell("success", result);
        }

        @Override
        public void onChangeMobile(String phoneNumber) {
            tell("success", phoneNumber);
        }

        @Override
        public void onResult(boolean result) {
            tell("success", result);
        }

        @Override
        public void onError(Object error) {
            tell("error", error);
        }

        @Override
        public void onFail(Object error) {
            tell("error", error);
        }

        @Override
        public void onCancel(Object result) {
            tell("cancel", result);
        }

        @Override
        public void onLoginout(String result) {
            // Reported as cancel, unlike the other single-value callbacks.
            tell("cancel", result);
        }

        /** Waits until a callback came; which one. */
        String await() throws Exception {
            AccountFacadeTesting.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return how != null;
                }
            });
            // null if no callback came within about three seconds.
            return how;
        }
    }

    /** A Told that asked for the account (GetSSUIAccountInfoListener, chosen first by the facade). */
    static final class AccountInfoTold extends Told implements GetSSUIAccountInfoListener {
    }
}
