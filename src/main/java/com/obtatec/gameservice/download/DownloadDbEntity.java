/*
 * Holds one download record, with one field for each column of the downloadDB table, and carries
 * rows in and out through DownloadDao. Fields use boxed types, so a value can be null, as it is
 * after the no-argument constructor. DownloadManager2 fills it from a task's id, sizes, URL, save
 * path, file name and status when it first saves a task.
 */
package com.obtatec.gameservice.download;

public class DownloadDbEntity {
    /**
     * Primary key of the row; save, load, update and delete all match on it.
     */
    private String downloadId;
    /**
     * Stored in the TOOL_SIZE column and read back at index 1.
     */
    private Long toolSize;
    /**
     * Bytes written so far, kept in COMPLETED_SIZE.
     */
    private Long completedSize;
    private String url;
    /**
     * Joined directly with fileName by DownloadManager2 to test whether the file exists, so it
     * needs a trailing separator.
     */
    private String saveDirPath;
    private String fileName;
    /**
     * The task status integer: DownloadManager2 uses 0 when a task is added, 3 when cancelled, 6
     * when paused, 4 when the file is missing, and -1 when resumed.
     */
    private Integer downloadStatus;

    public DownloadDbEntity(){
    }

    /**
     * The label reads "DownloadDBEntity" and lists completedSize first, which differs from the
     * field order.
     */
    @Override
    public String toString() {
        return "DownloadDBEntity{" +
                "completedSize=" + completedSize +
                ", downloadId='" + downloadId + '\'' +
                ", toolSize=" + toolSize +
                ", url='" + url + '\'' +
                ", saveDirPath='" + saveDirPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadStatus=" + downloadStatus +
                '}';
    }


    public DownloadDbEntity(String downloadId,Long toolSize,Long completedSize,String url,String saveDirPath,String fileName,Integer downloadStatus ){
        this.downloadId = downloadId;
        this.toolSize = toolSize;
        this.completedSize = completedSize;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public Long getToolSize() {
        return toolSize;
    }

    public void setToolSize(Long toolSize) {
        this.toolSize = toolSize;
    }

    public Long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(Long completedSize) {
        this.completedSize = completedSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
