package com.obtatec.gamesdk.business.welfare;

import static com.obtatec.gamesdk.business.welfare.WelfareTesting.clipboard;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.list;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.open;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.row;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.tapTab;
import static com.obtatec.gamesdk.business.welfare.WelfareTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obtatec.gamesdk.business.GameHallTesting;
import com.obtatec.gamesdk.business.SdkHoldingActivity;
import com.obtatec.gamesdk.business.welfare.gift.GiftListView;
import com.obtatec.gamesdk.business.welfare.gift.MyGiftListView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.stub.WelfareStub;
import com.obtatec.test.Device;
import com.obtatec.test.RealTabHost;
import com.obtatec.test.StubServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GiftTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @Test
    public void aGiftIsGrabbedFromTheListAndShowsInMyGifts() {
        GameServiceTesting.start();
        GameHallTesting.login("player");
        Activity gifts = open("amigoplay.intent.action.GIFT", null);
        ListView list = list(gifts, GiftListView.class);
        // Waits for the list to load, and also shows that the other gift is listed beside the
        // first.
        row(list, "进阶礼包");
        View row = row(list, "新手礼包");
        assertEquals("剩余99%", text(row, ResourceIds.IdRes.giftRemainderText));

        row.findViewById(ResourceIds.IdRes.giftGrab).performClick();

        GameServiceTesting.await(() -> "已领取".equals(text(row(list, "新手礼包"), ResourceIds.IdRes.giftGrab)));
        // The stub's count drops by one per grab, from 100 (as asserted in
        // aGrabNeedsTheLoginAndTheNetwork) to 99.
        assertEquals(99, WelfareStub.GIFTS.get("101").remain);
        Button grabbed = (Button) row(list, "新手礼包").findViewById(ResourceIds.IdRes.giftGrab);
        // A grabbed button stays clickable: the second tap copies the key instead of grabbing
        // again.
        assertTrue(grabbed.isClickable());
        grabbed.performClick();
        // The copy is synchronous, but the toast is awaited.
        assertEquals("KEY-101-1", clipboard());
        GameServiceTesting.await(() -> "已复制 KEY-101-1".equals(ShadowToast.getTextOfLatestToast()));

        // Tab 1 lists the player's own gifts with their keys.
        tapTab(gifts, 1);
        View mine = row(list(gifts, MyGiftListView.class), "新手礼包");
        assertEquals("KEY-101-1", text(mine, ResourceIds.IdRes.giftItemActivateKey));
    }

    @Test
    public void theDetailOfTheOtherGiftGrabsItsKey() throws Exception {
        GameServiceTesting.start();
        GameHallTesting.login("player");
        Activity gifts = open("amigoplay.intent.action.GIFT", null);
        ListView list = list(gifts, GiftListView.class);
        View row = row(list, "进阶礼包");
        // Passes the position and id the row's place in the list gives, as a real tap on the item
        // would.
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        Activity detail = Device.launchNext(SdkHoldingActivity.class);
        Button grab = (Button) detail.findViewById(ResourceIds.IdRes.giftGrab);
        // The detail screen loads its gift asynchronously; the button is usable only once it both
        // shows and carries the grab label.
        GameServiceTesting.await(() -> "领取".equals(grab.getText().toString()) && grab.isShown());

        grab.performClick();
        // Lets delayed work of the grab on the main looper run, up to 500 ms, before polling for
        // the key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        GameServiceTesting.await(() -> "KEY-102-1".equals(text(detail.findViewById(ResourceIds.IdRes.giftActivation),
                ResourceIds.IdRes.activationKey)));
        assertEquals(49, WelfareStub.GIFTS.get("102").remain);
        assertEquals("已领取", grab.getText().toString());
        detail.findViewById(ResourceIds.IdRes.activationKeyCopy).performClick();
        assertEquals("KEY-102-1", clipboard());
    }

    @Test
    public void aGrabNeedsTheLoginAndTheNetwork() {
        GameServiceTesting.start();
        Activity gifts = open("amigoplay.intent.action.GIFT", null);
        View row = row(list(gifts, GiftListView.class), "新手礼包");
        Button grab = (Button) row.findViewById(ResourceIds.IdRes.giftGrab);

        grab.performClick();
        GameServiceTesting.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // Still not logged in here. That the second tap gets the network toast and not the login
        // one means the network is checked before the login.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        grab.performClick();
        GameServiceTesting.await(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重试", grab.getText().toString());
        // A failed grab changes nothing on the server: the count stays 100 and no key is assigned.
        assertEquals(100, WelfareStub.GIFTS.get("101").remain);
        assertNull(WelfareStub.GIFTS.get("101").key);
    }
}
