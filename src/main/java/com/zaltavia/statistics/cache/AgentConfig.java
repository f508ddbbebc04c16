package com.zaltavia.statistics.cache;

/**
 * 服务器下发的统计配置
 */
public class AgentConfig {
    /**
     * Unset fields stay 0, including enableStatisticsActivity, so a fresh config reads as blocked.
     */
    private int versionNumber;
    private int minFlowUploadOnceWifi;
    private int wifiMaxUploadSize;
    private int minFlowUploadOnceMobile;
    private int gprsMaxUploadSize;
    private int tableMaxNumber;
    private int appeventCountWhenCheckUpload;
    private int enableStatisticsActivity;
    private int maxDatabaseStore;

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public int getMinFlowUploadOnceWifi() {
        return minFlowUploadOnceWifi;
    }

    public void setMinFlowUploadOnceWifi(int minFlowUploadOnceWifi) {
        this.minFlowUploadOnceWifi = minFlowUploadOnceWifi;
    }

    public int getWifiMaxUploadSize() {
        return wifiMaxUploadSize;
    }

    public void setWifiMaxUploadSize(int wifiMaxUploadSize) {
        this.wifiMaxUploadSize = wifiMaxUploadSize;
    }

    public int getMinFlowUploadOnceMobile() {
        return minFlowUploadOnceMobile;
    }

    public void setMinFlowUploadOnceMobile(int minFlowUploadOnceMobile) {
        this.minFlowUploadOnceMobile = minFlowUploadOnceMobile;
    }

    public int getGprsMaxUploadSize() {
        return gprsMaxUploadSize;
    }

    public void setGprsMaxUploadSize(int gprsMaxUploadSize) {
        this.gprsMaxUploadSize = gprsMaxUploadSize;
    }

    public int getTableMaxNumber() {
        return tableMaxNumber;
    }

    public void setTableMaxNumber(int tableMaxNumber) {
        this.tableMaxNumber = tableMaxNumber;
    }

    public int getAppeventCountWhenCheckUpload() {
        return appeventCountWhenCheckUpload;
    }

    public void setAppeventCountWhenCheckUpload(int appeventCountWhenCheckUpload) {
        this.appeventCountWhenCheckUpload = appeventCountWhenCheckUpload;
    }

    public int getEnableStatisticsActivity() {
        return enableStatisticsActivity;
    }

    public void setEnableStatisticsActivity(int enableStatisticsActivity) {
        this.enableStatisticsActivity = enableStatisticsActivity;
    }

    public int getMaxDatabaseStore() {
        return maxDatabaseStore;
    }

    public void setMaxDatabaseStore(int maxDatabaseStore) {
        this.maxDatabaseStore = maxDatabaseStore;
    }

    /**
     * activity统计未开启时,activity表只保留最新一条
     */
    public boolean isBlocked() {
        // Only 0 disables; any other value, e.g. 2, enables activity statistics.
        return enableStatisticsActivity == 0;
    }

    /**
     * Returns the same value as getTableMaxNumber.
     */
    public int getMaxRecords() {
        return tableMaxNumber;
    }

    /**
     * error_report表的记录上限
     */
    public int getMaxRepeatRecords() {
        // Returns the same value as getMaxDatabaseStore.
        return maxDatabaseStore;
    }

    @Override
    public String toString() {
        // Upload sizes and the database limit are left out of this string.
        return "ver=" + versionNumber + " tableMax=" + tableMaxNumber + " appEventCount=" + appeventCountWhenCheckUpload
                + " enableActivity=" + enableStatisticsActivity;
    }
}
