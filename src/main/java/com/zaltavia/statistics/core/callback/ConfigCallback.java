package com.zaltavia.statistics.core.callback;

import com.zaltavia.statistics.cache.AgentConfig;

/**
 * Told with the new config when the agent config changes, and on reset.
 */
public abstract class ConfigCallback {

    public abstract void onConfigChanged(AgentConfig agentConfig);

    public abstract void onReset();
}
