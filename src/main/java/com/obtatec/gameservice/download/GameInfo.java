/*
 * Holds one game's download details for the recommended-games download button. DownloadButton
 * reads the ids, URL and save path from it and rewrites status in place as clicks and download
 * callbacks move the game along.
 */
package com.obtatec.gameservice.download;

/**
 * 下载游戏的基本信息
 */
public class GameInfo {
    public String gameId;
    public String savePath;
    public String title;
    public String packageName;
    public String downloadUrl;
    // 1 not downloaded, 2 downloading, 4 paused, 5 downloaded, 6 installed
    public int status = 1;
    /**
     * Both stay -1 unless set; only the six-argument constructor assigns priority, and no
     * constructor sets size.
     */
    public int priority = -1;
    public long size = -1L;

    public GameInfo() {

    }

    public GameInfo(String gameId, String savePath, String title, String packageName, String downloadUrl) {
        this.gameId = gameId;
        this.savePath = savePath;
        this.title = title;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
    }

    public GameInfo(String gameId, String savePath, String title, String packageName, String downloadUrl, int priority) {
        this(gameId, savePath, title,packageName, downloadUrl);
        this.priority = priority;
    }
}
