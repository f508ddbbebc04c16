package com.zaltavia.statistics.data.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityLte;

/**
 * LTE cell fields are only cell id, PCI and TAC, which are read here, so toString ends with
 * these three parts.
 */
public class CellLteInfo  extends CellInfoBase {

    @SuppressLint("NewApi")
    public CellLteInfo(CellIdentityLte lteInfo) {
        setMcc(lteInfo.getMcc());
        setMnc(lteInfo.getMnc());
        // 以下取值写入字段
        cellId = available(lteInfo.getCi());
        pci = available(lteInfo.getPci());
        tac = available(lteInfo.getTac());
    }

    private String mnc = "";
    private String cellId = "";
    private String pci =  "";
    private String tac = "";

    @Override
    public String toString() {
        return getMcc() + "_" + mnc + "_" + cellId + "_" + pci + "_" + tac;
    }

    public void setMnc(int mnc) {
        // Integer.MAX_VALUE is the platform's unavailable value, so the field stays empty.
        if (mnc == Integer.MAX_VALUE) {
            return;
        }
        this.mnc = String.valueOf(mnc);
    }

    private static String available(int value) {
        // Integer.MAX_VALUE is the platform's unavailable value, so the field stays empty.
        return value == Integer.MAX_VALUE ? "" : String.valueOf(value);
    }
}
