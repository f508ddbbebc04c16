package com.obtatec.gameservice.gameupgrade;

import android.text.TextUtils;

/**
 * The upgrade check's answer for the host game. upgradeType "0" means no update, "2" a forced
 * one; sizes are megabyte numbers.
 */
public class UpgradeInfo {
    public final String upgradeType;
    public final String packageName;
    public final String newVersionName;
    public final String newVersionCode;
    public final String appSize;
    public final String patchSize;
    public final String gameId;
    public final String url;
    /** The size of what url downloads. */
    public final String size;
    /** The preference that records "skip this version". */
    public final String skipKey;

    public UpgradeInfo(String upgradeType, String packageName, String newVersionName, String newVersionCode,
            String appSize, String patchSize, String gameId, String downloadUrl) {
        this.upgradeType = upgradeType;
        this.packageName = packageName;
        this.newVersionName = newVersionName;
        this.newVersionCode = newVersionCode;
        this.appSize = appSize;
        this.patchSize = patchSize;
        this.gameId = gameId;
        this.url = downloadUrl;
        this.size = appSize;
        this.skipKey = "upgrade_skip_" + packageName + "_" + newVersionCode;
    }

    public boolean hasUpdate() {
        return !TextUtils.isEmpty(upgradeType) && !"0".equals(upgradeType) && !TextUtils.isEmpty(url);
    }

    public boolean isForced() {
        return "2".equals(upgradeType);
    }

    public boolean hasPatch() {
        return !TextUtils.isEmpty(patchSize) && !"0".equals(patchSize);
    }
}
