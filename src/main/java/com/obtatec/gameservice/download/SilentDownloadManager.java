/*
 * Fetches an APK quietly over Wi-Fi into a fixed file, from a link stored in preferences, and
 * reports a statistic when that download completes. startSilentDownload checks storage permission
 * and the link, then handleDownloadState reads the last download id from preferences. It keeps a
 * successful download whose APK is still valid, removes an invalid one and enqueues again,
 * enqueues when the status is 0 or failed, and otherwise does nothing. Each enqueue persists the
 * new id under silent_download_id and registers a static receiver, which compares broadcast ids
 * with that value and unregisters itself after reporting.
 */
package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.DownloadStatusUtils;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.permission.PermissionManager;

import java.io.File;

/**
 * 静默下载游戏大厅
 */
public class SilentDownloadManager {
    private DownloadManager downloadManager;

    /**
     * In-memory copy of the persisted id. handleDownloadState reloads it from preferences each
     * time, so the preference value is what decides.
     */
    private long silentDownloadId = 0;

    /**
     * The receiver is static, so the same object that enqueueDownload registered can unregister
     * itself from inside onReceive. A missing id extra reads as 0.
     */
    private static BroadcastReceiver silentDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long completedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long downloadIdStored = PreferenceUtils.getLong("silent_download_id", 0);
            if (completedDownloadId != downloadIdStored) {
                // 静默下载的downloadId与下载完成的downloadId可能不一致，因
                // 此，不响应非静默下载完成的回调
                return;
            }

            // 静默下载完成，做统计
            StatReporter.getInstance().report("下载游戏大厅", "静默下载游戏大厅成功");

            // Because it unregisters here, only one completion is reported per enqueue; the next
            // enqueue registers it again.
            CommonApplication.getInstance().getContext().unregisterReceiver(silentDownloadReceiver);

        }
    };

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        public static SilentDownloadManager instance = new SilentDownloadManager();
    }

    public static SilentDownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    private SilentDownloadManager() {
        downloadManager = (DownloadManager) CommonApplication.getInstance().getContext()
                        .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 开始静默下载。已下载的安装包无效时会重新下载
     */
    public synchronized void startSilentDownload() {
        // Without external storage write permission, nothing is enqueued or stored.
        if (!PermissionManager.getInstance().checkPermission(CommonApplication.getInstance().getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            GameSdkLog.logDebug("SilentDownloadGameHallManager",
                            "not have permission WRITE_EXTERNAL_STORAGE, silent download failed");
            return;
        }

        GameInfo gameInfo = new GameInfo();
        // savePath holds the download link here. An empty value means no link is known, and the
        // method stops.
        gameInfo.savePath = PreferenceUtils.getString("gamehall_info_link_key", "");

        if (TextUtils.isEmpty(gameInfo.savePath)) {
            return;
        }

        this.handleDownloadState(gameInfo);
    }

    /**
     * 检测下载状态并处理。
     * 
     * @param gameInfo
     */
    private void handleDownloadState(GameInfo gameInfo) {

        // A missing id reads as -1. A status of 0 below is treated like STATUS_FAILED and triggers
        // a fresh enqueue; any other status, such as pending, running or paused, leaves things
        // alone.
        silentDownloadId = PreferenceUtils.getLong("silent_download_id", -1L);
        final int status = DownloadStatusUtils.getDownloadStatus(silentDownloadId);

        if (DownloadManager.STATUS_SUCCESSFUL == status) {
            // 下载成功后判断apk是否有效
            if (GameUtils.isValidApk(getSilentFilePath(), CommonApplication.getInstance().getContext())) {
                GameSdkLog.logDebug("SilentDownloadGameHallManager", "download success, and file is valid");
                return;
            } else {
                // 下载的安装包已经无效了，重新开始下载
                downloadManager.remove(silentDownloadId);
                // The stored id is reset before enqueueing, so if enqueueDownload returns early
                // because storage is unmounted, the removed id is not checked again.
                PreferenceUtils.putLong("silent_download_id", -1L);
                enqueueDownload(gameInfo);
            }

        } else if ((0 == status) || (DownloadManager.STATUS_FAILED == status)) {
            // 直接开始下载
            enqueueDownload(gameInfo);
        } else {
            // 静默下载已经在进行了，直接返回
            GameSdkLog.logDebug("SilentDownloadGameHallManager", "has already downloading");
        }
    }

    /**
     * 删除已存在的已经下载并且已经无效的APK。
     */
    private void deleteExistingFile() {
        File file = new File(getSilentFilePath());

        if (!file.exists()) {
            return;
        }

        FileUtils.deleteFile(file);
    }

    private void enqueueDownload(GameInfo gameInfo) {
        // The file at getSilentFilePath is deleted even when the storage check below then stops
        // the download.
        deleteExistingFile();
        if (!StorageUtils.isExternalStorageMounted()) {
            GameSdkLog.logDebug("SilentDownloadGameHallManager", "SD card not mounted");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(gameInfo.savePath));
        request.setDestinationInExternalPublicDir("gameservice",
                        "gamehall_silent.apk");
        request.setMimeType("application/vnd.android.package-archive");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(false);

        // Hidden from both the notification shade and the Downloads UI, and limited to Wi-Fi.
        long downloadId = downloadManager.enqueue(request);
        gameInfo.size = downloadId;
        silentDownloadId = gameInfo.size;

        // Persisting the id lets both the receiver and later handleDownloadState calls recognize
        // this download, even after the process restarts.
        PreferenceUtils.putLong("silent_download_id", silentDownloadId);

        // 开启监听下载完成广播的Receiver
        CommonApplication.getInstance().getContext()
                        .registerReceiver(silentDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    private String getSilentFilePath() {
        // This file is checked with isValidApk after a successful download and deleted before each
        // new enqueue.
        return StorageUtils.getGameServiceDir().concat(
                        File.separator + "gamehall_silent.apk");
    }

}
