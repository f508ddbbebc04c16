package com.obtatec.gamesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obnerel.commonsurport.support.SdkMng;
import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.receiver.GameReceiver;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.stub.GameHallStub;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GameSdkManagerTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @Test
    public void theGamesStartInitsTheGameHallAndItsReceivers() {
        Application app = GameServiceTesting.start();

        assertSame(app, GameSdkManager.getInstance().getContext());
        int gameReceivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof GameReceiver) {
                gameReceivers++;
                assertTrue(wrapper.intentFilter.hasAction(Intent.ACTION_MEDIA_MOUNTED)
                        || wrapper.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)
                        || wrapper.intentFilter.hasAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        assertEquals(3, gameReceivers);
        Intent hallInstalled = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:gn.com.android.gamehall"));
        assertTrue(shadowOf(app).getReceiversForIntent(hallInstalled).stream().anyMatch(r -> r instanceof GameReceiver));
    }

    @Test
    public void aSecondStartInTheSameProcessRegistersNoFurtherReceivers() {
        Application app = GameServiceTesting.start();

        new SdkMng().init(app); // the floating window service created again

        assertEquals(3, shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof GameReceiver).count());
    }

    @Test
    public void tappingTheDownloadNotificationOpensTheDownloadsPage() {
        Application app = GameServiceTesting.start();

        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_NOTIFICATION_CLICKED));

        GameServiceTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS,
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutADownloadsAppTheTapShowsAToast() {
        Application app = GameServiceTesting.start();
        shadowOf(app).checkActivities(true);
        CommonApplication.getInstance().addActivity(Robolectric.buildActivity(Activity.class).setup().get());

        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_NOTIFICATION_CLICKED));

        GameServiceTesting.await(() -> "未找到下载管理器".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnreadRefreshSendsTheCountsOnAsOneBundle() {
        GameServiceTesting.start();
        GameHallStub.ANSWERS.put("/Api/Sdk_Message/unreadCount", "{\"success\":true,\"count\":3}");
        GameHallStub.ANSWERS.put("/Api/Sdk_Voucher/unreadCount", "{\"success\":true,\"count\":2}");
        final AtomicReference<Bundle> sent = new AtomicReference<Bundle>();
        EventCenter.register(new EventListener() {
            @Override
            public void onEvent(int eventId, Object... args) {
                sent.set((Bundle) args[0]);
            }
        }, 40);

        EventCenter.dispatch(17);

        GameServiceTesting.await(() -> sent.get() != null && sent.get().getInt("unreadMessage") == 3
                && sent.get().getInt("unreadTicket") == 2);
    }
}
