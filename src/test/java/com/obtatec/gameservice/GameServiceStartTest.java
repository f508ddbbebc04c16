package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;
import com.zaltavia.statistics.ZaltaViaAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameServiceStartTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @Test
    public void theGamesStartSetsTheHolderTheStatisticsAndTheServices() {
        Application app = GameServiceTesting.start();

        assertSame(app, CommonApplication.getInstance().getContext());
        assertEquals(GameServiceTesting.APP_ID, ZaltaViaAgent.getAppID());
        // The game id is set later than start returns, so it is awaited instead of asserted.
        GameServiceTesting.await(() -> GameServiceStub.EXAMPLE_GAME_ID.equals(AppConfig.getGameId()));
    }

    @Test
    public void anAppIdOfAnotherGameIsToldToTheDeveloper() {
        // The stub ties APP_ID to another package than this app's, so the package check fails.
        GameServiceStub.GAMES.put(GameServiceTesting.APP_ID, new String[] {"com.other.game", "7"});
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameServiceTesting.start();
        CommonApplication.getInstance().addActivity(game);

        GameServiceTesting.await(() -> ShadowToast.showedToast("ApiKey error, please recheck"));
    }

    @Test
    public void chargingStartsTheSdkWhenNothingStartedIt() {
        // Clearing the holder's context makes the SDK look as if nothing had started it.
        ReflectionHelpers.setField(CommonApplication.getInstance(), "context", null);
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));

        // A start by charging gives the agent "YOUR_APP_KEY" as its app id, not APP_ID.
        GameServiceTesting.await(() -> "YOUR_APP_KEY".equals(ZaltaViaAgent.getAppID()));
        assertSame(app, CommonApplication.getInstance().getContext());
    }

    @Test
    public void chargingLeavesAStartedSdkAlone() {
        GameServiceTesting.start();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // await idles the main looper before its first check, so a condition already true delivers
        // the broadcast once and returns.
        GameServiceTesting.await(() -> true);

        assertEquals(GameServiceTesting.APP_ID, ZaltaViaAgent.getAppID());
    }
}
