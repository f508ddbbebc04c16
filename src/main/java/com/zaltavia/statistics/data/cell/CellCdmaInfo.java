/*
 * Holds one CDMA cell identity as strings and renders it as an underscore-joined key for
 * CellInfoManager. Each field starts as an empty string. The int setters skip Integer.MAX_VALUE,
 * which Android reports for an unavailable value, and the String setters skip null, so a missing
 * part stays empty instead of becoming a number or "null".
 */
package com.zaltavia.statistics.data.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityCdma;

public class CellCdmaInfo extends CellInfoBase {


    public CellCdmaInfo() {
    }

    /**
     * The MCC arrives as an argument because the caller cuts it from the operator string. The
     * other three ids come from the identity's int getters and go through the int setters.
     */
    @SuppressLint("NewApi")
    public CellCdmaInfo(CellIdentityCdma cellIdentityCdma, String mcc) {
        setMcc(mcc);
        setBaseStationId(cellIdentityCdma.getBasestationId());
        setNetworkId(cellIdentityCdma.getNetworkId());
        setSystemId(cellIdentityCdma.getSystemId());
    }

    private String systemId = "";

    private String networkId = "";

    private String baseStationId = "";

    public void setSystemId(int systemId) {
        if (systemId == Integer.MAX_VALUE) {
            return;
        }
        this.systemId = String.valueOf(systemId);
    }

    public void setSystemId(String systemId) {
        if (systemId == null) {
            return;
        }
        this.systemId = systemId;
    }

    public void setNetworkId(int networkId) {
        if (networkId == Integer.MAX_VALUE) {
            return;
        }
        this.networkId = String.valueOf(networkId);
    }

    public void setNetworkId(String networkId) {
        if (networkId == null) {
            return;
        }
        this.networkId = networkId;
    }

    public void setBaseStationId(int baseStationId) {
        if (baseStationId == Integer.MAX_VALUE) {
            return;
        }
        this.baseStationId = String.valueOf(baseStationId);
    }

    public void setBaseStationId(String baseStationId) {
        if (baseStationId == null) {
            return;
        }
        this.baseStationId = baseStationId;
    }

    @Override
    public String toString() {
        // Example: mcc "123", system 4, network 5 and base station 6 give "123_4_5_6". Unset parts
        // stay as empty segments, e.g. "123___6".
        return getMcc() + "_" + systemId + "_" + networkId + "_" + baseStationId;
    }
}
