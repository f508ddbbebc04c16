/*
 * Keeps the statistics upload state in the app's default shared preferences: per-type max IDs and
 * key positions, GPRS bytes counted per day, last upload time, public info MD5, session interval,
 * and activity and page info. init must run before getInstance, which throws otherwise. One Editor
 * is reused for every write; each public setter commits, while putMaxId only stages and relies on
 * its caller's commit.
 */
package com.zaltavia.statistics.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装统计的preference的存取
 */
public class PreferenceOperator {


    private static PreferenceOperator instance;

    private SharedPreferences preferences;

    /**
     * Held for the object's lifetime, so any staged change is written by whichever method commits
     * next.
     */
    private SharedPreferences.Editor editor;

    /**
     * 初始化偏好设置
     *
     * @param context
     */
    private PreferenceOperator(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    /**
     * 获取单例
     *
     * @return PreferenceOperator
     */
    public static PreferenceOperator getInstance() {
        // Throws instead of creating lazily because no Context is available here.
        if (instance == null) {
            throw new RuntimeException("preferenceOperator not init");
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context 配置偏好设置
     */
    public synchronized static void init(Context context) {
        // Later calls are ignored, so the Context from the first call wins.
        if (instance == null) {
            instance = new PreferenceOperator(context);
        }
    }

    private void putMaxId(String type, String value) {
        // "-1" is what getMaxId returns when nothing is stored, so it is never saved; e.g.
        // saveMaxIds with session mapped to "-1" leaves the stored session ID unchanged.
        if ("-1".equals(value)) {
            return;
        }

        editor.putString(maxIdKey(type), value);
    }

    private String keyPositionKey(String type) {
        return "zaltavia_key_position_" + type;
    }

    /**
     * Fallback for getKeyPosition when nothing is saved: session 0, app_event 1, activity 2, and
     * error_report or any other type 3.
     */
    private int getDefaultPosition(String type) {
        if ("session".equals(type)) {
            return 0;
        }
        if ("app_event".equals(type)) {
            return 1;
        }
        if ("error_report".equals(type)) {
            return 3;
        }
        if ("activity".equals(type)) {
            return 2;
        }
        return 3;
    }

    private String maxIdKey(String type) {
        return "max_id_gotten_" + type;
    }

    /**
     * GPRS流量增加
     *
     * @param size 多少字节
     */
    public void addGprsUploadedBytes(int size) {
        // Yesterday's count reads as 0, so the total restarts each day: 500 bytes stored yesterday
        // plus 200 today saves 200.
        int todayBytes = getUploadedBytesToday() + size;
        LogUtils.debug("PreferenceOperator", LogUtils.getMethodTrace("updateUploadedSizeByGprsToday")
                + " save gprs size = " + todayBytes);
        editor.putInt("uploaded_bytes_today", todayBytes);
        // The time is saved with the count so getUploadedBytesToday can tell which day the count
        // belongs to.
        long now = System.currentTimeMillis();
        editor.putLong("upload_by_gprs_time", now);
        editor.commit();
    }

    /**
     * 设置上次上传时间
     *
     * @param time
     */
    public void setPreviousUploadTime(long time) {
        editor.putLong("time_previous_upload", time);
        editor.commit();
    }

    /**
     * 保存公共信息的MD5码
     *
     * @param md5 md5值
     */
    public void setPublicInfoMd5(String md5) {
        editor.putString("GNKey_public_info_md5_code", md5);
        editor.commit();
    }

    /**
     * 保存各类事件类型的KEY的累加位置
     */
    public void saveKeyPositions(HashMap<String, Integer> positions) {

        // Only types present in the map are written; other stored positions keep their values.
        for (Map.Entry<String, Integer> item : positions.entrySet()) {
            editor.putInt(keyPositionKey(item.getKey()), item.getValue().intValue());
        }

        editor.commit();
    }

    /**
     * 存储所有事件的ID集合
     */
    public void saveMaxIds(Map<String, String> maxIds) {
        for (Map.Entry<String, String> item : maxIds.entrySet()) {
            putMaxId(item.getKey(), item.getValue());
        }
        // One commit writes every staged ID; values skipped by putMaxId leave their stored entries
        // untouched.
        editor.commit();
    }

    /**
     * 获取今天通过GPRS上传的流量
     *
     * @return 流量
     */
    public int getUploadedBytesToday() {
        long time = preferences.getLong("upload_by_gprs_time", 0L);

        // The stored count is returned only when CommonUtils.isSameDay accepts the last GPRS write
        // time; otherwise the count is treated as 0.
        if (CommonUtils.isSameDay(time)) {
            return preferences.getInt("uploaded_bytes_today", 0);
        }

        return 0;
    }

    /**
     * 设置seesion间隔时间
     */
    public void setSessionIntervalTime(long interval) {
        editor.putLong("zaltavia_key_session_interval_time", interval);
        editor.commit();
    }

    /**
     * 保存最后一次activity的名称
     *
     * @param name 最新名称
     */
    public void setLastActivityName(String name) {
        editor.putString("GNKey_last_activity_name", name);
        editor.commit();
    }

    /**
     * Each of the four types gets its stored ID, or "-1" when none is stored.
     */
    public void fillDefaultMaxIds(Map<String, String> maxIds) {
        maxIds.put("activity", getMaxId("activity"));
        maxIds.put("session", getMaxId("session"));
        maxIds.put("app_event", getMaxId("app_event"));
        maxIds.put("error_report", getMaxId("error_report"));
    }

    public int getKeyPosition(String tableName) {
        return preferences.getInt(keyPositionKey(tableName), getDefaultPosition(tableName));
    }

    public String getPublicInfoMd5() {
        return preferences.getString("GNKey_public_info_md5_code", "");
    }

    public long getPreviousUploadTime() {
        return preferences.getLong("time_previous_upload", 0L);
    }

    /**
     * 获得某类事件的最大ID
     *
     * @param eventType 事件类型
     */
    public String getMaxId(String eventType) {
        // "-1" marks a type with no stored ID.
        return preferences.getString(maxIdKey(eventType), "-1");
    }

    /**
     * 获取最后一次activity的名称
     *
     * @return activity名称
     */
    public String getLastActivityName() {
        return preferences.getString("GNKey_last_activity_name", "");
    }

    public void removeMaxId(String type) {
        editor.remove(maxIdKey(type));
        editor.commit();
    }

    /**
     * 获取当前页面信息
     *
     * @return 当前页面信息
     */
    public String getCurrentPageInfo() {
        return preferences.getString("zaltavia_key_current_page_info", "");
    }

    /**
     * 保存当前页面的信息
     *
     * @param callStack
     */
    public void setCurrentPageInfo(String callStack) {
        editor.putString("zaltavia_key_current_page_info", callStack);
        editor.commit();
    }

    /**
     * 清空当前页面信息
     */
    public void clearCurrentPageInfo() {
        editor.remove("zaltavia_key_current_page_info");
        editor.commit();
    }

    /**
     * 获得session间隔时间
     *
     * @return session时间间隔
     */
    public long getSessionIntervalTime() {
        // Returns 30000 when no interval has been saved.
        return preferences.getLong("zaltavia_key_session_interval_time", 30000L);
    }

}
