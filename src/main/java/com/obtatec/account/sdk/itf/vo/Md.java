package com.obtatec.account.sdk.itf.vo;

/**
 * Profile fields as the account server sends and takes them under "md": nickname, birthday, gender (1 male, 2 female), area and job.
 */
public class Md {
    private String nim;
    private String bid;
    private Integer gnd;
    private String loc;
    private String job;

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public Integer getGnd() {
        return gnd;
    }

    public void setGnd(Integer gnd) {
        this.gnd = gnd;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
