package com.obtatec.gameservice.data;

import com.obtatec.gamesdk.business.wallet.MoneyInfoManager;
import com.obtatec.gameservice.event.EventCenter;

/**
 * Fetches what the game hall shows first when it opens: the unread counts (event 17 runs their
 * requests) and the A-coin balance.
 */
public class DataPreloader {
    public static void preload() {
        EventCenter.dispatch(17);
        MoneyInfoManager.fetchWalletInfo();
    }
}
