/*
 * Holds a GSM cell identity (MCC, MNC, LAC, CID) as strings and joins them with underscores in
 * toString. Int setters ignore Integer.MAX_VALUE and String setters ignore null, so unknown parts
 * stay empty.
 */
package com.zaltavia.statistics.data.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityGsm;

public class CellGsmInfo extends CellInfoBase {

    public CellGsmInfo() {
    }

    /**
     * Unlike the CDMA constructor, both MCC and MNC come from the identity's own int getters here.
     */
    @SuppressLint("NewApi")
    public CellGsmInfo(CellIdentityGsm cellInfoGsm) {
        setCid(cellInfoGsm.getCid());
        setMcc(cellInfoGsm.getMcc());
        setMnc(cellInfoGsm.getMnc());
        setLac(cellInfoGsm.getLac());
    }

    private String mnc = "";

    private String lac = "";

    private String cid = "";

    @Override
    public String toString() {
        // Example: mcc 123, mnc 45, lac 6789 and cid 1011 produce "123_45_6789_1011".
        return getMcc() + "_" + mnc + "_" + lac + "_" + cid;
    }

    public void setMnc(int mnc) {
        if (mnc == Integer.MAX_VALUE) {
            return;
        }
        this.mnc = String.valueOf(mnc);
    }

    public void setMnc(String mnc) {
        if (mnc == null) {
            return;
        }
        this.mnc = mnc;
    }

    public void setLac(int lac) {
        if (lac == Integer.MAX_VALUE) {
            return;
        }
        this.lac = String.valueOf(lac);
    }

    public void setLac(String lac) {
        if (lac == null) {
            return;
        }
        this.lac = lac;
    }

    public void setCid(int cid) {
        if (cid == Integer.MAX_VALUE) {
            return;
        }
        this.cid = String.valueOf(cid);
    }

    public void setCid(String cid) {
        if (cid == null) {
            return;
        }
        this.cid = cid;
    }


}
