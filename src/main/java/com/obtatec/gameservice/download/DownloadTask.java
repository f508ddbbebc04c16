/*
 * Downloads one file over HTTP or HTTPS into savePath + fileName, resuming from progress kept in a
 * DownloadDao record and asking the server for the rest with a Range header. run calls
 * startDownload, which loads the record, checks whether the file on disk is already complete,
 * connects, and streams the body into a RandomAccessFile, saving progress to the record every
 * chunkSize bytes. The status field is shared with callers: cancel and setStatus change it, and
 * the copy loop stops when it reads 3 or 6. Each failure raises retryCount and runs the whole
 * method again, until the fifth failure reports onError to the registered listeners.
 */
package com.obtatec.gameservice.download;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class DownloadTask implements Runnable {
    private String taskId;
    private long totalSize;
    private long downloadedSize;
    private String url;
    private String fileName;
    private String savePath;
    private DownloadDbEntity info;
    private DownloadDao manager;
    private RandomAccessFile outputFile;
    private HttpURLConnection connection;
    // -1 idle, 0 started, 1 connecting, 2 downloading, 3 cancelled, 4 error, 5 finished, 6 paused
    private int status = -1;
    /**
     * Counts failed attempts across all nested retries; handleError stops retrying once it reaches
     * 5, and nothing in this class resets it.
     */
    private int retryCount = 0;
    /**
     * Bytes received between two saves of the progress record, 51,200; a smaller value saves and
     * notifies listeners more often.
     */
    private int chunkSize = 50 * 1024;
    private List<DownloadListener> listeners = new ArrayList<>();

    @Override
    public void run() {
        startDownload();
    }

    private void startDownload() {
        // A task already marked paused does nothing when run, so createFromInfo on a paused record
        // yields a task that stays idle.
        if (status == 6) {
            return;
        }

        status = 0;
        notifyStart();

        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;

        try {
            // A stored record overrides the sizes set on this task; without one, the values from
            // the setters or createFromInfo are used as the resume point.
            info = manager.load(taskId);
            prepareDirectory();

            // Mode rwd writes each content change to storage synchronously; opening creates the
            // file when absent and keeps any bytes already there.
            outputFile = new RandomAccessFile(savePath + fileName, "rwd");

            if (info != null) {
                downloadedSize = info.getCompletedSize();
                totalSize = info.getToolSize();
            }

            // If the file is shorter than the recorded progress, resume from its real length so no
            // gap is left: a record of 819200 bytes against a 614400-byte file requests from byte
            // 614400.
            if (outputFile.length() < downloadedSize) {
                downloadedSize = outputFile.length();
            }

            // A known total no larger than the file means the file is already complete, so it is
            // marked finished and saved without any network request.
            if (outputFile.length() != 0 && totalSize > 0 && totalSize <= outputFile.length()) {
                status = 5;
                downloadedSize = outputFile.length();
                totalSize = outputFile.length();

                info = new DownloadDbEntity(
                    taskId,
                    totalSize,
                    totalSize,
                    url,
                    savePath,
                    fileName,
                    status
                );
                manager.save(info);
                notifyFinished();
                return;
            }

            status = 1;
            notifyConnect();

            URL downloadUrl = new URL(url);

            if (downloadUrl.getProtocol().equalsIgnoreCase("https")) {
                connection = (HttpsURLConnection) downloadUrl.openConnection();
            } else {
                connection = (HttpURLConnection) downloadUrl.openConnection();
            }

            // A connect taking over 10 s or a read stalling over 8 s raises
            // SocketTimeoutException, which is reported below with code -3.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(8000);
            // Asks for everything from the first missing byte; with downloadedSize 0 this is
            // bytes=0-, the whole file.
            String range = "bytes=" + downloadedSize + "-";
            connection.setRequestProperty("Range", range);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Identity encoding keeps the body uncompressed, so the bytes counted match the bytes
            // written to disk.
            connection.setRequestProperty("Accept-Encoding", "identity");

            int responseCode = connection.getResponseCode();

            // Only 200 and 206 count as success, and an HTML body is taken as an error page; the
            // content type is compared exactly, so a value carrying a charset parameter does not
            // match.
            if ((responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL)
                    || "text/html".equals(connection.getContentType())) {
                retryCount++;
                status = 4;
                handleError(-2, GameUtils.getStringRes(
                        ResIds.StringRes.NETWORK_ERROR
                ));
                return;
            }

            if (connection.getContent() != null) {
                status = 2;

                // Takes the response length when the total is unknown or smaller than the
                // progress; getContentLength returns -1 when the header is absent, leaving the
                // total unknown.
                if (totalSize <= 0 || totalSize < downloadedSize) {
                    totalSize = connection.getContentLength();
                    if (info != null) {
                        info.setToolSize(totalSize);
                        manager.update(info);
                    }
                }

                // Server ignored the range request: restart from an empty file
                if (TextUtils.isEmpty(connection.getHeaderField("Content-Range"))) {
                    outputFile.close();
                    FileUtils.deleteFile(new File(savePath + fileName));
                    outputFile = new RandomAccessFile(savePath + fileName, "rwd");
                    downloadedSize = 0;
                }

                // Positions writes at the resume point, which is 0 after the reset above.
                outputFile.seek(downloadedSize);
                inputStream = connection.getInputStream();
                bufferedInputStream = new BufferedInputStream(inputStream);
                byte[] buffer = new byte[2048];
                int bytesRead;
                int chunkBytes = 0;

                // A first run creates the record with 0 bytes completed; the loop, the final save
                // and the finally block fill in progress.
                if (info == null) {
                    info = new DownloadDbEntity(
                        taskId,
                        totalSize,
                        0L,
                        url,
                        savePath,
                        fileName,
                        status
                    );
                    manager.save(info);
                }

                // The status is checked after each read, so a cancel or pause set from outside
                // drops the buffer just read and ends the loop.
                while ((bytesRead = bufferedInputStream.read(buffer)) > 0 && status != 3 && status != 6) {
                    outputFile.write(buffer, 0, bytesRead);
                    downloadedSize += bytesRead;
                    chunkBytes += bytesRead;

                    // With full 2048-byte reads, 25 reads reach 51,200 bytes, so the record is
                    // saved and listeners told after every 25th read.
                    if (chunkBytes >= chunkSize) {
                        info.setCompletedSize(downloadedSize);
                        manager.update(info);
                        notifyChunkDone();
                        chunkBytes = 0;
                    }
                }

                // Saves the tail smaller than one chunk that the loop has not yet stored.
                info.setCompletedSize(downloadedSize);
                manager.update(info);
                notifyChunkDone();
            }

        } catch (FileNotFoundException e) {
            // Error codes reported: -1 when the file cannot be opened, -3 on a timeout, -2 on a
            // bad response or other I/O failure, -4 for anything else.
            retryCount++;
            status = 4;
            handleError(-1, GameUtils.getStringRes(
                    ResIds.StringRes.DOWNLOAD_FAILED
            ));
            GameSdkLog.logWarnThrowable("DownloadTask", GameSdkLog.getCallerTrace(), e);
            return;
        } catch (SocketTimeoutException e) {
            retryCount++;
            status = 4;
            handleError(-3, GameUtils.getStringRes(
                    ResIds.StringRes.NETWORK_ERROR
            ));
            GameSdkLog.logWarnThrowable("DownloadTask", GameSdkLog.getCallerTrace(), e);
            return;
        } catch (IOException e) {
            retryCount++;
            status = 4;
            handleError(-2, GameUtils.getStringRes(
                    ResIds.StringRes.DOWNLOAD_FAILED
            ));
            GameSdkLog.logWarnThrowable("DownloadTask", GameSdkLog.getCallerTrace(), e);
            return;
        } catch (Exception e) {
            retryCount++;
            status = 4;
            GameSdkLog.logWarnThrowable("DownloadTask", GameSdkLog.getCallerTrace(), e);
            handleError(-4, GameUtils.getStringRes(
                    ResIds.StringRes.DOWNLOAD_FAILED
            ));
            return;
        } finally {
            // Runs after every path, including after a nested retry from handleError has returned,
            // storing the progress so a later run resumes from here before closing streams, file
            // and connection.
            if (info != null) {
                info.setCompletedSize(downloadedSize);
                manager.update(info);
            }

            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    GameSdkLog.logWarnThrowable("DownloadTask", GameSdkLog.getCallerTrace(), e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    GameSdkLog.logWarnThrowable("DownloadTask", GameSdkLog.getCallerTrace(), e);
                }
            }

            if (outputFile != null) {
                try {
                    outputFile.close();
                } catch (IOException e) {
                    GameSdkLog.logWarnThrowable("DownloadTask", GameSdkLog.getCallerTrace(), e);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        // With a known total, a finished transfer is detected only by exact equality of the two
        // sizes, and a short or interrupted stream keeps its earlier status. An unknown total
        // takes the received size once the stream has ended.
        if (totalSize <= 0 && status == 2) {
            // Example: with no Content-Length the total is -1; once the stream ends after
            // 3,145,728 bytes, that becomes the total and the check below marks the task finished.
            totalSize = downloadedSize;
            info.setToolSize(totalSize);
        }
        if (totalSize == downloadedSize) {
            status = 5;
        }

        // Stores the final status, so a later createFromInfo sees whether the task ended paused,
        // cancelled, finished or part-way.
        info.setDownloadStatus(status);
        manager.update(info);

        switch (status) {
            case 3:
                // A cancel removes both the record and the partial file, so the next run starts
                // from nothing.
                manager.delete(info.getDownloadId());
                File file = new File(savePath + fileName);
                if (file.exists()) {
                    FileUtils.deleteFile(file);
                }
                notifyCancelled();
                break;
            case 5:
                notifyFinished();
                break;
            case 6:
                notifyDeleted();
                break;
            // Other statuses, such as a stream that ended before the total, report nothing and
            // leave the record for a later resume.
            default:
                break;
        }
    }

    private void prepareDirectory() {
        // The path is later joined to fileName by plain concatenation, so savePath must end with a
        // separator.
        File directory = new File(savePath);
        FileUtils.mkdirs(directory);
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public float getProgress() {
        // Returns a percentage: 512 of 2048 bytes gives 25.0; a total of 0 returns 0 rather than
        // dividing by zero.
        if (totalSize == 0) {
            return 0;
        }
        return downloadedSize * 100.0F / totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setManager(DownloadDao manager) {
        this.manager = manager;
    }

    public void setInfo(DownloadDbEntity info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void cancel() {
        // The running loop sees status 3 on its next read and then removes the record, deletes the
        // file again and notifies listeners.
        setStatus(3);
        FileUtils.deleteFile(new File(savePath + fileName));
    }

    // Listeners hear connecting as onPause, saved progress as onCancel, a pause (status 6) as
    // onProgress, the finished file as onWaiting and a cancel as onSuccess; UpgradeManager's
    // listener is written to this.
    private void notifyStart() {
        for (DownloadListener listener : listeners) {
            listener.onStart(this);
        }
    }

    private void notifyConnect() {
        for (DownloadListener listener : listeners) {
            listener.onPause(this);
        }
    }

    private void notifyChunkDone() {
        for (DownloadListener listener : listeners) {
            listener.onCancel(this);
        }
    }

    private void notifyFinished() {
        for (DownloadListener listener : listeners) {
            listener.onWaiting(this);
        }
    }

    private void notifyDeleted() {
        for (DownloadListener listener : listeners) {
            listener.onProgress(this);
        }
    }

    private void notifyCancelled() {
        for (DownloadListener listener : listeners) {
            listener.onSuccess(this);
        }
    }

    private void handleError(int errorCode, String errorMessage) {
        // The retry is a nested call on the same thread: the first four failures each start
        // another attempt, and the fifth, with retryCount at 5, reports onError instead.
        if (retryCount < 5) {
            startDownload();
        } else {
            for (DownloadListener listener : listeners) {
                listener.onError(this, errorCode, errorMessage);
            }
        }
    }

    public void addListener(DownloadListener listener) {
        // A resumed task is handed its listener again; it is kept once so each callback fires once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadTask that = (DownloadTask) obj;
        // Two tasks are equal when taskId and url both match, with null equal only to null.
        if (taskId != null ? !taskId.equals(that.taskId) : that.taskId != null) {
            return false;
        }
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals for any equal pair, at the cost of every
        // task sharing one bucket in hashed collections.
        return 0;
    }

    public static DownloadTask createFromInfo(DownloadDbEntity info) {
        // Copies every stored field, including the status, so startDownload resumes from the saved
        // sizes and the record is reused rather than saved anew.
        DownloadTask task = new DownloadTask();
        task.setStatus(info.getDownloadStatus());
        task.setTaskId(info.getDownloadId());
        task.setUrl(info.getUrl());
        task.setFileName(info.getFileName());
        task.setSavePath(info.getSaveDirPath());
        task.setDownloadedSize(info.getCompletedSize());
        task.setInfo(info);
        task.setTotalSize(info.getToolSize());
        return task;
    }
}
