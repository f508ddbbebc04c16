/*
 * Writes SDK messages to logcat and, optionally, appends them to a file on external storage. Two
 * flags are fixed once in the static initializer by checking for marker files under
 * StorageUtils.getStoragePath(): one turns on logcat output, the other file output. debug, error
 * and errorWithThrowable write only when logcat output is on. info writes whenever loggingEnabled
 * is true. The file copy is made only from these calls and only when file output is also on.
 */
package com.zaltavia.statistics.util;

import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LogUtils {
	/**
	 * This global switch is checked first by every logging method, and setLoggingEnabled changes
	 * it at run time.
	 */
	private static boolean loggingEnabled = true;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"", Locale.US);
	private static boolean logToFile = false;
	private static boolean logToLogcat = false;

	static {
		// Runs once at class load, so creating or deleting a marker file later has no effect until
		// the process restarts.
		if (LogUtils.isSaveLogFlagSet()) {
			logToFile = true;
		}

		if (LogUtils.isDebugFlagSet()) {
			logToLogcat = true;
		}
	}

	/**
	 * Returns true only when storage is available and the debug marker file exists.
	 */
	private static boolean isDebugFlagSet() {
		if (StorageUtils.isStorageUnavailable()) {
			return false;
		}

		String path = StorageUtils.getStoragePath()
				+ "ZaltaViaLog";
		File file = new File(path);
		if (file.exists()) {
			return true;
		}

		return false;
	}

	public static void setLoggingEnabled(boolean isEnable) {
		loggingEnabled = isEnable;
	}

	public static boolean isLoggingDisabled() {
		return !loggingEnabled;
	}

	/**
	 * Produces "threadName-> method() " for use as a message prefix.
	 */
	public static String getMethodTrace(String methodName) {
		StringBuffer methodTrace = new StringBuffer();
		try {
			methodTrace.append(Thread.currentThread().getName());
			methodTrace.append("-> ");
			methodTrace.append(methodName);
			methodTrace.append("()");
			methodTrace.append(" ");
		} catch (Exception e) {
			error("LogUtils", e.getMessage());
		}

		return methodTrace.toString();
	}

	public static void debug(String prefix, String logString) {
		if (isLoggingDisabled()) {
			return;
		}

		if (logToLogcat) {
			Log.d("Stats_SDK." + prefix, logString);
			// The file copy is written only when logToFile is also set; the level argument is
			// always passed as "".
			appendToFile(logString, prefix, "");
		}
	}

	public static void error(String prefix, String logString) {
		if (isLoggingDisabled()) {
			return;
		}

		if (logToLogcat) {
			Log.e("Stats_SDK." + prefix, logString);
			appendToFile(logString, prefix, "");
		}
	}

	public static void info(String prefix, String logString) {
		if (isLoggingDisabled()) {
			return;
		}

		// Unlike the other levels, info does not depend on logToLogcat.
		Log.i("Stats_SDK." + prefix, logString);
		appendToFile(logString, prefix, "");
	}

	public static void errorWithThrowable(String prefix, String logString,
			Throwable throwable) {
		if (isLoggingDisabled()) {
			return;
		}

		if (logToLogcat) {
			Log.e("Stats_SDK." + prefix, logString, throwable);
			appendToFile(logString, prefix, "");
		}
	}

	public static void writeLog(String logString) {
		if (StorageUtils.isStorageUnavailable()) {
			return;
		}

		writeToFile(logString);
	}

	private static boolean isSaveLogFlagSet() {
		if (StorageUtils.isStorageUnavailable()) {
			return false;
		}

		String path = StorageUtils.getStoragePath()
				+ "Statistics_SDK_1234567890savelog";
		File file = new File(path);
		if (file.exists()) {
			return true;
		}

		return false;
	}

	private static void appendToFile(String logString, String logType,
			String logLevel) {
		if (!logToFile) {
			return;
		}

		try {
			String appendLine = formatLogLine(logType, logString, logLevel);
			writeLog(appendLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to Statistics_SDK.txt inside a directory named after the save-log marker under the
	 * storage path. Failures are printed and ignored, and the file is closed in every case.
	 */
	private static void writeToFile(String logString) {
		RandomAccessFile randomFile = null;
		try {
			String path = StorageUtils.getStoragePath()
					+ File.separator
					+ "Statistics_SDK_1234567890savelog";
			File file = new File(path, "Statistics_SDK.txt");
			randomFile = new RandomAccessFile(file, "");
			long fileLength = file.length();
			// Seeking to the current length keeps existing content and appends the new line.
			randomFile.seek(fileLength);
			// The line is written in the platform default charset.
			randomFile.write(logString.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CommonUtils.closeQuietly(randomFile);
		}
	}

	/**
	 * appendToFile passes the prefix as logType, so a line reads "[time][message][level]prefix".
	 * For example, prefix "Utils" and message "x" give "[time][x][]Utils" plus a newline.
	 */
	private static String formatLogLine(String logType, String logContent,
			String logLevel) {
		StringBuilder logLine = new StringBuilder();

		logLine.append("[");
		// SimpleDateFormat is not thread-safe, so the shared formatter is used only under its own
		// lock.
		synchronized (dateFormat) {
			logLine.append(dateFormat.format(Calendar.getInstance().getTime()));
		}
		logLine.append("]");

		logLine.append("[");
		logLine.append(logContent);
		logLine.append("]");

		logLine.append("[");
		logLine.append(logLevel);
		logLine.append("]");

		logLine.append(logType);
		logLine.append("\n");

		return logLine.toString();
	}
}
