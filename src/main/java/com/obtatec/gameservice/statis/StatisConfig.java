package com.obtatec.gameservice.statis;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics display names and their short keys, shared by everything that registers or
 * reports them.
 */
public final class StatisConfig {
    private static final Map<String, String> KEY_MAP = new HashMap<String, String>();

    public static Map<String, String> getKeyMap() {
        return KEY_MAP;
    }
}
