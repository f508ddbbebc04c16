package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import java.io.File;

/**
 * Where the account's portrait is kept: the picture from the server and the one being uploaded.
 */
public class PortraitUtil {
    /**
     * Computed at class load from the application instance, so that instance must hold a context
     * before this class is first touched. Both paths share one file name, in different
     * directories.
     */
    public static final String PHONE_POTRAIT_PATH = new File(GNAccountSDKApplication.getInstance().getContext().getFilesDir(),
            "gn_account_portrait.png").getPath();
    public static final String CACHE_PHONE_POTRAIT_PATH = new File(GNAccountSDKApplication.getInstance().getContext().getCacheDir(),
            "gn_account_portrait.png").getPath();
}
