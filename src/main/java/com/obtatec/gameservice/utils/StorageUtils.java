/*
 * Answers where the external storage root and an app subfolder live, returning null whenever
 * storage is not in the mounted state.
 */
package com.obtatec.gameservice.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储设备工具，管理存储设备的查询
 */
public final class StorageUtils {
	private static String externalStorageDir;

    static {
        // The root path is resolved once at class load and never refreshed, while the mount state
        // is checked on every call.
        externalStorageDir = resolveExternalStorageDir();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取sd卡根目录,SD卡无法访问时返回null
     */
    public static String getExternalStorageDir() {
        if (isExternalStorageMounted()) {
            return externalStorageDir;
        } else {
            return null;
        }
    }

    private static String resolveExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取SD卡目录下的 gameservice 目录，不存在时创建，SD卡无法访问时返回null
     * 
     * @return gameservice 目录
     */
    public static String getGameServiceDir() {
        if (isExternalStorageMounted()) {
            // For a root of /sdcard this yields /sdcard/gameservice; the path is returned even if
            // mkdirs could not create the folder.
            String dirPath = externalStorageDir + File.separator
                    + "gameservice";
            File file = new File(dirPath);
            if (!file.exists()) {
                FileUtils.mkdirs(file);
            }
            return dirPath;
        }
        return null;
    }

}
