package com.obtatec.account.sdk.itf.vo;

/**
 * One row of the account host table: user id, login name, host flag (0 remembered on this device, 1 main account), nick name, pass key (hex) and pass plain.
 */
public class AccountInfoMainRowEntity {
    private String u;
    private String tn;
    /**
     * Ints start at 0 and strings at null until set, so a fresh row has host 0.
     */
    private int host;
    private String na;
    private int sty;
    private String ptr;
    private int ul;
    /**
     * Kept in the stored hex form; Hex.decode gives the plain text.
     */
    private String pk;
    private int fl;
    private String e;
    private String p;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public int getSty() {
        return sty;
    }

    public void setSty(int sty) {
        this.sty = sty;
    }

    public String getPtr() {
        return ptr;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }

    public int getUl() {
        return ul;
    }

    public void setUl(int ul) {
        this.ul = ul;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public int getFl() {
        return fl;
    }

    public void setFl(int fl) {
        this.fl = fl;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
