package com.obtatec.gameservice.statis;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistic keys by display name, shared by everything that registers or reports them.
 */
public class StatisConfig {
    private static final Map<String, String> keyMap = new HashMap<String, String>();

    public static Map<String, String> getKeyMap() {
        return keyMap;
    }
}
