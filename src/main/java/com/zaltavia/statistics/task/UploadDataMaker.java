/*
 * Builds one upload payload from device info and stored events and passes it to an UploadListener.
 * execute() first decides whether the device info block must be sent. It then sizes and fills an
 * EventPackage from each table within the byte budget of the current network and checks the result
 * against a minimum size. Finally it copies both parts into one buffer, which is gzipped and
 * passed through Rc4Cipher. preparePublicInfo() must run before prepareEventData(), because the
 * budget and the package header depend on publicInfoChanged.
 */
package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.cache.AgentConfig;
import com.zaltavia.statistics.cache.ConfigManager;
import com.zaltavia.statistics.core.callback.UploadListener;
import com.zaltavia.statistics.packet.DeviceInfo;
import com.zaltavia.statistics.packet.PacketBuilder;
import com.zaltavia.statistics.storage.EventDataManager;
import com.zaltavia.statistics.storage.EventPackWriter;
import com.zaltavia.statistics.storage.EventPackage;
import com.zaltavia.statistics.exception.DataException;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.GzipUtil;
import com.zaltavia.statistics.util.HashUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtil;
import com.zaltavia.statistics.util.Rc4Cipher;

import java.io.IOException;
import java.util.HashMap;

/**
 * 制作上传的报文任务
 */
public class UploadDataMaker extends BaseTask {

    private static final String TAG = "UploadDataMaker";

    /**
     * One entry per table, each starting at "-1". The same map goes to every table's
     * appendCursorRecords and then to the listener together with the payload.
     */
    private HashMap<String, String> paramMap = new HashMap<>(4);
    private Context context;
    private EventDataManager[] tables;
    private PreferenceOperator tracker;
    private AgentConfig config;
    private byte[] buffer;
    private UploadListener callback;
    /**
     * Hash of the last device info block, loaded from preferences. It is replaced when a different
     * block is seen and is reported on success.
     */
    private String lastHash = "";
    private boolean publicInfoChanged = true;
    private byte[] publicInfoBytes;
    private EventPackage eventPackage;
    /**
     * Length of the uncompressed payload; the listener receives this value, not the length of the
     * compressed buffer.
     */
    private int totalLength = 0;

    public UploadDataMaker(Context context, UploadListener callback, EventDataManager[] tables) {
        this.context = context;
        this.tracker = PreferenceOperator.getInstance();
        this.lastHash = tracker.getPublicInfoMd5();
        this.config = ConfigManager.getInstance().getConfig();
        this.tables = tables;
        this.callback = callback;
        initParamMap();
    }

