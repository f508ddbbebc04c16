/*
 * Receives config sync results for one ConfigManager. A changed config replaces the manager's
 * cached object first and is then persisted, while a reset is ignored.
 */
package com.zaltavia.statistics.cache;

import com.zaltavia.statistics.core.callback.ConfigCallback;

class ConfigWatcher extends ConfigCallback {
    final ConfigManager configManager;

    ConfigWatcher(ConfigManager manager){
        this.configManager=manager;
    }

    @Override
    public void onConfigChanged(AgentConfig agentConfig) {
        configManager.config=agentConfig;
        configManager.saveConfig(agentConfig);
    }

    @Override
    public void onReset() {
    }
}
