package com.evbeto.account.sdk.itf.vo.request;

/**
 * What a logout call asks for: the user id, and whether the account app is started without AssistActivity.
 */
public class RequestLogoutVo {
    private String uid;
    private boolean noAssistActivity;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isNoAssistActivity() {
        return noAssistActivity;
    }

    public void setNoAssistActivity(boolean noAssistActivity) {
        this.noAssistActivity = noAssistActivity;
    }
}
