package com.obtatec.gamesdk.business.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtatec.gamesdk.business.usercenter.daily_sign.DailySignActivity;
import com.obtatec.gamesdk.business.usercenter.daily_sign.FlowLabelsView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.stub.GameHallStub;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DailySignTest {
    /**
     * The stub prize page has two prizes, a sign count of "3" and a sign status of "1". From it
     * the screen shows 4 in dailySignCurrentDate before any sign-in, and both tests wait for that
     * value.
     */
    private static final String PRIZES = "{\"success\":true,\"data\":{\"list\":["
            + "{\"prizeNo\":1,\"title\":\"coins\",\"status\":\"1\",\"prizeType\":\"gift\"},"
            + "{\"prizeNo\":2,\"title\":\"ticket\",\"status\":\"1\",\"prizeType\":\"ticket\"}],"
            + "\"currentPrize\":\"today: coins\",\"signCount\":\"3\",\"nextPrize\":\"next: ticket\","
            + "\"activityTips\":\"sign daily\",\"signStatus\":\"1\"}}";

    @Rule
    public StubServerRule stubs = new StubServerRule();

    private ActivityController<DailySignActivity> screen;

    @After
    public void close() {
        screen.destroy();
    }

    /**
     * The controller is stored so close() can destroy it, so every test must open its screen
     * through here.
     */
    private DailySignActivity show(ActivityController<DailySignActivity> controller) {
        screen = controller;
        return controller.setup().get();
    }

    @Test
    public void thePlayerSeesThePrizesAndSignsIn() {
        Application app = GameServiceTesting.start();
        GameHallStub.ANSWERS.put("/api/Sdk_Webcheckin/getMine", PRIZES);
        // The check-in answer gives the new count "4" and marks prize 2 as achieved.
        GameHallStub.ANSWERS.put("/api/Sdk_Webcheckin/checkin",
                "{\"success\":true,\"data\":{\"signCount\":\"4\",\"nextPrize\":\"next: ticket\",\"achievePrizeNo\":2}}");
        final DailySignActivity activity = show(Robolectric.buildActivity(DailySignActivity.class,
                new Intent(app, DailySignActivity.class)));
        final TextView sign = (TextView) activity.findViewById(ResourceIds.IdRes.sign);

        GameServiceTesting.await(() -> ((FlowLabelsView) activity.findViewById(ResourceIds.IdRes.giftContent))
                .getChildCount() == 2);
        assertEquals("4", text(activity, ResourceIds.IdRes.dailySignCurrentDate));
        assertEquals("立即签到", sign.getText().toString());

        sign.performClick();

        GameServiceTesting.await(() -> "今日已签到".equals(sign.getText().toString()));
        // The check-in post must carry the id of the game the service was started with.
        assertEquals(GameServiceStub.EXAMPLE_GAME_ID, GameHallStub.POSTED.get("/api/Sdk_Webcheckin/checkin").get("gameId"));
        assertEquals(View.GONE, activity.findViewById(ResourceIds.IdRes.titleBar).getVisibility());
    }

    @Test
    public void aFailedSignLeavesTheButtonToTryAgain() {
        GameServiceTesting.start();
        // Only the prize page is stubbed here. Leaving the check-in unanswered is what makes the
        // sign-in fail.
        GameHallStub.ANSWERS.put("/api/Sdk_Webcheckin/getMine", PRIZES);
        final DailySignActivity activity = show(Robolectric.buildActivity(DailySignActivity.class));
        final TextView sign = (TextView) activity.findViewById(ResourceIds.IdRes.sign);
        GameServiceTesting.await(() -> "4".equals(text(activity, ResourceIds.IdRes.dailySignCurrentDate)));

        sign.performClick();

        GameServiceTesting.await(() -> "重试".equals(sign.getText().toString()));
    }

    @Test
    public void aPageWithNoPrizesShowsTheNoDataView() {
        GameServiceTesting.start();
        // An empty prize list shows both the no-data view and the title bar.
        GameHallStub.ANSWERS.put("/api/Sdk_Webcheckin/getMine", "{\"success\":true,\"data\":{\"list\":[]}}");
        final DailySignActivity activity = show(Robolectric.buildActivity(DailySignActivity.class));

        GameServiceTesting.await(() -> activity.findViewById(ResourceIds.IdRes.titleBar).getVisibility() == View.VISIBLE
                && activity.findViewById(ResourceIds.IdRes.noData).getVisibility() == View.VISIBLE);
    }

    private static String text(DailySignActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
