/*
 * Builds an app-specific directory path under external storage when it is mounted, otherwise under
 * the app's internal files directory, and creates it before returning. The folder between root and
 * dirName is the MD5 hex of the package name, so a path looks like root/<32 hex chars>/log/ with a
 * trailing separator.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtil {

    public static String getDirPath(String dirName, Context context) {
        String appHash;
        appHash = Md5Util.toMd5(context.getPackageName());
        String path = "";
        // 如果外存可用
        if (StorageUtil.isSdCardMounted()) {
            path = Environment.getExternalStorageDirectory() + File.separator + appHash + File.separator + dirName + File.separator;
        } else { // 获取手机内存目录(类似Linux操作系统的/data目录)
            path = context.getFilesDir().getAbsolutePath() + File.separator + appHash + File.separator + dirName + File.separator;
        }
        FileUtil.makeDirs(path);
        return path;
    }

    public static String getMp3Dir(Context context) {
        return getDirPath("mp3_media", context);
    }

    public static String getLogDir(Context context) {
        return getDirPath("log", context);
    }

}
