package com.zaltavia.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zaltavia.statistics.cache.ConfigManager;
import com.zaltavia.statistics.data.cell.CellInfoManager;
import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.exception.CrashReporter;
import com.zaltavia.statistics.manager.UploadManager;
import com.zaltavia.statistics.storage.ErrorRecord;
import com.zaltavia.statistics.storage.PageEntityBuilder;
import com.zaltavia.statistics.task.ActivityResumeTask;
import com.zaltavia.statistics.task.AppEventJob;
import com.zaltavia.statistics.task.PageEndTask;
import com.zaltavia.statistics.task.PageStartTask;
import com.zaltavia.statistics.util.ActivityUtil;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.PackageInfoUtils;
import com.zaltavia.statistics.util.SessionUtil;

import java.util.Map;

/**
 * 统计SDK对外接口。记录类的调用在统计线程上依次执行。
 */
public final class ZaltaViaAgent {

    private static Context context;
    private static String appId = "";
    private static String channelId = "";
    private static String appVersion = "";
    private static Handler handler;

    private ZaltaViaAgent() {
    }

    /**
     * 初始化:数据库、配置、上传管理、基站信息收集、崩溃收集,并同步一次配置
     */
    public static synchronized void init(Context ctx, String appID, String channelID) {
        // Keeps the application context, so no activity is held past its life.
        context = ctx.getApplicationContext();
        appId = appID;
        channelId = channelID;
        appVersion = PackageInfoUtils.getAppVersionName(context);
        CommonUtils.initDeviceId(context);
        UploadManager.init(context);
        CellInfoManager.getInstance().setEnabled(true);
        // Replaces any default uncaught-exception handler set earlier in the process.
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter.getInstance(context));
        // The statistics thread is created only once; a second init reuses it and its queue.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ZaltaViaAgent");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // Config sync runs on the statistics thread, not on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().uploadConfig();
            }
        });
    }

    /**
     * 两次进入应用的间隔不超过该时长时算作同一个session
     */
    public static void setContinueSessionMillis(long millis) {
        UploadManager.getInstance().setSessionInterval(millis);
    }

    public static void onResume(Context activity) {
        // The record methods post to handler, which stays null until init. Time is taken at call
        // time, not when the task runs.
        handler.post(new ActivityResumeTask(context, activity.getClass().getName(), System.currentTimeMillis()));
    }

    public static void onPause(Context activity) {
        // Name and time are captured now, so the posted task records the moment of the pause.
        final String name = activity.getClass().getName();
        final long now = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityUtil.updateLastActivityDuration(name, now);
                SessionUtil.updateSessionQuitTime(now);
            }
        });
    }

    public static void onPageStart(Context ctx, String pageName) {
        handler.post(new PageStartTask(context, pageName, System.currentTimeMillis()));
    }

    public static void onPageEnd(Context ctx, String pageName) {
        handler.post(new PageEndTask(context, pageName, System.currentTimeMillis()));
    }

    /**
     * 自定义事件;参数最多30个
     */
    public static void onEvent(Context ctx, String eventId, String label, Map<String, Object> params) {
        PageEntityBuilder builder = new PageEntityBuilder();
        builder.setPageName(eventId);
        builder.setSessionId(label);
        // The builder carries the event here: page name holds the event id, session id holds the
        // label, and duration holds the call time.
        builder.setDuration(System.currentTimeMillis());
        builder.setParams(params);
        handler.post(new AppEventJob(context, builder));
    }

    /**
     * 记录一个错误;在崩溃的线程上直接写入,进程随后可能结束
     */
    public static void onError(Context ctx, Throwable ex) {
        // Runs on the calling thread rather than the handler, so the row is written before a
        // crashing process exits.
        String message = CommonUtils.getStackTraceString(ex);
        ErrorRecord record = new ErrorRecord();
        record.setMessage(message);
        // String.hashCode of the trace, so the same trace gives the same value. It may be
        // negative, e.g. "-1".
        record.setShortHashCode(String.valueOf(message.hashCode()));
        record.setTime(System.currentTimeMillis());
        CommonUtils.fillDeviceInfo(record, context);
        Database.getInstance().insert("error_report", null, record.toContentValues());
    }

    public static String getAppID() {
        return appId;
    }

    public static String getChannelID() {
        return channelId;
    }

    public static String getAppVersion() {
        return appVersion;
    }
}
