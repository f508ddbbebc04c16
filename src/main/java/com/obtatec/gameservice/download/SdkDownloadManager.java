/*
 * Downloads APKs through the system DownloadManager into the public "gameservice" directory, keeps
 * one JSON record per package name in a private SharedPreferences entry, and posts a notification
 * that opens an install intent when a download succeeds. The lazily created singleton registers a
 * completion receiver, then reads hidden Downloads.Impl constants and DownloadManager's resolver
 * by reflection, then loads the saved records. startDownload enqueues a request, maps the caller's
 * callback to the new download id and persists the record; the receiver later uses that id to fire
 * the callback. Record reads and writes share one lock, and pause and resume write the reflected
 * control and status columns straight through the resolver.
 */
package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.adaptive.AdaptiveCompat;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK内部下载类
 */
public class SdkDownloadManager {

    /**
     * The whole record array is stored as one JSON string under this key in this preference file.
     */
    private static final String PREFERENCE_NAME = "sdk_download_pref";
    private static final String PREFERENCE_KEY_DATA = "sdk_download_data";
    private static final String TAG = "SDKDownloadManager";
    private static SdkDownloadManager instance;
    private DownloadManager downloadManager;
    // 下载完成后的Notification id
    private int notificationId = 2457;
    /**
     * Callbacks keyed by download id; an entry is added after enqueue and removed only after a
     * successful completion has fired it.
     */
    private ConcurrentHashMap<Long, DownloadCallback> callbacks;
    // Downloads.Impl类中字意为CONTROL_xxx的常量
    private String columnControl;
    /**
     * These ints keep Java's default 0, and the String and Uri fields stay null, when initColumns
     * stops before reaching them.
     */
    private int controlPaused;
    private int controlRun;
    // Downloads.Impl类中字意为COLUMN_STATUS的常量
    private String columnStatus;
    // Downloads.Impl类中字意为CONTENT_URI的常量
    private Uri contentUri;
    // DownloadManager中的mResolver字段
    private ContentResolver resolver;
    private int statusPausedByApp;
    private int statusRunning;
    // 保存下载记录的Preference
    private SharedPreferences preferences;
    // 多线程访问同步锁
    private final Object lock = new Object();
    // 下载记录
    private JSONArray downloadRecords;

    /**
     * The receiver is registered on the application context, so it lives as long as the single
     * instance. initColumns must run after downloadManager is assigned, because
     * getDownloadResolver reads the resolver from that object.
     */
    private SdkDownloadManager() {
        CommonApplication.getInstance().getContext().registerReceiver(downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) CommonApplication.getInstance().getContext()
                        .getSystemService(Context.DOWNLOAD_SERVICE);
        preferences = CommonApplication.getInstance().getContext()
                        .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        callbacks = new ConcurrentHashMap<Long, DownloadCallback>();
        initColumns();
        loadRecords();
    }

    /**
     * Synchronized lazy creation: the first caller pays for receiver registration, reflection and
     * preference parsing, and every later call returns the same instance.
     */
    public static synchronized SdkDownloadManager getInstance() {
        if (instance == null) {
            instance = new SdkDownloadManager();
        }
        return instance;
    }

    // 从封装成json字符串的preference中把下载记录读回来
    private void loadRecords() {
        synchronized (lock) {
            // A missing key and an empty string both give an empty array; corrupt JSON is
            // discarded the same way rather than failing construction.
            String json = preferences.getString(PREFERENCE_KEY_DATA, "");
            if (TextUtils.isEmpty(json)) {
                downloadRecords = new JSONArray();
                return;
            }
            try {
                downloadRecords = new JSONArray(json);
            } catch (JSONException e) {
                downloadRecords = new JSONArray();
            }
        }
    }

    /**
     * 通过反射获取Downloads.Impl中的非SDK API内容<br>
     * 如果获取失败，方法内部会捕获掉异常
     */
    private void initColumns() {
        try {
            Class<?> clazz = Class.forName("android.provider.Downloads$Impl");
            columnControl = (String) getStaticField(clazz, "COLUMN_CONTROL");
            columnStatus = (String) getStaticField(clazz, "COLUMN_STATUS");
            // getStaticField returns null on failure, so toString throws a NullPointerException
            // here. The outer catch absorbs it, leaving every later field at its default.
            controlRun = Integer.valueOf(getStaticField(clazz, "CONTROL_RUN").toString());
            statusRunning = Integer.valueOf(getStaticField(clazz, "STATUS_RUNNING").toString());
            controlPaused = Integer.valueOf(getStaticField(clazz, "CONTROL_PAUSED").toString());
            statusPausedByApp = Integer.valueOf(getStaticField(clazz, "STATUS_PAUSED_BY_APP")
                            .toString());
            contentUri = (Uri) getStaticField(clazz, "CONTENT_URI");
            // The resolver is taken from DownloadManager's private mResolver field, not from the
            // context.
            resolver = (ContentResolver) getDownloadResolver();
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
        }
    }

