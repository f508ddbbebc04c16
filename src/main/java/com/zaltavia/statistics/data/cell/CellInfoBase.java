/*
 * Shared base for the cell holders. It stores the MCC, empty by default, skips unavailable or null
 * input, and makes each subclass supply the toString that CellInfoManager stores as the cell key.
 */
package com.zaltavia.statistics.data.cell;

public abstract class CellInfoBase  {

    private String mcc = "";

    @Override
    public abstract String toString();

    public String getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        if (mcc == Integer.MAX_VALUE) {
            return;
        }
        this.mcc = String.valueOf(mcc);
    }

    public void setMcc(String mcc) {
        if (mcc == null) {
            return;
        }
        this.mcc = mcc;
    }
}
