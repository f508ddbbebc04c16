package com.obtatec.gameservice.utils;

import com.obnerel.commonsurport.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the game service; deleteFile comes from the common support FileUtil.
 */
public class FileUtils extends FileUtil {

    public static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFile(File file) {
        try {
            return file.createNewFile();
        } catch (IOException e) {
            GameSdkLog.logWarnThrowable("FileUtils", GameSdkLog.getCallerTrace(), e);
            return false;
        }
    }

    public static boolean setModifiedTime(File file, long time) {
        return file.setLastModified(time);
    }

    /**
     * Replaces the target with the source; the target is removed first because renameTo does not
     * overwrite on every file system.
     */
    public static boolean renameFile(File from, File to) {
        if (to.exists()) {
            to.delete();
        }
        return from.renameTo(to);
    }

    public static boolean copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8 * 1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            GameSdkLog.logWarnThrowable("FileUtils", GameSdkLog.getCallerTrace(), e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
