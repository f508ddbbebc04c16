/*
 * Logs SDK messages to Android logcat under tags prefixed "GameSDK." and can also append them to a
 * text file. init() sets the two switches the log methods read: debugEnabled, from a fixed package
 * list or the loggable property of the "GameSDK" tag, and saveToFileEnabled, when a "gamesdk_log"
 * marker file sits at the external storage root. Each log method checks debugEnabled, writes to
 * logcat, and, when file saving is on, builds a line with formatLogEntry and passes it to
 * writeToFile. The single shared SimpleDateFormat is only used inside a lock on itself.
 */
package com.obtatec.gameservice.utils;

import android.os.Environment;
import android.util.Log;

import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;

/**
 * 日志工具：外部存储根目录下存在 gamesdk_log 文件时，日志同时追加写入 gamesdk_log.txt
 */
public final class GameSdkLog {
    /**
     * Set only by init() and read by every log method before it calls writeToFile; stays false
     * until init() finds the marker file.
     */
    static boolean saveToFileEnabled = false;
    /**
     * Package names for which init() turns debug logging on without any system property.
     */
    static HashSet<String> testPackages = new HashSet<String>();
    private static boolean debugEnabled = false;
    /**
     * SimpleDateFormat is not thread-safe, so writeToFile and formatLogEntry both format inside
     * synchronized (dateFormat).
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS");

    static {
        testPackages.add("com.obtatec.gamesdk.offline.test");
        testPackages.add("com.example.gameofflinedemo");
        testPackages.add("com.obtatec.gamesdk.demo.am");
        testPackages.add("com.obtatec.KingOf.am");
        testPackages.add("com.test1.am");
        testPackages.add("com.test2.am");
        testPackages.add("com.test3.am");
        testPackages.add("com.game1.jinli");
        testPackages.add("com.game2.jinli");
    }

    public static void init() {
        Log.d("LogUtils", "loadInitConfigs ...");
        // The context is checked first, so the package lookup runs only once the application
        // context exists.
        if (CommonApplication.getInstance().getContext() != null && testPackages.contains(GameUtils.getPackageName2())) {
            debugEnabled = true;
        }
        // OR-ing keeps debug on if the package list already enabled it, and the loggable property
        // can still enable it otherwise.
        debugEnabled |= Log.isLoggable("GameSDK", Log.DEBUG);

        if (StorageUtils.isExternalStorageMounted()) {
            String savePath = getExternalStoragePath();
            String fileName = "gamesdk_log";
            // The marker has no extension, and getExternalStoragePath ends with a separator, so
            // this builds the root path plus "gamesdk_log".
            File file = new File(savePath + fileName);
            if (file.exists()) {
                Log.d("LogUtils", "DownloadManager savelog flag is true");
                saveToFileEnabled = true;
            }
        }
    }

    public static void logInfo(String tagString, String msg) {
        if (debugEnabled) {
            // Concatenating with "" turns a null msg into the text "null" before it reaches Log.
            Log.i("GameSDK." + tagString, "" + msg);
            if (saveToFileEnabled) {
                try {
                    GameSdkLog.writeToFile(formatLogEntry(msg, tagString, "i"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logVerbose(String tagString, String msg) {
        if (debugEnabled) {
            Log.v("GameSDK." + tagString, "" + msg);
            if (saveToFileEnabled) {
                try {
                    GameSdkLog.writeToFile(formatLogEntry(msg, tagString, "V"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logDebug(String tagString, String msg) {
        if (debugEnabled) {
            Log.d("GameSDK." + tagString, msg);
            if (saveToFileEnabled) {
                try {
                    GameSdkLog.writeToFile(formatLogEntry(msg, tagString, "D"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logWarn(String tagString, String msg) {
        if (debugEnabled) {
            // The logcat tag gets an extra ".E" suffix here, while the file entry keeps the plain
            // tag.
            Log.w("GameSDK." + tagString + ".E", "" + msg);
            if (saveToFileEnabled) {
                try {
                    GameSdkLog.writeToFile(formatLogEntry(msg, tagString, "W"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logWarnThrowable(String tagString, String msg, Throwable tr) {
        if (debugEnabled) {
            // The throwable goes only to logcat; the file entry records just the message.
            Log.w("GameSDK." + tagString, "" + msg, tr);
            if (saveToFileEnabled) {
                try {
                    GameSdkLog.writeToFile(formatLogEntry(msg, tagString, "W"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeToFile(String s) {
        // Without the storage write permission nothing is written, and only a logcat warning is
        // left.
        if (!PermissionManager.getInstance().hasPermission(CommonApplication.getInstance().getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.w("LogUtils", "permission deny on write log in file");
            return;
        }
        if (StorageUtils.isExternalStorageMounted()) {
            try {
                String time = null;
                synchronized (dateFormat) {
                    Calendar cal = Calendar.getInstance();
                    time = "Time : " + dateFormat.format(cal.getTime());
                    // Each appended block starts with a "Time : ..." line, so a file entry carries
                    // both this time and the one formatLogEntry added.
                    s = time + "\n" + s + "\n";
                }
                String fileDir = StorageUtils.getGameServiceDir();
                String fileName = "gamesdk_log.txt";
                File file = new File(fileDir, fileName);

                // Mode "rw" creates the file if it is absent; seeking to the current length, for
                // example byte 120 of a 120-byte file, makes the write an append.
                RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
                long fileLength = file.length();
                randomFile.seek(fileLength);
                randomFile.write(s.getBytes("UTF-8"));
                randomFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCallerTrace() {
        StringBuffer stringBuf = new StringBuffer();
        stringBuf.append("-> ");
        // Index 3 is read from the current thread's stack trace and taken as the caller of this
        // method, giving e.g. "-> onCreate()-> ".
        stringBuf.append(Thread.currentThread().getStackTrace()[3].getMethodName());
        stringBuf.append("()" + "-> ");
        return stringBuf.toString();
    }

    public static String getThreadCallerTrace() {
        StringBuffer stringBuf = new StringBuffer();
        try {
            stringBuf.append(Thread.currentThread().getName());
            stringBuf.append("-> ");
            stringBuf.append(Thread.currentThread().getStackTrace()[3].getMethodName());
            stringBuf.append("()");
            stringBuf.append(" ");
        } catch (Exception e) {
            // If reading the stack fails, the error is logged and the result keeps whatever was
            // appended before the failure, such as just the thread name.
            logWarn("LogUtils", e.getMessage());
        }
        return stringBuf.toString();
    }

    /**
     * 打印异常信息，便于调试
     *
     * @param e 异常
     */
    public static void logException(Exception e) {
        if (debugEnabled) {
            // This writes to logcat only, under the fixed tag "TAG", and never to the file.
            Log.e("TAG", e.getLocalizedMessage(), e);
        }
    }

    /**
     * Formats a file log line as "[time][tag][level]message".
     */
    private static String formatLogEntry(String msg, String tagString, String info) {

        // Produces "[time][tag][level]message\n", for example "[<time>][Pay][D]done\n" for
        // logDebug("Pay", "done").
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        synchronized (dateFormat) {
            builder.append(dateFormat.format(Calendar.getInstance().getTime()));
        }
        builder.append("]").append("[");
        builder.append(tagString);
        builder.append("][");
        builder.append(info);
        builder.append("]");
        builder.append(msg).append("\n");
        return builder.toString();
    }

    private static String getExternalStoragePath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        // Guarantees a trailing separator so init() can append the marker name directly.
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        logDebug("LogUtils", "getExternalStorageDirectory() path = " + path);
        return path;
    }

    public static String getErrorCode(Object error){
        // Anything that is not an ErrorInfo, including null, yields "0".
        int errorCode = 0;
        if(error instanceof ErrorInfo){
            ErrorInfo errorInfo = (ErrorInfo) error;
            errorCode = errorInfo.getCode();
        }
        return String.valueOf(errorCode);
    }
}
