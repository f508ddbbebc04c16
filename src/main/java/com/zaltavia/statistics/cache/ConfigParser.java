package com.zaltavia.statistics.cache;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 解析配置同步的响应:一个JSON对象,键与本地保存配置的键相同
 */
public class ConfigParser {

    public static AgentConfig parse(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads the whole body into memory before parsing; the stream is not closed here.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        JSONObject json = new JSONObject(out.toString("UTF-8"));
        AgentConfig config = new AgentConfig();
        // getInt throws on a missing or non-numeric key, so no partial config is returned. Both
        // "5" and 5.9 read as 5.
        config.setVersionNumber(json.getInt("cfg_ver_num"));
        config.setMinFlowUploadOnceWifi(json.getInt("cfg_min_flow_upload_once_wifi"));
        config.setWifiMaxUploadSize(json.getInt("cfg_wifi_max_upload_size"));
        config.setMinFlowUploadOnceMobile(json.getInt("cfg_min_flow_upload_once_mobile"));
        config.setGprsMaxUploadSize(json.getInt("cfg_gprs_max_upload_size"));
        config.setTableMaxNumber(json.getInt("cfg_table_max_number"));
        config.setAppeventCountWhenCheckUpload(json.getInt("cfg_appevent_count_when_check_upload"));
        config.setEnableStatisticsActivity(json.getInt("cfg_enable_statistics_activity"));
        config.setMaxDatabaseStore(json.getInt("cfg_max_database_store"));
        return config;
    }
}
