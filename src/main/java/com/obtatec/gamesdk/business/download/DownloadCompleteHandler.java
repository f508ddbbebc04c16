package com.obtatec.gamesdk.business.download;

import android.app.DownloadManager;
import android.content.Intent;

import com.obtatec.gameservice.download.SdkDownloadManager;
import com.obtatec.gameservice.stat.StatReporter;

import org.json.JSONObject;

/**
 * Counts each finished download of a game the SDK offered, by its package.
 */
public class DownloadCompleteHandler {
    private static final DownloadCompleteHandler instance = new DownloadCompleteHandler();

    public static DownloadCompleteHandler getInstance() {
        return instance;
    }

    public void handle(Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        JSONObject record = SdkDownloadManager.getInstance().getRecordByDownloadId(id);
        if (record != null) {
            StatReporter.getInstance().report("下载", "下载完成", "packageName", record.optString("packageName"));
        }
    }
}
