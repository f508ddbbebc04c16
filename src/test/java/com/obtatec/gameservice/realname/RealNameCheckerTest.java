package com.obtatec.gameservice.realname;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RealNameCheckerTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    /**
     * Callbacks may arrive on another thread; a blocking queue lets the test wait for each one in
     * turn.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final RealNameChecker.RealNameCallback callback = new RealNameChecker.RealNameCallback() {
        public void onPassed() {
            answers.add("passed");
        }
        public void onError(String message) {
            answers.add(message);
        }
        public void onError(int errorCode) {
            answers.add(String.valueOf(errorCode));
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = GameServiceTesting.start();
    }

    private String answer() throws InterruptedException {
        // Returns null after 10 seconds without an answer, which then fails the comparison.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private void signIn(String account) {
        // Saving the account makes it the current one, so the checker asks the stub about this
        // player.
        GameAccountInfoManager.getInstance().saveAccount(account, account + "-uuid", "t");
    }

    @Test
    public void aVerifiedPlayerPassesAndAnUnverifiedOneIsStopped() throws Exception {
        // A value of 1 passes; 0 is answered with error code 10004.
        GameServiceStub.REAL_NAME_PASSED.put("adult", 1);
        GameServiceStub.REAL_NAME_PASSED.put("unverified", 0);

        signIn("adult");
        RealNameChecker.checkRealName(app, callback);
        assertEquals("passed", answer());

        signIn("unverified");
        RealNameChecker.checkRealName(app, callback);
        assertEquals("10004", answer());
    }

    @Test
    public void aMinorIsLimitedByPlayTimeAndByTheBannedHours() throws Exception {
        signIn("minor");
        // {0, 1} is answered with 10002 and {1, 0} with 10001.
        GameServiceStub.LOGIN_LIMITS.put("minor", new int[] {0, 1});
        RealNameChecker.checkLoginLimit(app, callback);
        assertEquals("10002", answer());

        GameServiceStub.LOGIN_LIMITS.put("minor", new int[] {1, 0});
        RealNameChecker.checkLoginLimit(app, callback);
        assertEquals("10001", answer());

        // With the minor limit switched off the check passes, even though the stored limits are
        // still {1, 0}.
        GameServiceStub.minorLimitOn = false;
        RealNameChecker.checkLoginLimit(app, callback);
        assertEquals("passed", answer());
    }
}
