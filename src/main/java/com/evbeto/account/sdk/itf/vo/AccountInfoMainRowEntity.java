package com.evbeto.account.sdk.itf.vo;

/**
 * An account row of the account app: user id (u), e-mail name (e) and phone number (tn).
 */
public class AccountInfoMainRowEntity {
    private String u;
    private String e;
    private String tn;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
