package com.obtatec.gamesdk.business.download;

import com.obtatec.gameservice.download.SilentDownloadManager;

/**
 * Run a minute after the device moved to Wi-Fi: the game hall's silent download, which waits for
 * Wi-Fi, is tried again.
 */
public class NetworkRecheckTask {
    /**
     * Calls SilentDownloadManager at once, with no delay or Wi-Fi check of its own.
     */
    public static void start() {
        SilentDownloadManager.getInstance().startSilentDownload();
    }
}
