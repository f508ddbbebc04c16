package com.obtatec.gsp.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志输出到logcat，init之后同时追加到应用目录下的gsp_log.txt
 */
public class WriteLogUtil {
	private static File sLogFile;

	public static void init(Context context) {
		sLogFile = new File(context.getFilesDir(), "gsp_log.txt");
	}

	public static void v(String tag, String msg) {
		write(Log.VERBOSE, tag, msg);
	}

	public static void d(String tag, String msg) {
		write(Log.DEBUG, tag, msg);
	}

	public static void i(String tag, String msg) {
		write(Log.INFO, tag, msg);
	}

	public static void w(String tag, String msg) {
		write(Log.WARN, tag, msg);
	}

	public static void e(String tag, String msg) {
		write(Log.ERROR, tag, msg);
	}

	/**
	 * Synchronized so that lines from several threads are not interleaved in the file.
	 */
	private static synchronized void write(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
		// Before init, only logcat gets the line.
		if (sLogFile == null) {
			return;
		}
		// The file is reopened in append mode for every line, so earlier lines are kept across
		// restarts.
		try (FileWriter writer = new FileWriter(sLogFile, true)) {
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			// Priority is written as its number, e.g. "6/tag: msg" for Log.ERROR.
			writer.write(time + " " + priority + "/" + tag + ": " + msg + "\n");
		} catch (Exception e) {
			// Write failures go to logcat and are dropped; the caller never sees them.
			Log.w(tag, "write log failed: " + e);
		}
	}
}
