package com.obtatec.gamesdk.business.wash;

import com.obtatec.gameservice.stat.StatReporter;

/**
 * The washed-package scan of an account (FloatingWindowService.checkWash), run once per process
 * on its own thread; it reports the scan ("洗包扫描") to the statistics.
 */
public class WashScanTask extends Thread {
    private final String account;

    public WashScanTask(String account) {
        this.account = account;
    }

    /**
     * One report per run, with the account as its value.
     */
    @Override
    public void run() {
        StatReporter.getInstance().report("洗包", "洗包扫描", "账号", account);
    }
}
