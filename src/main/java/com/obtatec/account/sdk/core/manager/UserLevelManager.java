package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;

/**
 * The level of the logged-in user: a password or stored-key login is a full login (30).
 */
public class UserLevelManager {
    private static final int LEVEL_LOGIN = 30;

    /**
     * Sets 30 unconditionally, overwriting any level held before.
     */
    public static void onLoginSuccess() {
        GnSDKCommonUtils.setUserLevel(LEVEL_LOGIN);
    }
}
