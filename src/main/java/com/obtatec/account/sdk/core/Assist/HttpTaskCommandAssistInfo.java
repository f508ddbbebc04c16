package com.obtatec.account.sdk.core.Assist;

/**
 * Routing of one command: its id, the activity name its result message goes to, the source
 * ("guide" also raises notifications) and the SIM to register with (-1 the default one).
 */
public class HttpTaskCommandAssistInfo {
    private int commondID;
    private String activityName;
    private String source = "";
    private int registerSimId = -1;

    public HttpTaskCommandAssistInfo setCommondID(int commondID) {
        this.commondID = commondID;
        return this;
    }

    public int getCommondID() {
        return commondID;
    }

    public HttpTaskCommandAssistInfo setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getSource() {
        return source;
    }

    public HttpTaskCommandAssistInfo setRegisterSimId(int registerSimId) {
        this.registerSimId = registerSimId;
        return this;
    }

    public int getRegisterSimId() {
        return registerSimId;
    }
}
