package com.obtatec.gamesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obtatec.example.ExampleGame;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.stub.FloatWindowStub;
import com.obtatec.stub.GameHallStub;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.stub.WalletApp;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The game's login starts the login-time flow: upload, real-name check, welfare guide, login tickets and unread counts; a second login runs it again. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static final String UNREAD = "/Api/Sdk_Message/unreadCount";

    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    @Test
    public void theLoginUploadsChecksRealNameKeepsTheWelfareGuideAndShowsTheTickets() throws Exception {
        FloatWindowStub.tickets = "[{\"ticket\":\"T1\"},{\"ticket\":\"T2\"},{\"ticket\":\"\"}]";
        FloatWindowStub.welfareItems = "[{\"type\":\"gift\"}]";
        FloatWindowTesting.startFloat();
        Context app = RuntimeEnvironment.getApplication();

        assertTrue(FloatWindowTesting.waitFor(() -> FloatWindowStub.REQUESTS.containsKey("/Api/Sdk_Wealguide/index")));
        Map<String, String> upload = FloatWindowStub.REQUESTS.get("/Api/Unionlogin/Unionlogin").get(0);
        assertEquals(ExampleGame.API_KEY, upload.get("apiKey"));
        assertEquals("player1", upload.get("uname"));
        Map<String, String> realnameCheck = FloatWindowStub.REQUESTS.get("/Api/User/realnameCheck").get(0);
        assertEquals(app.getPackageName(), realnameCheck.get("gamePackage"));
        assertEquals("player1", realnameCheck.get("account"));
        assertTrue(FloatWindowTesting.waitFor(() -> app.getSharedPreferences("gamesdk_ui", Context.MODE_PRIVATE)
                .getString("http://gamecenter.example/Api/Sdk_Wealguide/index", "").contains("@{")));

        // The tickets are asked for five seconds after the login.
        assertTrue(FloatWindowTesting.waitFor(() -> ticketTip() != null));
        assertEquals("login", FloatWindowStub.REQUESTS.get("/api/sdk_ad/ticket").get(0).get("type"));
        assertEquals("您获得了2张游戏券", ticketTip().getText().toString());

        View icon = FloatWindowTesting.floatWindow().getChildAt(1);
        long down = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ticketTip());
        FloatWindowTesting.tick();
        assertEquals(null, ticketTip());
    }

    @Test
    public void aSecondLoginLogsTheHallInWithThatAccountAndEachLoginAsksItsUnreadCounts() throws Exception {
        ActivityController<ExampleGame> game = FloatWindowTesting.startGame();
        // The game service knows the example game from the start.
        assertTrue(FloatWindowTesting.waitFor(() -> GameServiceStub.EXAMPLE_GAME_ID.equals(AppConfig.getGameId())));
        FloatWindowTesting.login(game);
        assertTrue(FloatWindowTesting.waitFor(() -> {
            FloatWindowTesting.tick();
            return GameHallStub.POSTED.containsKey(UNREAD);
        }));
        assertEquals("player1", GameHallStub.POSTED.get(UNREAD).get("uname"));
        assertEquals(GameServiceStub.EXAMPLE_GAME_ID, GameHallStub.POSTED.get(UNREAD).get("gameId"));
        assertTrue(FloatWindowTesting.waitFor(() -> "player1".equals(AccountManager.getAccountUid()) && AccountManager.isLoggedIn()));

        GameServiceStub.ACCOUNTS.put("player2", "{\"uuid\":\"10002\",\"uname\":\"player2\",\"lltime\":\"0\","
                + "\"nickname\":\"Player Two\",\"sex\":\"1\",\"vipLevel\":\"1\"}");
        WalletApp.user = "player2";
        WalletApp.userId = "10002";
        GameHallStub.POSTED.clear();
        FloatWindowTesting.login(game);

        assertTrue(FloatWindowTesting.waitFor(() -> "Player Two".equals(AccountManager.getNickName())));
        assertEquals("player2", AccountManager.getAccountUid());
        assertTrue(FloatWindowTesting.waitFor(() -> GameHallStub.POSTED.containsKey(UNREAD)));
        assertEquals("player2", GameHallStub.POSTED.get(UNREAD).get("uname"));
    }

    @Test
    public void noTicketsNoTip() throws Exception {
        FloatWindowTesting.startFloat();
        assertTrue(FloatWindowTesting.waitFor(() -> FloatWindowStub.REQUESTS.containsKey("/api/sdk_ad/ticket")));
        FloatWindowTesting.tick();
        assertFalse(ticketTip() != null);
    }

    private static TextView ticketTip() {
        for (View view : FloatWindowTesting.windows()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().contains("游戏券")) {
                return (TextView) view;
            }
        }
        return null;
    }
}
