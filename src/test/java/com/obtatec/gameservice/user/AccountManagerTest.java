package com.obtatec.gameservice.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private final EventListener listener = (id, args) -> events.add(id);

    @Before
    public void setUp() {
        GameServiceTesting.start();
        EventCenter.register(listener, new int[] {1, 11});
        // What the game's sign-in leaves: the account, its name and token.
        GameAccountInfoManager.getInstance().saveAccount("player1", "uuid-1", "tok-1");
    }

    @After
    public void tearDown() {
        EventCenter.unregister(listener);
    }

    @Test
    public void theGameHallLogsInWithTheGamesAccountAndGetsItsTokens() {
        GameServiceStub.ACCOUNTS.put("player1", "{\"uuid\":\"uuid-1\",\"uname\":\"player1\",\"lltime\":\"1\","
                + "\"nickname\":\"Nick\",\"sex\":\"1\",\"favorType\":\"rpg\",\"vipLevel\":\"3\",\"avatar\":\"\"}");

        EventCenter.dispatch(34);

        GameServiceTesting.await(() -> events.contains(1));
        assertEquals("player1", AccountManager.getAccountUid());
        assertEquals("uuid-1", AccountManager.getToken());
        assertEquals("Nick", AccountManager.getNickName());
        assertEquals("3", AccountManager.getVipLevel());
        GameServiceTesting.await(() -> "forum-player1".equals(AccountManager.getForumToken()));
    }

    @Test
    public void aRefusedLoginLeavesTheGameHallLoggedOut() {
        EventCenter.dispatch(34);

        GameServiceTesting.await(() -> events.contains(11));
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void anExpiredReplyLogsTheGameHallOut() {
        AccountManager.setLoginStatus(true, false);

        assertEquals(true, AccountManager.isDataExpired("{\"code\":\"0\"}"));
        assertFalse(AccountManager.isLoggedIn());
        assertFalse(AccountManager.isDataExpired("{\"code\":\"1\"}"));
    }
}
