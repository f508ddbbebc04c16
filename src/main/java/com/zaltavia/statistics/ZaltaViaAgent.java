package com.zaltavia.statistics;

import android.content.Context;

/**
 * 统计SDK对外接口
 */
public final class ZaltaViaAgent {

    private static Context context;
    private static String appId = "";
    private static String channelId = "";
    private static long continueSessionMillis = 30000;

    private ZaltaViaAgent() {
    }

    public static synchronized void init(Context ctx, String appID, String channelID) {
        context = ctx.getApplicationContext();
        appId = appID;
        channelId = channelID;
    }

    public static void setContinueSessionMillis(long millis) {
        continueSessionMillis = millis;
    }

    public static String getAppID() {
        return appId;
    }

    public static String getChannelID() {
        return channelId;
    }
}
