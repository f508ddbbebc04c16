/*
 * Handles legacy cell-location callbacks. It converts the location to the same string form as the
 * cell-info listener and saves it through CellInfoManager, or clears it when the SIM is not ready.
 */
package com.zaltavia.statistics.data.cell;

import android.annotation.SuppressLint;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

class CellLocationListener extends PhoneStateListener {

    final CellInfoManager owner;

    CellLocationListener(CellInfoManager owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCellLocationChanged(CellLocation location) {
        try {
            if (owner.isSimNotReady()) {
                owner.cellInfo = "";
                owner.saveCellInfo();
            } else {
                // A null location leaves the cached string untouched but switches off ignoreEmpty,
                // so later empty cell-info lists will overwrite the value with "".
                if (location == null) {
                    owner.ignoreEmpty = false;
                    return;
                } else {
                    owner.cellInfo = owner.getCellLocationInfo(location);
                    owner.saveCellInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
