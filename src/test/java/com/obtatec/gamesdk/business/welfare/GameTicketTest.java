package com.obtatec.gamesdk.business.welfare;

import static com.obtatec.gamesdk.business.welfare.WelfareTesting.list;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.open;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.row;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.tapTab;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.obtatec.gamesdk.business.GameHallTesting;
import com.obtatec.gamesdk.business.SdkHoldingActivity;
import com.obtatec.gamesdk.business.welfare.gameticket.GameTicketListView;
import com.obtatec.gamesdk.business.welfare.gameticket.GrabGameTicketListView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.stub.StubServer;
import com.obtatec.stub.WelfareStub;
import com.obtatec.test.Device;
import com.obtatec.test.RealTabHost;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GameTicketTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @Test
    public void theTabsListValidAndInvalidTicketsAndMoreTicketsOpens() throws Exception {
        GameServiceTesting.start();
        GameHallTesting.login("player");
        Activity tickets = open("com.obtatec.pay.ic.GAME_TICKETS", null);
        ListView valid = list(tickets, GameTicketListView.class);
        assertEquals(android.R.color.transparent, icon(row(valid, "10元游戏券")));
        assertEquals(ResourceIds.DrawableRes.gameTicketNearlyExpired, icon(row(valid, "5元游戏券")));
        assertEquals("10", text(row(valid, "10元游戏券"), ResourceIds.IdRes.gameTicketValue));

        row(valid, "更多游戏券").performClick();
        Activity more = Device.launchNext(SdkHoldingActivity.class);
        row(list(more, GameTicketListView.class), "通用游戏券");

        tapTab(tickets, 1);
        ListView invalid = list(tickets, GameTicketListView.class);
        assertEquals(ResourceIds.DrawableRes.gameTicketUsed, icon(row(invalid, "20元游戏券")));
        assertEquals(ResourceIds.DrawableRes.gameTicketExpired, icon(row(invalid, "2元游戏券")));
    }

    @Test
    public void aTicketIsGrabbedAndTheHeaderAndListRefresh() {
        GameServiceTesting.start();
        GameHallTesting.login("player");
        Bundle args = new Bundle();
        args.putString("source", "float");
        Activity grab = open("com.obtatec.pay.ic.GRAB_GAME_TICKET", args);
        ListView list = list(grab, GrabGameTicketListView.class);
        Button first = (Button) row(list, "首次登录券").findViewById(ResourceIds.IdRes.giftGrab);

        first.performClick();

        GameServiceTesting.await(() -> "已领取".equals(text(row(list, "首次登录券"), ResourceIds.IdRes.giftGrab)));
        assertEquals(7, WelfareStub.FIRST_OFFERS.get("f1").status);
        assertEquals("抢券成功", ShadowToast.getTextOfLatestToast());
        View day = dayCell(list, "1");
        assertEquals("第1天", text(day, ResourceIds.IdRes.grabGameTicketHeaderItemDay));
        day.findViewById(ResourceIds.IdRes.giftGrab).performClick();
        GameServiceTesting.await(() -> "已领取".equals(text(dayCell(list, "1"), ResourceIds.IdRes.giftGrab)));
        assertEquals(7, WelfareStub.DAILY_OFFERS.get("d1").status);
        assertTrue(WelfareStub.TICKETS.stream().anyMatch(t -> t.id.equals("g-d1")));
    }

    @Test
    public void aDailyTicketIsGrabbedWhenTheScreenReopensWithoutTheContinuousList() {
        GameServiceTesting.start();
        GameHallTesting.login("player");
        Bundle args = new Bundle();
        args.putString("source", "float");
        assertNotNull(dayCell(list(open("com.obtatec.pay.ic.GRAB_GAME_TICKET", args), GrabGameTicketListView.class), "3"));
        StubServer.on("/Api/Sdk_Voucher/getLoginTicketList", e -> StubServer.reply(e, 200, "{\"success\":true,\"data\":"
                + "\"{\\\"dailyTicketList\\\":[[{\\\"ticketId\\\":\\\"d1\\\",\\\"status\\\":1,\\\"value\\\":\\\"1.00\\\"}]]}\"}"));
        ListView list = list(open("com.obtatec.pay.ic.GRAB_GAME_TICKET", args), GrabGameTicketListView.class);

        dayCell(list, "1").findViewById(ResourceIds.IdRes.giftGrab).performClick();

        GameServiceTesting.await(() -> "已领取".equals(text(dayCell(list, "1"), ResourceIds.IdRes.giftGrab)));
        assertEquals(7, WelfareStub.DAILY_OFFERS.get("d1").status);
    }

    @Test
    public void aGrabWithNoLoginAsksForIt() {
        GameServiceTesting.start();
        Bundle args = new Bundle();
        args.putString("source", "float");
        Activity grab = open("com.obtatec.pay.ic.GRAB_GAME_TICKET", args);
        row(list(grab, GrabGameTicketListView.class), "首次登录券").findViewById(ResourceIds.IdRes.giftGrab).performClick();

        GameServiceTesting.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, WelfareStub.FIRST_OFFERS.get("f1").status);
    }

    private static int icon(View row) {
        return shadowOf(row.findViewById(ResourceIds.IdRes.gameTicketStatus).getBackground()).getCreatedFromResId();
    }

    /** The shown first-day cell of the header with the value (the continuous row shows first). */
    private static View dayCell(ListView list, String value) {
        return cell(row(list, "第1天"), value);
    }

    private static View cell(View view, String value) {
        if (view.getId() == ResourceIds.IdRes.eventItemDay1 && view.isShown()
                && value.equals(text(view, ResourceIds.IdRes.gameTicketValue))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
