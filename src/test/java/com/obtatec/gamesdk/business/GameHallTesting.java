package com.obtatec.gamesdk.business;

import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.stub.GameServiceStub;

import java.util.ArrayList;
import java.util.List;

/** The player's part in the game-hall tests: signing in, and the events the screens send. */
public final class GameHallTesting {
    private GameHallTesting() {
    }

    /** The game signed the player in; the game hall logs in with that account. */
    public static void login(final String account) {
        // The store's getters reload the record on other threads and may leave it unset for a
        // moment (a race in GameAccountInfoManager); the game saves again until it is kept.
        GameServiceTesting.await(() -> {
            // Retried until the save goes through without the null pointer the race can cause.
            try {
                GameAccountInfoManager.getInstance().saveAccount(account, "Player", "token-" + account);
                return true;
            } catch (NullPointerException e) {
                return false;
            }
        });
        // The stub server answers with this profile for the account; it must be in place before
        // autoLogin.
        GameServiceStub.ACCOUNTS.put(account, "{\"uuid\":\"uuid-" + account + "\",\"uname\":\"" + account
                + "\",\"lltime\":\"0\",\"nickname\":\"Nick\",\"sex\":\"1\",\"vipLevel\":\"2\"}");
        AccountManager.autoLogin();
        // autoLogin finishes on other threads, so wait until it reports logged in.
        GameServiceTesting.await(AccountManager::isLoggedIn);
    }

    /** Records the data of each dispatch of the event. */
    public static List<Object[]> listen(int event) {
        // Nothing here unregisters the listener, so the list keeps growing for as long as the
        // event is dispatched.
        final List<Object[]> heard = new ArrayList<Object[]>();
        EventCenter.register(new EventListener() {
            @Override
            public void onEvent(int id, Object... args) {
                heard.add(args);
            }
        }, event);
        return heard;
    }
}
