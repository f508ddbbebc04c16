package com.obtatec.gameservice.stat;

import com.obtatec.gameservice.CommonApplication;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports the game service's user actions to the statistics agent as custom events: the
 * category is the event, the action its label, with optional values.
 */
public final class StatReporter {
    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void report(String category, String action) {
        report(category, action, Collections.<String, Object>emptyMap());
    }

    public void report(String category, String action, String key, String value) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put(key, value);
        report(category, action, values);
    }

    public void report(String category, String action, Map<String, Object> values) {
        ZaltaViaAgent.onEvent(CommonApplication.getInstance().getContext(), category, action, values);
    }

    public void sendEvent(String category, String action) {
        report(category, action);
    }

    public void recordEvent(String category, String action) {
        report(category, action);
    }

    public void sendStatistics(String category, String action, String key, String value) {
        report(category, action, key, value);
    }

    public void recordEventWithState(String category, String action, String key, String value) {
        report(category, action, key, value);
    }

    public void reportEvent(String category, String action, String key, String value) {
        report(category, action, key, value);
    }

    public void onAppToForeground() {
        report("游戏", "游戏回到前台");
    }

    public void onAppToBackground() {
        report("游戏", "游戏退到后台");
    }
}
