package com.obtatec.gamesdk.business.download;

import android.app.DownloadManager;
import android.content.Intent;

import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.DownloadStatusUtils;

/**
 * Counts each download the system finished for the SDK, by its result.
 */
public class DownloadCompleteHandler {
    private static final DownloadCompleteHandler instance = new DownloadCompleteHandler();

    public static DownloadCompleteHandler getInstance() {
        return instance;
    }

    public void handle(Intent intent) {
        // -1 when the intent carries no download id; that id is still looked up and reported as it
        // is.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Any status other than successful, including a pending or unknown one, is reported as a
        // failure.
        boolean done = DownloadStatusUtils.getDownloadStatus(id) == DownloadManager.STATUS_SUCCESSFUL;
        StatReporter.getInstance().report("下载", done ? "下载成功" : "下载失败", "downloadId", String.valueOf(id));
    }
}
