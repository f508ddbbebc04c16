/*
 * Downloads a game hall APK through the system DownloadManager and installs it when the download
 * completes. checkGameHallUpdate runs the check on a pool thread. A new download starts only when
 * the stored download id has no status or a failed one, and the Downloads screen is opened
 * afterwards either way. The enqueued id is kept in preferences under game_hall_download_id. The
 * broadcast receiver checks each completion against that id before handleDownloadStatus installs
 * the file or reports the failure. Installation runs directly while an activity is on top,
 * otherwise through a notification.
 */
package com.obtatec.gameservice.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.adaptive.AdaptiveCompat;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.net.UrlSwitcher;

import java.io.File;

public final class DownloadStatusUtils {
    /**
     * Registered in startDownload for completion broadcasts. It ignores other downloads by
     * comparing their id with the stored one, and it is unregistered only after a successful
     * status.
     */
    private static BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long download = PreferenceUtils.getLong("game_hall_download_id", 0);
            if (downId != download) {
                return;
            }
            handleDownloadStatus(context);
        }
    };
    private static void checkAndDownload() {
        try {
            if (needsDownload()) {
                startDownload(UrlSwitcher.toTestUrl(getDownloadUrl()));
            }
            // Runs whether or not a download was started. An exception from any earlier step skips
            // it and shows the check-failed toast instead.
            openDownloads();
        } catch (Exception e) {
            GameSdkLog.logDebug("test", e + "");
            ToastUtils.showResToast(ResIds.StringRes.checkFailedMessage);
        }
    }
    private static String getDownloadUrl() {
        // A link stored in preferences wins, and an empty or missing value falls back to the
        // built-in download address.
        String url = PreferenceUtils.getString("gamehall_info_link_key", "");
        if (TextUtils.isEmpty(url)) {
            url = "http://downloads.example/Api/Sdk_Game/gamehallDownload";
        }
        return url;
    }
    public static void checkGameHallUpdate() {
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                checkAndDownload();
            }
        });
    }
    // Download again when nothing was recorded yet or the previous download failed
    private static boolean needsDownload() {
        long downloadId = getDownloadId();
        int status = getDownloadStatus(downloadId);
        // Status 0 comes from queryDownloadInt when no id was stored, no row matches or the query
        // throws. Pending, running, paused and successful downloads all skip a new enqueue.
        return status == DownloadManager.STATUS_FAILED || status == 0;
    }
    private static void startDownload(String urlStr) {
        // Clears the previous gamehall.apk first so that the path installApk reads later holds
        // only the new download.
        ensureDownloadDir();
        DownloadManager manager = (DownloadManager) CommonApplication.getInstance().getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlStr));
        request.setDestinationInExternalPublicDir("gameservice",
                "gamehall.apk");
        request.setMimeType("application/vnd.android.package-archive");
        // Only Wi-Fi is allowed, so on other networks the request stays queued in DownloadManager.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        long downloadId = manager.enqueue(request);
        // Saving the id lets needsDownload and the receiver find this download later. Each call
        // also registers the receiver again.
        saveDownloadId(downloadId);
        CommonApplication.getInstance().getContext()
                .registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    private static void ensureDownloadDir() {
        boolean dirExists = true;
        File path = Environment.getExternalStoragePublicDirectory(
                "gameservice");
        // If the directory is missing and mkdir fails, the method returns without touching the
        // file.
        if (!path.exists()) {
            dirExists = path.mkdir();
        }
        if (!dirExists) {
            return;
        }
        Uri uri = Uri.withAppendedPath(Uri.fromFile(path),
                "gamehall.apk");
        File localFile = new File(uri.getPath());
        localFile.delete();
    }
    private static void handleDownloadStatus(Context context) {
        long downloadId = getDownloadId();
        int status = getDownloadStatus(downloadId);
        // Statuses other than successful and failed are ignored, and after a failure the receiver
        // stays registered.
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                CommonApplication.getInstance().getContext().unregisterReceiver(downloadReceiver);
                installApk(context);
                StatReporter.getInstance().report("下载游戏大厅",
                        "下载游戏大厅成功");
                break;

            case DownloadManager.STATUS_FAILED:
                // COLUMN_REASON holds DownloadManager's reason code, which is reported with the
                // failure event.
                int errorCode = queryDownloadInt(downloadId, DownloadManager.COLUMN_REASON);
                StatReporter.getInstance().report("下载游戏大厅",
                        "下载游戏大厅失败", "错误码", String.valueOf(errorCode));
                break;
        }
    }
    private static void installApk(Context context) {
        // With an activity in front the install starts at once; otherwise a notification lets the
        // user start it later.
        if (CommonApplication.getInstance().getTopActivity() != null) {
            installFromFile(context, Environment.getExternalStoragePublicDirectory(
                    "gameservice"), "gamehall.apk");
        } else {
            showInstallNotification(context);
        }
    }
    private static void installFromFile(Context context, File path, String fileName) {
        Uri uri = Uri.withAppendedPath(Uri.fromFile(path), fileName);
        GameUtils.installApkFile(new File(uri.getPath()), context);
    }
    @TargetApi(Build.VERSION_CODES.O)
    private static void showInstallNotification(Context context) {
        Notification.Builder builder = AdaptiveCompat.createNotificationBuilder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker("gamehall.apk" + GameUtils
                        .getStringRes(ResIds.StringRes.tickerSuffix))
                .setContentTitle(GameUtils.getStringRes(ResIds.StringRes.contentTitle))
                .setContentText("gamehall.apk" + GameUtils
                        .getStringRes(ResIds.StringRes.tickerSuffix)).setNumber(1);
        // The Notification's fields are then set directly, and FLAG_AUTO_CANCEL removes it once
        // tapped.
        Notification notification = builder.getNotification();
        notification.when = System.currentTimeMillis();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent install = buildInstallIntent(context);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, install, 0);
        notification.contentIntent = intent;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(2457, notification);
    }
    private static Intent buildInstallIntent(Context context) {
        Intent installIntent = new Intent("android.intent.action.VIEW");
        // Wraps the public gameservice/gamehall.apk file into the VIEW intent via GameUtils.
        Intent intent = GameUtils.buildInstallIntent(GameUtils.getExternalPublicFile(
                "gameservice", "gamehall.apk"),
                context, installIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    private static void openDownloads() {
        Intent localIntent = new Intent("android.intent.action.VIEW_DOWNLOADS");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonApplication.getInstance().getContext().startActivity(localIntent);
    }
    private static void saveDownloadId(long downloadId) {
        PreferenceUtils.putLong("game_hall_download_id", downloadId);
    }
    private static long getDownloadId() {
        // -1 marks that no download was stored, and queryDownloadInt returns 0 for it without
        // querying.
        return PreferenceUtils.getLong("game_hall_download_id", -1);
    }
    public static int getDownloadStatus(long downloadId) {
        int status = queryDownloadInt(downloadId, DownloadManager.COLUMN_STATUS);
        return status;
    }
    private static int queryDownloadInt(long downloadId, String columnName) {
        if (downloadId == -1) {
            return 0;
        }
        DownloadManager downloadManager = (DownloadManager) CommonApplication.getInstance().getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().
                setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // A null or empty cursor yields 0, as does any exception from the query or read. The
            // cursor is closed in finally on every path.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(columnName);
                int result = cursor.getInt(columnIndex);
                return result;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean dispatchIntent(Activity activity, Intent intent) {
        return false;
    }
}
