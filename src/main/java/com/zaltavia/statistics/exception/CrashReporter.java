/*
 * Process-wide uncaught-exception handler. Before the process dies, it uploads the current session
 * and optionally records the throwable through ZaltaViaAgent.onError. It then passes control to
 * the handler that was the default when the singleton was built, or kills the process if there was
 * none.
 */
package com.zaltavia.statistics.exception;

import android.content.Context;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.manager.UploadManager;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashReporter implements UncaughtExceptionHandler {

    public static final String TAG = "com.zaltavia.statistics.d.b";

    private UncaughtExceptionHandler defaultHandler;
    private Context context;

    private static CrashReporter instance;
    /**
     * The flag is static and atomic, so setReportEnabled called from any thread affects every
     * later report; it defaults to true.
     */
    private static AtomicBoolean reportEnabled = new AtomicBoolean(true);

    private CrashReporter(Context context) {
        // The handler is captured once here, so the one chained to is whatever was installed
        // before getInstance first ran.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context = context;
    }

    public synchronized static CrashReporter getInstance(Context context) {
        if (CommonUtils.isNull(instance)) {
            // Only the context from the first call is kept.
            instance = new CrashReporter(context);
        }
        return instance;
    }

    private void reportError(Throwable ex) {
        if (ex == null) {
            return;
        }

        // The session upload runs even when reporting is turned off; only onError depends on the
        // flag.
        UploadManager.getInstance().uploadCurrentSession();

        if (reportEnabled.get()) {
            ZaltaViaAgent.onError(context, ex);
        }
    }

    public static void setReportEnabled(boolean enabled) {

        LogUtils.debug(TAG, "setsIsReportUncaughtException " + enabled);
        reportEnabled.set(enabled);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.debug(TAG, LogUtils.getMethodTrace("uncaughtException") + " defaultHandler = null ? " + CommonUtils.isNull(defaultHandler));

        reportError(ex);

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            return;
        }

        // 没有默认的UncaughtHandler时才会执行这段语句
        CommonUtils.killProcess();
    }
}
