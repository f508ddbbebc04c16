/*
 * Listens for event codes and turns each recognized code into one action: auto login, fetching
 * lottery info, ending a lottery countdown, checking for a game hall update, rebroadcasting the
 * unread bundle as event 40, starting the message and ticket unread requests on the pool, or
 * starting the silent download. Codes that match no branch are ignored.
 */
package com.obtatec.gamesdk.business.receiver;

import com.obtatec.gamesdk.business.message.MessageBadge;
import com.obtatec.gamesdk.business.message.MessageUnreadRequest;
import com.obtatec.gamesdk.business.message.TicketUnreadRequest;
import com.obtatec.gamesdk.business.welfare.lottery.LotteryDrawManager;
import com.obtatec.gameservice.download.SilentDownloadManager;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.DownloadStatusUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

/**
 * 消息派发器
 */
public class MessageDispatcher implements EventListener {
  @Override
  public void onEvent(int eventCode, Object... data) {
    if (34 == eventCode) {
      AccountManager.autoLogin();
    } else if (35 == eventCode) {
      LotteryDrawManager.getInstance().fetchLotteryInfo();
    } else if (36 == eventCode) {
      // Code 36 needs an id in the first data slot; with no data nothing happens, and
      // String.valueOf turns a null id into the text null.
      if (data.length > 0) {
        Object id = data[0];
        LotteryDrawManager.getInstance().onCountDownEnd(String.valueOf(id));
      }
    } else if (37 == eventCode) {
      DownloadStatusUtils.checkGameHallUpdate();
    } else if (16 == eventCode) {
        EventCenter.dispatch(40, new Object[]{MessageBadge.buildUnreadBundle()});
    } else if (17 == eventCode) {
        ThreadPoolUtils.execute2(new MessageUnreadRequest());
        ThreadPoolUtils.execute2(new TicketUnreadRequest());
    } else if (19 == eventCode) {
        SilentDownloadManager.getInstance().startSilentDownload();
    }
  }
}
