package com.obtatec.gameservice.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.example.ExampleGame;
import com.obtatec.gamesdk.floatwindow.FloatWindowTesting;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J8: the game's sign-in through the wallet logs the game hall in with that account. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private final EventListener listener = (id, args) -> events.add(id);

    @After
    public void settle() throws InterruptedException {
        // Lets float window work from this test finish so it does not spill into the next one.
        FloatWindowTesting.settle();
    }

    /** A game start (a new process) where the wallet signs in the account. */
    private void startAndSignIn(String user, String userId) throws InterruptedException {
        // Cleared for each start, so each assertion sees only that start's outcome.
        events.clear();
        ActivityController<ExampleGame> game = FloatWindowTesting.startGame();
        // Event 1 marks a signed-in game hall and 11 a refused account. Registering the same
        // listener again on the second start still gives one delivery per dispatch.
        EventCenter.register(listener, new int[] {1, 11});
        WalletApp.user = user;
        WalletApp.userId = userId;
        FloatWindowTesting.login(game);
        assertTrue(FloatWindowTesting.waitFor(() -> {
            // Each poll advances the float window's pending work, since the sign-in only completes
            // as that work runs.
            FloatWindowTesting.tick();
            return events.contains(1) || events.contains(11);
        }));
    }

    @Test
    public void theGameHallLogsInWithTheGamesAccountAndANextStartWithTheNextOne() throws Exception {
        // Accounts are keyed by user name. "stranger" has no entry, so the portal refuses it.
        GameServiceStub.ACCOUNTS.put("player1", "{\"uuid\":\"10001\",\"uname\":\"player1\",\"lltime\":\"1\","
                + "\"nickname\":\"Nick\",\"sex\":\"1\",\"favorType\":\"rpg\",\"vipLevel\":\"3\",\"avatar\":\"\"}");
        GameServiceStub.ACCOUNTS.put("player2", "{\"uuid\":\"20002\",\"uname\":\"player2\",\"lltime\":\"1\","
                + "\"nickname\":\"Two\",\"sex\":\"1\"}");
        startAndSignIn("player1", "10001");

        assertEquals("[1]", events.toString());
        assertEquals("player1", AccountManager.getAccountUid());
        // The token is the account's uuid, 10001.
        assertEquals("10001", AccountManager.getToken());
        assertEquals("Nick", AccountManager.getNickName());
        assertEquals("3", AccountManager.getVipLevel());
        // The forum token arrives later than the sign-in event, so it is polled for.
        assertTrue(FloatWindowTesting.waitFor(() -> "forum-player1".equals(AccountManager.getForumToken())));

        // The next start, the wallet signs in another account.
        startAndSignIn("player2", "20002");
        assertEquals("[1]", events.toString());
        assertEquals("player2", AccountManager.getAccountUid());
        assertEquals("Two", AccountManager.getNickName());
    }

    @Test
    public void anAccountThePortalRefusesLeavesTheGameHallLoggedOut() throws Exception {
        startAndSignIn("stranger", "30003");

        assertEquals("[11]", events.toString());
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void anExpiredReplyLogsTheGameHallOut() throws Exception {
        startAndSignIn("player1", "10001");
        assertTrue(AccountManager.isLoggedIn());

        // A reply with code "0" counts as expired and logs the game hall out; code "1" does not.
        assertEquals(true, AccountManager.isDataExpired("{\"code\":\"0\"}"));
        assertFalse(AccountManager.isLoggedIn());
        assertFalse(AccountManager.isDataExpired("{\"code\":\"1\"}"));
    }
}
