package com.obtatec.gamesdk.floatwindow.unread;

import android.os.Bundle;

import com.obtatec.gamesdk.floatwindow.hint.HintState;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

/**
 * The unread-message badge of the floating icon. The game hall answers event 17 (request the
 * unread counts) and event 16 (hand them on as a Bundle in event 40, which restoreState takes);
 * any unread count puts the icon in hint mode, and event 30 redraws it.
 */
public class UnreadManager {
    private static final long POLL_INTERVAL = 60 * 1000L;

    private static Runnable sPoll = new Runnable() {
        @Override
        public void run() {
            refreshUnread();
            FloatingWindowService.postDelayed(sPoll, POLL_INTERVAL);
        }
    };

    public static void startUnreadMessage() {
        stopUnreadMessage();
        FloatingWindowService.post(sPoll);
    }

    public static void stopUnreadMessage() {
        FloatingWindowService.removeCallbacks(sPoll);
    }

    public static void refreshUnread() {
        EventCenter.dispatch(17);
    }

    public static void saveFloatIconState() {
        EventCenter.dispatch(16);
    }

    public static void markMessageRead() {
        setHintMode(false);
    }

    private static void setHintMode(boolean hintMode) {
        if (HintState.isHintMode() != hintMode) {
            HintState.setHintMode(hintMode);
            EventCenter.dispatch(30);
        }
    }

    public static class Companion {
        public static void restoreState(Bundle state) {
            boolean unread = false;
            for (String key : state.keySet()) {
                Object count = state.get(key);
                if (count instanceof Integer && (Integer) count > 0) {
                    unread = true;
                }
            }
            setHintMode(unread);
        }
    }
}
