package com.evbeto.account.sdk.itf.vo;

/**
 * The logged-in account as the facade hands it on: user id, name, token, pt/pk keys, GVC and UR
 * values, and the error of a failed request.
 */
public class LoginInfo {
    private String uid;
    private String name;
    private String token;
    private String pt;
    private String pk;
    private int gv;
    private int ur;
    private ErrorInfo errorInfo;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public int getGv() {
        return gv;
    }

    public void setGv(int gv) {
        this.gv = gv;
    }

    public int getUr() {
        return ur;
    }

    public void setUr(int ur) {
        this.ur = ur;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return "LoginInfo [uid=" + uid + ", name=" + name + ", token=" + token + ", gv=" + gv
                + ", ur=" + ur + ", errorInfo=" + errorInfo + "]";
    }
}
