package com.obnerel.commonsurport.support;

import android.content.Context;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;

/**
 * Starts the game service for the game the SDK was initialised with: the context holder and
 * statistics, then its services and the unified payment.
 */
public class SdkMng {

    public void init(Context context) {
        CommonApplication application = CommonApplication.getInstance();
        application.init(context, GnCommonConfig.sAppId, GameUtils.getSdkType());
        String gameName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        application.initServices(AppConfig.getGameId(), gameName, GameUtils.getChannelId(), GnCommonConfig.sAppId);
        application.initPayment(GnEType.GAME, GnCommonConfig.sAppId);
    }
}
