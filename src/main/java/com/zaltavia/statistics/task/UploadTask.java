package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.core.callback.UploadListener;
import com.zaltavia.statistics.core.callback.UploadResultListener;
import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.manager.UploadManager;
import com.zaltavia.statistics.storage.ActivityTable;
import com.zaltavia.statistics.storage.EventDataManager;
import com.zaltavia.statistics.storage.EventTableManager;
import com.zaltavia.statistics.storage.SessionEventDataManager;
import com.zaltavia.statistics.storage.policy.RecordPolicy;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtil;

import java.util.HashMap;

/**
 * 上传任务:制作报文,发送,成功后记下各表已上传的最大id并删除已上传的记录;服务器要求重试时重发一次
 */
public class UploadTask extends BaseTask implements UploadListener, UploadResultListener {
    private Context context;
    private byte[] data;
    private HashMap<String, String> maxIds;
    private String md5;
    private boolean retried = false;

    public UploadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void execute() {
        // Set before the packet is built and cleared in release.
        UploadManager.setUploading(true);
        EventDataManager[] tables = new EventDataManager[] {new SessionEventDataManager(),
                new ActivityTable(RecordPolicy.isAllowed(context)), new EventTableManager("app_event"),
                new EventTableManager("error_report")};
        new UploadDataMaker(context, this, tables).run();
    }

    @Override
    protected void release() {
        UploadManager.setUploading(false);
    }

    @Override
    public void onUploadData(byte[] data, int length, HashMap<String, String> maxIds, String md5) {
        // Kept so a retry resends the same bytes and a success saves these ids.
        this.data = data;
        this.maxIds = maxIds;
        this.md5 = md5;
        new UploadTask2(data, false, this).run();
    }

    @Override
    public void onSuccess() {
        PreferenceOperator tracker = PreferenceOperator.getInstance();
        tracker.saveMaxIds(maxIds);
        // A null md5 leaves the saved value unchanged.
        if (md5 != null) {
            tracker.setPublicInfoMd5(md5);
        }
        tracker.setPreviousUploadTime(System.currentTimeMillis());
        // Only sends made while on a mobile network count toward the mobile byte total; the
        // network is checked after the send.
        if (NetworkUtil.isMobile(context)) {
            tracker.addGprsUploadedBytes(data.length);
        }
        new UploadedDataCleaner().run();
    }

    @Override
    public void onRetry() {
        // At most one resend per task; later retry requests are ignored.
        if (retried) {
            return;
        }
        retried = true;
        new UploadTask2(data, true, this).run();
    }

    @Override
    public void onFailure() {
        // Nothing is saved or deleted, so the records remain for a later upload.
        LogUtils.debug("UploadTask", LogUtils.getMethodTrace("onFailure") + "nothing uploaded");
    }

    @Override
    public void onStatusCode(int code) {
        LogUtils.debug("UploadTask", LogUtils.getMethodTrace("onStatusCode") + code);
    }
}
