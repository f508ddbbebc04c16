/*
 * Receives integer event codes and routes each recognised code to one action: setting the
 * game-hall login flag and fetching supervise config, forwarding lottery data as events 32 and 33
 * with stat reports, restoring unread state from a Bundle, or starting, stopping or saving
 * unread-message state. Any other code is ignored.
 */
package com.obtatec.gamesdk.floatwindow.event;

import android.os.Bundle;

import com.obtatec.gamesdk.floatwindow.supervise.SuperviseManager;
import com.obtatec.gamesdk.floatwindow.unread.UnreadManager;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

public class GameEventHandler implements EventListener {

    @Override
    public void onEvent(int eventCode, Object... data) {
        if (1 == eventCode) {
            handleLoginHall();
        } else if (38 == eventCode) {
            handleLottery(data);
        } else if (39 == eventCode) {
            handleLotteryChance(data);
        } else if (40 == eventCode) {
            handleBundle(data);
        } else if (41 == eventCode) {
            UnreadManager.startUnreadMessage();
        } else if (42 == eventCode) {
            UnreadManager.stopUnreadMessage();
        } else if (43 == eventCode) {
            UnreadManager.saveFloatIconState();
        }
    }

    private void handleLoginHall() {
        FloatingWindowService.setLoginGameHall(true);
        // The login flag is set before event 35 is dispatched and before the config fetch starts.
        EventCenter.dispatch(35);
        SuperviseManager.getInstance().fetchConfig();
    }

    /**
     * 当前游戏有倒计时抽奖活动
     */
    private void handleLottery(Object... data) {
        // A null or empty payload means nothing is reported or dispatched. Otherwise only the
        // first element is forwarded as the payload of event 32.
        if (data != null && data.length > 0) {
            StatReporter.getInstance().report("抽奖", "当前游戏有倒计时抽奖活动");
            EventCenter.dispatch(32, data[0]);
        }
    }

    /**
     * 是否获取到抽奖机会
     */
    private void handleLotteryChance(Object... data) {
        // Defaults to false when no payload arrives, so event 33 is still dispatched and the
        // no-chance report is made.
        boolean enable = false;
        if (data != null && data.length > 0) {
            enable = (Boolean) data[0];
        }
        EventCenter.dispatch(33, enable);
        if (enable) {
            StatReporter.getInstance().report("抽奖", "获取到抽奖机会");
        } else {
            StatReporter.getInstance().report("抽奖", "没有获取到抽奖机会");
        }
    }

    private void handleBundle(Object... data) {
        // A null or empty payload is ignored. Otherwise the first element must be a Bundle, or the
        // cast throws ClassCastException.
        if (data == null || data.length == 0) {
            return;
        }
        Bundle bundle = (Bundle) data[0];
        UnreadManager.Companion.restoreState(bundle);
    }
}
