package com.evbeto.account.sdk.itf.vo;

/**
 * A user's profile fields, as the account service names them (gnd is the gender, null when unset).
 */
public class Md {
    private String hap;
    private String fim;
    private String fam;
    private String rem;
    private String nim;
    private Integer gnd;
    private String bid;
    private String csl;
    private String phm;
    private String qq;
    private String adr;
    private String loc;
    private String job;
    private String edu;

    public String getHap() {
        return hap;
    }

    public void setHap(String hap) {
        this.hap = hap;
    }

    public String getFim() {
        return fim;
    }

    public void setFim(String fim) {
        this.fim = fim;
    }

    public String getFam() {
        return fam;
    }

    public void setFam(String fam) {
        this.fam = fam;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public Integer getGnd() {
        return gnd;
    }

    public void setGnd(Integer gnd) {
        this.gnd = gnd;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCsl() {
        return csl;
    }

    public void setCsl(String csl) {
        this.csl = csl;
    }

    public String getPhm() {
        return phm;
    }

    public void setPhm(String phm) {
        this.phm = phm;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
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

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }
}
