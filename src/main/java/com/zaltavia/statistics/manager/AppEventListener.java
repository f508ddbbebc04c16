package com.zaltavia.statistics.manager;

import com.zaltavia.statistics.cache.ConfigManager;
import com.zaltavia.statistics.manager.listener.EventListener;

/**
 * app_event记录数达到配置的数量时上传,不足时等超时后上传
 */
class AppEventListener implements EventListener {
    final UploadManager manager;

    AppEventListener(UploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCountIncreased(long count) {
        // The threshold is read from the current config on every insert, so a change applies from
        // the next insert on.
        if (count >= ConfigManager.getInstance().getConfig().getAppeventCountWhenCheckUpload()) {
            manager.postUpload(System.currentTimeMillis());
            return;
        }
        manager.scheduleTimeout();
    }

    /**
     * Deletions never trigger an upload.
     */
    @Override
    public void onCountDecreased(long count) {
    }
}