    /**
     * 通过下载id查找下载记录
     * 一个下载记录是一个json对象
     */
    public JSONObject getRecordByDownloadId(long downloadId) {
        synchronized (lock) {
            try {
                // This is a linear scan that returns the first match or null. optLong gives 0 for
                // a record without downloadId, so an id of 0 would match such a record.
                int length = downloadRecords.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = downloadRecords.getJSONObject(i);
                    if (downloadId == obj.optLong("downloadId")) {
                        return obj;
                    }
                }
                return null;
            } catch (JSONException e) {
                GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
                return null;
            }
        }
    }

    /**
     * 通过包名查找某个包名的下载信息，一个包名只会对应一条下载记录
     */
    public JSONObject getRecordByPackageName(String packageName) {
        synchronized (lock) {
            try {
                int length = downloadRecords.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = downloadRecords.getJSONObject(i);
                    // packageName must be non-null, because equals is called on it.
                    if (packageName.equals(obj.optString("packageName"))) {
                        return obj;
                    }
                }
                return null;
            } catch (JSONException e) {
                GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
                return null;
            }
        }
    }

    /**
     * 监听下载结果广播，根据下载结果做出相应
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the extra is absent, and such broadcasts are ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (-1 == id) {
                return;
            }
            onDownloadComplete(id);
        }
    };

    private void onDownloadComplete(long downloadId) {
        // The status is queried again instead of being taken from the broadcast. Only
        // STATUS_SUCCESSFUL does any work. queryStatus returns 0 on error, which matches no case,
        // so it does nothing.
        int status = queryStatus(downloadId);
        switch (status) {
        case DownloadManager.STATUS_FAILED:
            break;
        case DownloadManager.STATUS_SUCCESSFUL:
            // 下载成功后通知用户
            showDownloadNotification(downloadId);
            // The callback fires once and is then removed. A download whose id is not in the map,
            // for example one started before the process restarted, gets only the notification.
            DownloadCallback callback = callbacks.get(downloadId);
            
            if (callback != null) {
                callback.onDownloaded();
                callbacks.remove(downloadId);
            }
            break;
        case DownloadManager.STATUS_PAUSED:
            break;
        case DownloadManager.STATUS_RUNNING:
            break;
        case DownloadManager.STATUS_PENDING:
            break;
        }
    }

    private void showDownloadNotification(long onDownloadId) {
        Context context = CommonApplication.getInstance().getContext();
        // Both the ticker and the text come from the saved record's fileName. If no record
        // matches, getFileName gives an empty name and only the suffix string shows.
        Notification n = AdaptiveCompat.createNotificationBuilder(context)
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setTicker(getFileName(getRecordByDownloadId(onDownloadId))
                                + GameUtils.getStringRes(ResIds.StringRes.download_notification_suffix))
                        .setContentTitle(GameUtils.getStringRes(ResIds.StringRes.download_notification_title))
                        .setContentText(getFileNameById(onDownloadId)
                                + GameUtils.getStringRes(ResIds.StringRes.download_notification_suffix))
                        .setNumber(1).getNotification();
        // when, icon and flags are set directly on the built Notification; FLAG_AUTO_CANCEL
        // dismisses it when the user taps it.
        n.when = System.currentTimeMillis();
        n.icon = android.R.drawable.stat_sys_download;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent intent = buildOpenFileIntent(onDownloadId, context);
        n.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Post-increment gives each completed download its own id, so notifications stack instead
        // of replacing one another. The counter is not persisted and restarts with each instance.
        nm.notify(notificationId++, n);
    }

    /**
     * 构建用于安装的Intent
     */
    private Intent buildOpenFileIntent(long downloadId, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is looked up by the record's fileName in the public gameservice directory,
        // which is the same directory and name that startDownload gives the request.
        String apkName = getFileNameById(downloadId);
        Intent myIntent = GameUtils.buildInstallIntent(GameUtils.getExternalPublicFile("gameservice",
                        apkName), context, intent);
        // NEW_TASK is needed because the activity is launched from a notification, outside any
        // existing Activity task.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return myIntent;
    }

    private String getFileNameById(long id) {
        return getFileName(getRecordByDownloadId(id));
    }

    /**
     * A null record gives an empty name, and so does a record without fileName, through optString.
     */
    public String getFileName(JSONObject record) {
        if (record == null) {
            return "";
        }
        return record.optString("fileName");
    }

    /**
     * -1 means there is no record, and queryStatus turns that value straight into 0. A record
     * lacking downloadId returns 0 instead.
     */
    public long getDownloadId(JSONObject record) {
        if (record == null) {
            return -1L;
        }
        return record.optLong("downloadId");
    }

    /**
     * 开始下载
     */
    public synchronized void startDownload(final String kPlusName, final String result, final String packageName, final DownloadCallback downloadCallback) {
        // The steps run in order: delete a same-named file, enqueue, map the callback, persist the
        // record. An exception at or before enqueue shows the start-failed toast and stores
        // neither callback nor record.
        try {
            // For example, kPlusName "abc" gives "abc.apk", saved as gameservice/abc.apk in
            // external public storage.
            String fileName = buildApkFileName(kPlusName);
            // Removing a previous file of the same name lets the new download land at the path
            // that buildOpenFileIntent later opens.
            deleteOldFile(fileName);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(result));
            request.setDestinationInExternalPublicDir("gameservice", fileName);
            request.setMimeType("application/vnd.android.package-archive");
            // The request is limited to Wi-Fi, so on mobile data the download waits instead of
            // running.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            callbacks.put(downloadId, downloadCallback);
            saveRecord(downloadId, packageName, fileName);
        } catch (Exception e) {
            ToastUtils.showResToast(ResIds.StringRes.download_start_failed);
            e.printStackTrace();
        }
    }

    private static void deleteOldFile(String apkName) {
        // The directory is created if it is missing. If mkdir fails, the method returns without
        // deleting anything.
        File file = Environment.getExternalStoragePublicDirectory("gameservice");
        if (!file.exists()) {
            if (!file.mkdir()) {
                return;
            }
        }
        // Yields gameservice/<apkName>. The result of delete is ignored, so a file that is not
        // there causes no error.
        Uri uri = Uri.withAppendedPath(Uri.fromFile(file), apkName);
        File myFile = new File(uri.getPath());
        myFile.delete();
    }

    private void saveRecord(long downloadId, String packageName, String fileName) {
        synchronized (lock) {
            try {
                // Removing by package first keeps at most one record per package. The lock is
                // reentrant, so the nested synchronized block in removeRecord does not block. The
                // full array is then rewritten asynchronously with apply().
                removeRecord(packageName);
                JSONObject record = new JSONObject();
                record.put("downloadId", downloadId);
                record.put("fileName", fileName);
                record.put("packageName", packageName);
                downloadRecords.put(record);
                preferences.edit().putString(PREFERENCE_KEY_DATA, downloadRecords.toString()).apply();
            } catch (JSONException e) {
                GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
            }
        }
    }

    private String buildApkFileName(String kPlusName) {
        return kPlusName + ".apk";
    }

    public int queryStatus(long downloadId) {
        // The -1 sentinel, an unknown id and any query error all return 0, and 0 matches none of
        // DownloadManager's STATUS_ constants.
        if (downloadId == -1) {
            return 0;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                return status;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 暂停下载
     */
    public boolean pauseDownload(long id) {
        // Writes CONTROL_PAUSED and STATUS_PAUSED_BY_APP to the row for this id through the
        // reflected resolver and content URI. It returns false only when an exception is thrown;
        // true does not confirm that a row changed, since update's count is ignored.
        try {
            ContentValues values = new ContentValues();
            values.put(columnControl, controlPaused);
            values.put(columnStatus, statusPausedByApp);
            resolver.update(ContentUris.withAppendedId(contentUri, id), values, null, null);
            return true;
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
            return false;
        }
    }

    /**
     * 继续下载
     */
    public boolean resumeDownload(long id) {
        // Mirrors pauseDownload with CONTROL_RUN and STATUS_RUNNING, and uses the same return
        // rules.
        try {
            ContentValues values = new ContentValues();
            values.put(columnControl, controlRun);
            values.put(columnStatus, statusRunning);
            resolver.update(ContentUris.withAppendedId(contentUri, id), values, null, null);
            return true;
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
            return false;
        }
    }

    private Object getStaticField(Class<?> clazz, String fieldName) {
        try {
            // get(null) reads a static field. getDeclaredField finds only fields declared on clazz
            // itself. Any failure is logged and returns null.
            return clazz.getDeclaredField(fieldName).get(null);
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
            return null;
        }
    }

    private Object getDownloadResolver() {
        try {
            Class<?> clazz = Class.forName("android.app.DownloadManager");
            Field f = clazz.getDeclaredField("mResolver");
            // mResolver is private, so access must be enabled before it is read from the
            // downloadManager instance.
            f.setAccessible(true);
            return f.get(downloadManager);
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
            return null;
        }
    }

    /**
     * Called on the thread that runs the completion receiver, and only for successful downloads
     * whose ids are still in callbacks.
     */
    public interface DownloadCallback {
        void onDownloaded();
    }

    private void removeRecord(String packageName) {
        synchronized (lock) {
            // Builds a new array instead of removing in place, so if a read fails midway
            // downloadRecords is left unchanged. Nothing is persisted here; saveRecord writes
            // after adding.
            JSONArray newArray = new JSONArray();
            try {
                int length = downloadRecords.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = downloadRecords.getJSONObject(i);
                    if (!packageName.equals(obj.optString("packageName"))) {
                        newArray.put(obj);
                    }
                }
                downloadRecords = newArray;
            } catch (JSONException e) {
                GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
            }
        }
    }
}