    @Override
    protected void execute() {
        try {
            preparePublicInfo();
            prepareEventData();

            if (isSuitableData()) {
                appendAllData(this.eventPackage);

                notifySuccess();
            } else {
                notifyFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure();
        }
    }

    @Override
    protected void release() {
        context = null;
        config = null;
        buffer = null;
        callback = null;
        tracker = null;
    }

    private void initParamMap() {
        paramMap.put("activity", "-1");
        paramMap.put("session", "-1");
        paramMap.put("app_event", "-1");
        paramMap.put("error_report", "-1");
    }

    /**
     * 先组好可以发送的数据包，再放到buffer中
     */
    private void appendAllData(EventPackage eventPackage) {
        // Recomputed here from the finished package. The buffer is sized exactly, so the two
        // copies below fill it without gaps.
        totalLength = computeTotalLength();
        buffer = new byte[totalLength];
        LogUtils.debug(TAG, LogUtils
                .getMethodTrace("appendAllData") + "totalLength = " + totalLength);

        // Device info, when sent, comes first and events follow at the returned offset; e.g. 300
        // bytes of device info put the package at offset 300.
        int offset = appendPublicInfo(0);
        appendPackages(eventPackage, offset);

        // Compression runs before encryption; after this step, buffer no longer has totalLength
        // bytes.
        buffer = GzipUtil.gzip(buffer);
        buffer = Rc4Cipher.rc4Crypt(buffer);
    }

    private int computeTotalLength() {
        int total = 0;
        total += this.publicInfoLength();
        total += eventPackage.toByteArray().length;
        return total;
    }

    /**
     * Zero when the device info is unchanged, so the block takes no room in the budget or the
     * buffer.
     */
    private int publicInfoLength() {
        return publicInfoChanged ? publicInfoBytes.length : 0;
    }

    /**
     * 拷贝公共信息
     */
    private int copyPublicInfo(int offset) {
        int length = publicInfoBytes.length;
        System.arraycopy(publicInfoBytes, 0, buffer, offset, length);
        return offset + length;
    }

    /**
     * 将包计入到buffer缓存中
     */
    private int appendPackages(EventPackage eventPackage, int offset) {
        LogUtils.debug(TAG, LogUtils
                .getMethodTrace("appendEventDataPackages") + "--- total package size ( N ) =  " + eventPackage.getCount());

        byte[] array = eventPackage.toByteArray();
        int length = array.length;
        System.arraycopy(array, 0, buffer, offset, length);
        return offset + length;
    }

    /**
     * 上次上传记录不为空时返回true
     */
    private boolean hasTrackerId(Context context) {
        return !CommonUtils.isNull(tracker.getPreviousUploadTime());
    }

    private int preparePublicInfo() {
        publicInfoBytes = PacketBuilder.buildDeviceInfo(context);
        if (isNewData(publicInfoBytes)) {
            publicInfoChanged = true;
            LogUtils.debug(TAG, LogUtils
                    .getMethodTrace("preparePublicInfo") + " public info changed " + new DeviceInfo(context));
            return publicInfoBytes.length;
        } else {
            publicInfoChanged = false;
            return 0;
        }
    }

    private boolean isNewData(byte[] byteData) {
        // While a previous upload time is recorded, the block is always sent and the stored hash
        // is left as is.
        if (hasTrackerId(context)) {
            return true;
        }

        // Otherwise the block is sent only when its hash differs from the last one, and the new
        // hash is remembered for notifySuccess.
        String hash = HashUtils.hash(byteData);
        if (hash.equals(lastHash)) {
            return false;
        }

        lastHash = hash;
        return true;
    }

    /**
     * 需要发公共信息则发
     */
    private int appendPublicInfo(int offset) {
        return publicInfoChanged ? copyPublicInfo(offset) : offset;
    }

    /**
     * 准备用户事件数据
     *
     * @throws DataException
     * @throws IOException
     */
    private void prepareEventData() throws DataException, IOException {
        // Budget left for events after the device info; e.g. an allowance of 70000 bytes minus 400
        // bytes of device info leaves 69600. With neither a mobile nor a Wi-Fi network the
        // allowance is 0, so the budget is zero or negative.
        final int maxSize = maxSizeCanUpload() - publicInfoLength();

        LogUtils.debug(TAG, LogUtils
                .getMethodTrace("prepareEventData") + " maxSizeCanUpload = " + maxSize);

        this.eventPackage = EventPackWriter.create(context, maxSize, publicInfoChanged);
        // The package header takes its share before any record is added.
        int leftSpace = maxSize - eventPackage.getHeaderSize();

        fillFromTables(eventPackage, leftSpace);
    }

    /**
     * 从所有数据库表中填充
     */
    private void fillFromTables(EventPackage eventPackage, int maxSizeCanUpload) {
        LogUtils.debug(TAG, LogUtils
                .getMethodTrace("getDataFromAllTables") + "maxSizeCanUpload = " + maxSizeCanUpload);

        // A zero or negative budget leaves the package empty, which isSuitableData() then rejects.
        if (maxSizeCanUpload <= 0) {
            return;
        }

        // Tables are filled in array order, each from the space the earlier ones left, so earlier
        // tables take precedence when space is short.
        for (EventDataManager table : this.tables) {
            int actuallyUsedSize = table.appendCursorRecords(eventPackage, maxSizeCanUpload, paramMap);
            maxSizeCanUpload -= actuallyUsedSize;
        }
    }

    /**
     * 多大的数据可以发送
     */
    private int maxSizeCanUpload() {
        int maxSizeCanUpload = 0;

        // Mobile data is limited by a daily allowance less what was already sent today, e.g.
        // 100000 minus 30000 gives 70000. Wi-Fi uses a fixed per-upload size, and any other
        // network gets 0.
        if (NetworkUtil.isMobile(context)) {
            int hasUploaded = tracker.getUploadedBytesToday();
            int gprsMaxUploadSize = config.getGprsMaxUploadSize();
            maxSizeCanUpload = gprsMaxUploadSize - hasUploaded;
        } else if (NetworkUtil.isWifi(context)) {
            maxSizeCanUpload = config.getWifiMaxUploadSize();
        }

        return maxSizeCanUpload;
    }

    /**
     * 最小的数据大小，可以拿来判断数据是否适合发送
     */
    private int minSizeCanUpload() {
        if (NetworkUtil.isMobile(context)) {
            return config.getMinFlowUploadOnceMobile();
        } else if (NetworkUtil.isWifi(context)) {
            return config.getMinFlowUploadOnceWifi();
        } else {
            return 0;
        }
    }

    /**
     * 是否适合发送
     */
    private boolean isSuitableData() {
        // Even a non-empty package is held back when its total length is below the network's
        // minimum, unless a previous upload time is recorded; e.g. a 2000-byte payload with a
        // 5000-byte minimum is rejected.
        if (eventPackage.getCount() == 0) {
            LogUtils.debug(TAG, LogUtils
                    .getMethodTrace("isSuitableData") + " event count is 0");
            return false;
        }

        boolean flag = this.hasTrackerId(context);
        final int totalLength = computeTotalLength();
        int minSizeCanUpload = minSizeCanUpload();

        if (totalLength >= minSizeCanUpload || flag) {
            return true;
        }

        LogUtils.debug(TAG, LogUtils
                .getMethodTrace("isSuitableData") + " totalLength = " + totalLength + " minSizeCanUpload = " + minSizeCanUpload);
        return false;
    }

    private void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * The hash is passed only when device info was included in this payload; otherwise null is
     * passed.
     */
    private void notifySuccess() {
        if (callback != null) {
            if (publicInfoChanged) {
                callback.onUploadData(buffer, totalLength, paramMap, lastHash);
            } else {
                callback.onUploadData(buffer, totalLength, paramMap, null);
            }
        }
    }

}
