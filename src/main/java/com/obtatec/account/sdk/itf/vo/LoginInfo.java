package com.obtatec.account.sdk.itf.vo;

/**
 * A logged-in account: user id, login name, pass key and the token JSON of the requesting app.
 */
public class LoginInfo {
    private String uid;
    private String name;
    private String pk;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
