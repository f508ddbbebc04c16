package com.obtatec.account.sdk.core.vo;

import org.json.JSONObject;

/**
 * What a finished task reports for a notification: its command id, the server status and reply.
 */
public class GnHttpTaskResultVo {
    private int taskId;
    private int r;
    private String source;
    private JSONObject responseJSONObject;

    public GnHttpTaskResultVo(int taskId, int r, String source, JSONObject responseJSONObject) {
        this.taskId = taskId;
        this.r = r;
        this.source = source;
        this.responseJSONObject = responseJSONObject;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getR() {
        return r;
    }

    public JSONObject getResponseJSONObject() {
        return responseJSONObject;
    }

    /**
     * Gives the ids and source only, never the reply JSON.
     */
    @Override
    public String toString() {
        return "taskId=" + taskId + ",r=" + r + ",source=" + source;
    }
}
