/*
 * Static logger that mirrors each message to Android logcat and, optionally, to a local file.
 * Every v/d/i/w/e overload prints "[tag]msg" under the single TAG "MLog" when bLogEnable is set.
 * It then calls save, which appends a timestamped line to log.log in the directory from
 * PathUtil.getLogDir. File output needs both setContext with a non-null Context and
 * setSaveLog(true); without a context, save, delLogFile and getLogContent return early. All state
 * lives in shared static fields with no synchronization.
 */
package com.obnerel.commonsurport;

import android.content.Context;
import android.util.Log;

import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.PathUtil;
import com.obnerel.commonsurport.util.TextUtil;
import com.obnerel.commonsurport.util.ToastUtil2;

import java.io.File;

public class MLog {
	/**
	 * Held statically for log directory lookups; file writes through save only take effect after
	 * this is set.
	 */
	public static Context mContext;
	private static final String TAG = MLog.class.getSimpleName();
	/**
	 * Defaults to true, so logcat output happens until setLogEnable(false); it does not affect
	 * file saving.
	 */
	private static boolean bLogEnable = true;
	private static boolean bSaveLocal;
	private static boolean bShowToast;

	public static void setContext(final Context ctx) {
		mContext = ctx;
	}

	public static void setSaveLog(final boolean save) {
		bSaveLocal = save;
	}

	public static void setLogEnable(final boolean enable) {
		bLogEnable = enable;
	}

	public static void toast(final Context ctx, final String s) {
		if (bShowToast) {
			ToastUtil2.showToast(ctx, s);
		}
	}

	/**
	 * Appends "<timestamp>\t == \t<message>\r\n" to <logDir><tag>.txt regardless of bSaveLocal;
	 * the directory string is joined to the file name with no separator added.
	 */
	public static void saveReport(final Context ctx, final String message, final String tag) {
		if (ctx == null) {
			return;
		}
		/**
		 * 直接本地存储
		 */
		try {
			final String dir = PathUtil.getLogDir(ctx);
			final StringBuilder buffer = new StringBuilder(TextUtil.formatTimestamp(System.currentTimeMillis()))
					.append("\t == \t").append(message).append("\r\n");
			FileUtil.appendFile(buffer.toString(), new StringBuilder(dir).append(tag).append(".txt").toString());
		} catch (final Exception e) {
			Log.e("", "", e);
		}
	}

	/**
	 * Each entry has the form "<timestamp> <tag>== \t<message>\r\n"; e.g. save("Net","up") appends
	 * "<timestamp> Net== \tup" to log.log.
	 */
	public static void save(final String tag, final String message) {
		if (mContext == null) {
			return;
		}
		/**
		 * 直接本地存储
		 */
		if (bSaveLocal) {
			try {
				final String dir = PathUtil.getLogDir(mContext);
				final StringBuilder buffer = new StringBuilder(TextUtil.formatTimestamp(System.currentTimeMillis()))
						.append(" ").append(tag).append("== \t").append(message).append("\r\n");
				FileUtil.appendFile(buffer.toString(), new StringBuilder(dir).append("log").append(".log").toString());
			} catch (final Exception e) {
				Log.e("", "", e);
			}
		}
	}

	/**
	 * Removes the shared log.log that save appends to; the per-tag report files written by
	 * saveReport are untouched.
	 */
	public static void delLogFile() {
		if (mContext == null) {
			return;
		}
		final String dir = PathUtil.getLogDir(mContext);
		FileUtil.deleteFile(new File(new StringBuilder(dir).append("log").append(".log").toString()));
	}

	/**
	 * Returns null when no context is set; otherwise whatever FileUtil.readFile yields for
	 * log.log.
	 */
	public static String getLogContent() {
		if (mContext == null) {
			return null;
		}
		final String dir = PathUtil.getLogDir(mContext);
		return FileUtil.readFile(new StringBuilder(dir).append("log").append(".log").toString());
	}

	public static void v(final String tag, final String msg, final Throwable tr) {
		if (bLogEnable) {
			Log.v(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString(), tr);
		}
		save(tag, msg);
	}

	public static void d(final String tag, final String msg, final Throwable tr) {
		if (bLogEnable) {
			Log.i(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString(), tr);
		}
		save(tag, msg);
	}

	public static void i(final String tag, final String msg, final Throwable tr) {
		if (bLogEnable) {
			Log.i(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString(), tr);
		}
		save(tag, msg);
	}

	public static void w(final String tag, final String msg, final Throwable tr) {
		if (bLogEnable) {
			Log.w(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString(), tr);
		}
		save(tag, msg);
	}

	public static void e(final String tag, final String msg, final Throwable tr) {
		if (bLogEnable) {
			Log.e(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString(), tr);
		}
		save(tag, msg);
	}

	public static void v(final String tag, final String msg) {
		if (bLogEnable) {
			Log.v(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString());
		}
		save(tag, msg);
	}

	public static void d(final String tag, final String msg) {
		if (bLogEnable) {
			Log.i(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString());
		}
		save(tag, msg);
	}

	public static void i(final String tag, final String msg) {
		if (bLogEnable) {
			Log.i(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString());
		}
		save(tag, msg);
	}

	public static void w(final String tag, final String msg) {
		if (bLogEnable) {
			Log.w(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString());
		}
		// Unlike the two-argument v/d/i, the saved text gets TAG prepended without brackets, e.g.
		// w("Net","slow") stores "MLogslow" under tag Net.
		save(tag, new StringBuilder(TAG).append(msg).toString());
	}

	public static void e(final String tag, final String msg) {
		if (bLogEnable) {
			Log.e(TAG, new StringBuilder("[").append(tag).append("]").append(msg).toString());
		}
		save(tag, new StringBuilder(TAG).append(msg).toString());
	}

	/**
	 * Single-argument forms print msg unprefixed to logcat but save it as "[MLog]msg" under tag
	 * MLog.
	 */
	public static void v(final String msg) {
		if (bLogEnable) {
			Log.v(TAG, msg);
		}
		save(TAG, new StringBuilder("[").append(TAG).append("]").append(msg).toString());
	}

	public static void d(final String msg) {
		if (bLogEnable) {
			Log.i(TAG, msg);
		}
		save(TAG, new StringBuilder("[").append(TAG).append("]").append(msg).toString());
	}

	public static void i(final String msg) {
		if (bLogEnable) {
			Log.i(TAG, msg);
		}
		save(TAG, new StringBuilder("[").append(TAG).append("]").append(msg).toString());
	}

	public static void w(final String msg) {
		if (bLogEnable) {
			Log.w(TAG, msg);
		}
		save(TAG, new StringBuilder("[").append(TAG).append("]").append(msg).toString());
	}

	public static void e(final String msg) {
		if (bLogEnable) {
			Log.e(TAG, msg);
		}
		save(TAG, new StringBuilder("[").append(TAG).append("]").append(msg).toString());
	}
}
