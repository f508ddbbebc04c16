package com.obtatec.gameservice.startup;

import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests the SDK makes once at start: prepare collects them, start runs them on the pool.
 */
public class StartupTasks {
    private static final List<Runnable> tasks = new ArrayList<Runnable>();

    public static synchronized void prepare() {
        tasks.clear();
        tasks.add(new Runnable() {
            @Override
            public void run() {
                ServerConfig.fetchConfig();
            }
        });
    }

    public static synchronized void start() {
        for (Runnable task : tasks) {
            ThreadPoolUtils.execute2(task);
        }
        tasks.clear();
    }
}
