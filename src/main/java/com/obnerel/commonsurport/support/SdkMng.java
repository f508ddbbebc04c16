package com.obnerel.commonsurport.support;

import android.content.Context;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gsp.common.GnCommonConfig;

/**
 * Starts the game service for the game the SDK was initialised with, through the game hall's
 * GameSdkManager: the context holder, statistics and game-hall parts, then its services and the
 * unified payment.
 */
public class SdkMng {

    public void init(Context context) {
        GameSdkManager manager = GameSdkManager.getInstance();
        manager.initSdk(context, GnCommonConfig.sAppId);
        String gameName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        manager.sendStatistics(gameName, GnCommonConfig.sAppId, AppConfig.getGameId(), GameUtils.getChannelId());
    }
}
