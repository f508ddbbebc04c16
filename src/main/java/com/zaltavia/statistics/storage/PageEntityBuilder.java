/*
 * Collects a page name, session id, duration and parameters, then turns them into an
 * AppEventRecord through toEntity, which also attaches the last session's id from SessionUtil.
 */
package com.zaltavia.statistics.storage;

import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.SessionUtil;

import java.util.Map;

public class PageEntityBuilder {
    private String pageName = "";
    private String sessionId = "";
    private long duration;
    private Map<String, Object> params = null;

    public AppEventRecord toEntity() {
        AppEventRecord record = new AppEventRecord();
        // Mapping: the page name becomes the event id, the session id the event label, and the
        // duration the record's time.
        record.setEventId(pageName);
        record.setEventLabel(sessionId);
        record.setTime(duration);
        record.setParaMap(CommonUtils.buildParamsJson(params));
        String lastSessionId = "";
        try {
            // If the last session cannot be read, the AgentException is printed and the record
            // gets an empty session id.
            lastSessionId = SessionUtil.getLastSession().getSessionId();
        } catch (AgentException e) {
            e.printStackTrace();
        }
        record.setSessionId(lastSessionId);
        return record;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setPageName(String pname) {
        // null keeps the empty-string default.
        if (pname == null) {
            return;
        }
        pageName = pname;
    }

    public void setDuration(long d) {
        duration = d;
    }

    public void setSessionId(String id) {
        if (id == null) {
            return;
        }
        sessionId = id;
    }
}
