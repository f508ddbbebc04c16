/*
 * Describes one page visit: page name, activity, session id, start time and duration. toJson and
 * fromJson round-trip it through a JSON string with the keys name, activity, start_time,
 * session_id and duration. toReport turns it into a "newPage" AppEventRecord whose parameters
 * carry the same fields, with the start time formatted and the duration in seconds. It also adds
 * network, cell and Wi-Fi details.
 */
package com.zaltavia.statistics.storage;

import android.content.Context;

import com.zaltavia.statistics.data.cell.CellInfoManager;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo {
    private String pageName = "";
    private String sessionId = "";
    private long duration = 0;
    private String activity = "";
    /**
     * Defaults to the creation time of the instance until setStartTime or fromJson replaces it.
     */
    private long startTime = System.currentTimeMillis();// 记录每个Activity start的时间

    public static PageInfo fromJson(String json) {
        // Empty input returns null, and a missing or mistyped key makes getString or getLong
        // throw, which also yields null.
        if (CommonUtils.isEmpty(json))
            return null;
        PageInfo page = new PageInfo();
        try {
            JSONObject jsonObj = new JSONObject(json);
            page.setActivity(jsonObj.getString("activity"));
            page.setPageName(jsonObj.getString("name"));
            page.setStartTime(jsonObj.getLong("start_time"));
            page.setSessionId(jsonObj.getString("session_id"));
            page.setDuration(jsonObj.getLong("duration"));
            return page;
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }

    private long normalizedDuration(long duration) {
        // Example: a duration that toSeconds turns into 0 reports 1, so a visit never shows as
        // lasting zero seconds.
        long seconds = CommonUtils.toSeconds(this.duration);
        return seconds == 0 ? 1 : seconds;
    }

    public AppEventRecord toReport(Context context) {
        AppEventRecord record = new AppEventRecord();
        record.setEventId("newPage");
        // The record's time holds the raw start time, while the parameters hold the formatted
        // date.
        record.setTime(startTime);
        record.setSessionId(sessionId);
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("activity", activity);
        properties.put("name", pageName);
        properties.put("start_time", CommonUtils.formatDate(startTime));
        long d = normalizedDuration(duration);
        properties.put("duration", d);
        record.setParaMap(CommonUtils.buildParamsJson(properties));
        record.setNetworkType(NetworkUtil.getNetworkTypeName(context));
        record.setBaseStationInfo(CellInfoManager.getInstance().getCellInfo());
        record.setWifiHotSpotMac(CellInfoManager.getWifiBssidInfo(context));
        return record;
    }

    public String getPageName() {
        return pageName;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setPageName(String pn) {
        // Empty names are ignored, so fromJson with an empty "name" keeps the default "".
        if (CommonUtils.isEmpty(pn)) {
            return;
        }
        pageName = pn;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDuration(long d) {
        duration = d;
    }

    public void setSessionId(String sid) {
        if (CommonUtils.isEmpty(sid)) {
            return;
        }
        sessionId = sid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setActivity(String a) {
        if (CommonUtils.isEmpty(a))
            return;
        activity = a;
    }

    public String getActivity() {
        return activity;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", pageName);
            // Raw numbers are written, so fromJson reads back the same start time and duration.
            json.put("start_time", startTime);
            json.put("activity", activity);
            json.put("session_id", sessionId);
            json.put("duration", duration);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return json.toString();
    }

    public String toString() {
        return toJson();
    }

}
