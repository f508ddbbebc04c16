package com.obtatec.gamesdk.business.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obtatec.gamesdk.business.GameHallTesting;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.stub.GameHallStub;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LotteryDrawTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @Test
    public void aCountdownIsFetchedAndItsEndEarnsAChance() {
        GameServiceTesting.start();
        // The countdown request posts the game id (checked below), so the config must have loaded
        // first.
        GameServiceTesting.await(() -> GameServiceStub.EXAMPLE_GAME_ID.equals(com.obtatec.gameservice.gameinfo.AppConfig.getGameId()));
        GameHallTesting.login("player");
        // The data field is a JSON string inside the JSON answer, hence the double escaping.
        GameHallStub.ANSWERS.put("/api/sdk_prize/countdown",
                "{\"success\":true,\"data\":\"{\\\"countDownEventInfo\\\":{\\\"id\\\":\\\"7\\\",\\\"time\\\":60}}\"}");
        GameHallStub.ANSWERS.put("/api/sdk_prize/countdownend",
                "{\"success\":true,\"data\":\"{\\\"receiveLotteryDrawChance\\\":true}\"}");
        // Listeners are registered before the dispatch so no event is missed; each entry holds one
        // event's arguments.
        List<Object[]> countdowns = GameHallTesting.listen(32);
        List<Object[]> chances = GameHallTesting.listen(33);

        // Event 35 triggers the countdown request, and its answer's countdownEventInfo arrives as
        // a JSONObject on event 32.
        EventCenter.dispatch(35);
        GameServiceTesting.await(() -> countdowns.size() > 0);
        assertEquals("7", ((JSONObject) countdowns.get(0)[0]).optString("id"));
        assertEquals(GameServiceStub.EXAMPLE_GAME_ID, GameHallStub.POSTED.get("/api/sdk_prize/countdown").get("gameId"));

        // Event 36 carries the countdown id; the id is posted to countdownend and the answer's
        // flag arrives on event 33.
        EventCenter.dispatch(36, "7");
        GameServiceTesting.await(() -> chances.size() > 0);
        assertEquals(Boolean.TRUE, chances.get(0)[0]);
        assertEquals("7", GameHallStub.POSTED.get("/api/sdk_prize/countdownend").get("id"));
    }

    @Test
    public void withoutTheGameHallLoginTheCountdownEndsWithNoChance() {
        GameServiceTesting.start();
        List<Object[]> chances = GameHallTesting.listen(33);

        // With no game hall login, event 36 still answers, with FALSE, and nothing is posted.
        EventCenter.dispatch(36, "7");

        GameServiceTesting.await(() -> chances.size() > 0);
        assertEquals(Boolean.FALSE, chances.get(0)[0]);
        assertNull(GameHallStub.POSTED.get("/api/sdk_prize/countdownend"));
    }

    @Test
    public void aFailedAnswerEndsTheCountdownWithNoChance() {
        GameServiceTesting.start();
        GameHallTesting.login("player");
        List<Object[]> chances = GameHallTesting.listen(33);

        // No countdownend answer is put into ANSWERS in this test, and the chance still comes back
        // FALSE.
        EventCenter.dispatch(36, "7");

        GameServiceTesting.await(() -> chances.size() > 0);
        assertFalse((Boolean) chances.get(0)[0]);
    }
}
