package com.obtatec.account.sdk.core.db.accountinfo.vo;

/**
 * One row of the player table: the player id and name a user has in one app.
 */
public class PlayerInfoRowEntity {
    /**
     * The player table has five columns and this entity four fields; version has no field here.
     */
    private String u;
    private String a;
    private String pid;
    private String na;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }
}
