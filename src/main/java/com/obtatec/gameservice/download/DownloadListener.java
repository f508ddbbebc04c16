/*
 * Callbacks that a DownloadTask's listeners receive at each stage of a download; each one passes
 * the task so its status and sizes can be read.
 */
package com.obtatec.gameservice.download;

public interface DownloadListener {

    public void onStart(DownloadTask task);
    public void onError(DownloadTask task, int errorCode, String errorInfo);
    public void onPause(DownloadTask task);
    public void onCancel(DownloadTask task);
    public void onProgress(DownloadTask task);
    public void onSuccess(DownloadTask task);
    public void onWaiting(DownloadTask task);
}
