/*
 * Receives cell-info list updates and writes the converted string into its manager's shared
 * cellInfo field, then saves it. When the SIM is not ready, it clears the field and saves an empty
 * value.
 */
package com.zaltavia.statistics.data.cell;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;

import java.util.List;

class CellInfoListener extends PhoneStateListener {

	final CellInfoManager owner;

	CellInfoListener(CellInfoManager owner) {
		this.owner = owner;
	}

	@SuppressLint({ "NewApi", "Override" })
	@Override
	public void onCellInfoChanged(List<CellInfo> cellInfos) {
		try {
			if (owner.isSimNotReady()) {
				owner.cellInfo = "";
				owner.saveCellInfo();
			} else {
				// While ignoreEmpty is true, empty or null lists are dropped and the last value is
				// kept. After the location listener clears the flag, such a list becomes "" and is
				// saved.
				if (owner.ignoreEmpty && (cellInfos == null
						|| cellInfos.size() == 0)) {
					return;
				}
				owner.cellInfo = owner.cellInfosToString(cellInfos);
				owner.saveCellInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
