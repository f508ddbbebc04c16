package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that the game started the SDK's services, with the game's identity.
 */
public final class StatHelper {

    public static void report(String gameNo, String gameName, String channel, String appId) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("gameNo", gameNo);
        values.put("gameName", gameName);
        values.put("channel", channel);
        values.put("appId", appId);
        // The category and event labels are fixed strings, so changing them reports under a
        // different event. Null arguments are stored as null values, which HashMap accepts.
        StatReporter.getInstance().report("SDK接入", "初始化SDK", values);
    }
}
