/*
 * Keeps the agent's configuration as a process-wide singleton backed by the default
 * SharedPreferences. init must run before getInstance, which throws otherwise. The constructor
 * loads the config from preferences at once, with a default for each key that is absent.
 * uploadConfig runs a sync task with the cached version number and the watcher callback. When that
 * callback reports a new config, the watcher replaces the cached object and writes every field
 * back to preferences, so the next process start reads the same values.
 */
package com.zaltavia.statistics.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltavia.statistics.core.callback.ConfigCallback;
import com.zaltavia.statistics.task.SyncConfigTask;

public class ConfigManager {
    /**
     * Set only by init and null until then, so PacketBuilder.getCfgVersion and DeviceInfo
     * construction fail before init.
     */
    private static ConfigManager instance;
    /**
     * One editor is created in the constructor and reused by every saveConfig call.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    /**
     * Package-private so ConfigWatcher can swap in a new object; getConfig hands out this same
     * reference.
     */
    AgentConfig config;
    /**
     * Field initializers run before the constructor body, so the callback already exists when
     * getConfig runs.
     */
    private ConfigCallback callback = new ConfigWatcher(this);

    public static ConfigManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("ConfigManager not init");
        }
        return instance;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; later calls ignore their
     * Context entirely.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
    }

    private ConfigManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.prefs.edit();
        // Fills config eagerly, so uploadConfig can read config.getVersionNumber without a null
        // check.
        getConfig();
    }

    /**
     * Writes all nine fields under the same keys the read methods use, so any key renamed here
     * must be renamed there too. commit is synchronous, so the values are stored when this
     * returns.
     */
    void saveConfig(AgentConfig agentConfig) {
        this.editor.putInt("cfg_ver_num", agentConfig.getVersionNumber());
        this.editor.putInt("cfg_min_flow_upload_once_wifi", agentConfig.getMinFlowUploadOnceWifi());
        this.editor.putInt("cfg_wifi_max_upload_size", agentConfig.getWifiMaxUploadSize());
        this.editor.putInt("cfg_min_flow_upload_once_mobile", agentConfig.getMinFlowUploadOnceMobile());
        this.editor.putInt("cfg_gprs_max_upload_size", agentConfig.getGprsMaxUploadSize());
        this.editor.putInt("cfg_table_max_number", agentConfig.getTableMaxNumber());
        this.editor.putInt("cfg_appevent_count_when_check_upload", agentConfig.getAppeventCountWhenCheckUpload());
        this.editor.putInt("cfg_enable_statistics_activity", agentConfig.getEnableStatisticsActivity());
        this.editor.putInt("cfg_max_database_store", agentConfig.getMaxDatabaseStore());
        this.editor.commit();
    }

    /**
     * Each reader supplies the value used when the key has never been saved, for example 5 here
     * and 5000 for the table limit.
     */
    private int readMaxDatabaseStore() {
        return this.prefs.getInt("cfg_max_database_store", 5);
    }

    private int readWifiMaxUploadSize() {
        return this.prefs.getInt("cfg_wifi_max_upload_size", 5242880);
    }

    private int readMinFlowUploadOnceWifi() {
        return this.prefs.getInt("cfg_min_flow_upload_once_wifi", 0);
    }

    private int readMinFlowUploadOnceMobile() {
        return this.prefs.getInt("cfg_min_flow_upload_once_mobile", 0);
    }

    private int readGprsMaxUploadSize() {
        return this.prefs.getInt("cfg_gprs_max_upload_size", 5242880);
    }

    private int readTableMaxNumber() {
        return this.prefs.getInt("cfg_table_max_number", 5000);
    }

    private int readAppeventCountWhenCheckUpload() {
        return this.prefs.getInt("cfg_appevent_count_when_check_upload", 3);
    }

    private int readEnableStatisticsActivity() {
        return this.prefs.getInt("cfg_enable_statistics_activity", 0);
    }

    /**
     * Reads preferences directly rather than the cached config, giving 1 before any config has
     * been saved.
     */
    public int getVersionNumber() {
        return this.prefs.getInt("cfg_ver_num", 1);
    }

    public void uploadConfig() {
        // Sends the version from the cached object and calls run directly; any new config comes
        // back through the watcher callback.
        new SyncConfigTask(this.callback, this.config.getVersionNumber()).run();
    }

    public AgentConfig getConfig() {
        // Only the first call, made from the constructor, reads preferences; after that the cached
        // object or the watcher's replacement is returned.
        if (this.config != null)
            return this.config;
        this.config = new AgentConfig();
        this.config.setVersionNumber(getVersionNumber());
        this.config.setAppeventCountWhenCheckUpload(readAppeventCountWhenCheckUpload());
        this.config.setEnableStatisticsActivity(readEnableStatisticsActivity());
        this.config.setGprsMaxUploadSize(readGprsMaxUploadSize());
        this.config.setMinFlowUploadOnceMobile(readMinFlowUploadOnceMobile());
        this.config.setWifiMaxUploadSize(readWifiMaxUploadSize());
        this.config.setMinFlowUploadOnceWifi(readMinFlowUploadOnceWifi());
        this.config.setTableMaxNumber(readTableMaxNumber());
        this.config.setMaxDatabaseStore(readMaxDatabaseStore());
        AgentConfig agentConfig = this.config;
        return agentConfig;
    }
}
