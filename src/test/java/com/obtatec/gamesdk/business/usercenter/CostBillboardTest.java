package com.obtatec.gamesdk.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.business.GameHallTesting;
import com.obtatec.gamesdk.business.usercenter.billboard.CostBillboardActivity;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.stub.StubServer;
import com.obtatec.stub.UserCentreStub;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CostBillboardTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    /**
     * The field lets close() destroy whichever screen a test built last. Every test must assign
     * it, or close() throws a NullPointerException.
     */
    private ActivityController<CostBillboardActivity> screen;

    @After
    public void close() {
        screen.destroy();
    }

    /** The player, signed in as the account, taps the billboard in the events list. */
    private CostBillboardActivity open(String account, int... spending) {
        Application app = GameServiceTesting.start();
        GameHallTesting.login(account);
        // Spending values go to the account first, then to p2 through p5. More than five values
        // overflow this array. Example: open("second", 500, 900, 300) ranks "second" with 500
        // behind p2 with 900, so it is second.
        String[] players = {account, "p2", "p3", "p4", "p5"};
        for (int i = 0; i < spending.length; i++) {
            UserCentreStub.SPENDING.put(players[i], spending[i]);
        }
        screen = Robolectric.buildActivity(CostBillboardActivity.class,
                new Intent(app, CostBillboardActivity.class).putExtra("id", 7));
        return screen.setup().get();
    }

    private static AlertDialog latestDialog() {
        GameServiceTesting.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theFirstSeesTheRanksAndClaimsThePrizeWithAnAddress() {
        CostBillboardActivity activity = open("top", 900, 500, 300, 100, 50);
        final TextView prize = (TextView) activity.findViewById(ResourceIds.IdRes.receivePrize);
        GameServiceTesting.await(() -> prize.getVisibility() == View.VISIBLE);

        // With spending of 900, 500, 300, 100 and 50, the account ranks first. The top three fill
        // the header, and ranks 4 and 5 fill the list.
        assertEquals("我的排名：第1名", text(activity, ResourceIds.IdRes.hostRanking));
        assertEquals("top", text(activity, ResourceIds.IdRes.rankFirstSpend));
        assertEquals("500", text(activity, ResourceIds.IdRes.rankSecondName));
        // The outer container and the ranking list share the content id, so the search must go
        // through userRankingContent to reach the list.
        LinearLayout list = (LinearLayout) activity.findViewById(ResourceIds.IdRes.content)
                .findViewById(ResourceIds.IdRes.userRankingContent).findViewById(ResourceIds.IdRes.content);
        assertEquals(2, list.getChildCount());
        assertEquals("4", text(list.getChildAt(0), ResourceIds.IdRes.billboardRank));
        assertEquals("p5", text(list.getChildAt(1), ResourceIds.IdRes.billboardSpend));
        assertEquals("领取奖品", prize.getText().toString());
        // The title bar stays hidden after a successful load. The failed load at the end of the
        // next test shows it.
        assertEquals(View.GONE, activity.findViewById(ResourceIds.IdRes.titleBar).getVisibility());

        prize.performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(ResourceIds.IdRes.name)).setText("Li");
        ((EditText) dialog.findViewById(ResourceIds.IdRes.tel)).setText("13800000000");
        ((EditText) dialog.findViewById(ResourceIds.IdRes.address)).setText("Road 1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        GameServiceTesting.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Road 1", UserCentreStub.CLAIMS.get("top").get("address"));
    }

    @Test
    public void theOtherPrizesAreClaimedWithoutAFormAndOnlyOnce() {
        CostBillboardActivity activity = open("second", 500, 900, 300);
        final TextView prize = (TextView) activity.findViewById(ResourceIds.IdRes.receivePrize);
        GameServiceTesting.await(() -> prize.getVisibility() == View.VISIBLE);
        assertEquals("我的排名：第2名", text(activity, ResourceIds.IdRes.hostRanking));

        prize.performClick();
        AlertDialog dialog = latestDialog();
        // Only the first place gets the address form. Other places confirm the claim in a dialog
        // without one.
        assertNull(dialog.findViewById(ResourceIds.IdRes.address));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameServiceTesting.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second claim of the same prize must fail.
        prize.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameServiceTesting.await(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPlayerBelowThirtyIsNotOnTheBillboardAndAFailedLoadShowsTheRetryBar() {
        // Thirty players spending 1000 to 1029 fill the first thirty places, so the account with
        // 10 is left off the board.
        for (int i = 0; i < 30; i++) {
            UserCentreStub.SPENDING.put("rich" + i, 1000 + i);
        }
        CostBillboardActivity activity = open("low", 10);
        GameServiceTesting.await(() -> activity.findViewById(ResourceIds.IdRes.hostViewGroup).getVisibility() == View.VISIBLE);
        assertEquals("我的排名：未上榜", text(activity, ResourceIds.IdRes.hostRanking));
        assertFalse(activity.findViewById(ResourceIds.IdRes.receivePrize).getVisibility() == View.VISIBLE);
        // The first screen is destroyed here because close() only destroys the screen built last.
        screen.destroy();

        // With the stub server stopped, the load fails. The second screen also has no "id" extra.
        StubServer.stop();
        screen = Robolectric.buildActivity(CostBillboardActivity.class);
        CostBillboardActivity failed = screen.setup().get();
        GameServiceTesting.await(() -> failed.findViewById(ResourceIds.IdRes.titleBar).getVisibility() == View.VISIBLE);
    }

    private static String text(CostBillboardActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
