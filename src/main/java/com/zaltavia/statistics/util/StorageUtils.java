package com.zaltavia.statistics.util;

import android.os.Environment;

public class StorageUtils {

    /**
     * @return 外部存储根目录,以"/"结尾
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static boolean isStorageUnavailable() {
        // Any state but mounted, including read-only, counts as unavailable.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
