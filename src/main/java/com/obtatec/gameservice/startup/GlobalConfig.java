package com.obtatec.gameservice.startup;

import com.obtatec.gameservice.common.ServerConfig;

/**
 * The settings the server sent last time (customer-service contacts, feedback), restored at start.
 */
public class GlobalConfig {
    public static void init() {
        ServerConfig.loadCachedConfig();
    }
}
