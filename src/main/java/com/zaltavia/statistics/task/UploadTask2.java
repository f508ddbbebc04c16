/*
 * Sends one prepared payload to the upload endpoint as the body of a POST and reports the result
 * through an UploadResultListener. The URL carries the data version, the SDK version and whether
 * this is a retry. The reply is interpreted by UploadResponseHandler, which sets resultCode and
 * calls one of the notify methods here. Any exception while building or sending the request is
 * reported as a failure.
 */
package com.zaltavia.statistics.task;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;

import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.core.callback.UploadResultListener;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.HttpUtil2;
import com.zaltavia.statistics.util.LogUtils;

public class UploadTask2 extends BaseTask {
    private byte[] data;
    private boolean retryFlag;
    private UploadResultListener listener;

    /**
     * Initial value, reported through onStatusCode when the reply carries no usable status header.
     */
    int resultCode = 500;

    private HttpCallback responseHandler = new UploadResponseHandler(this);

    public UploadTask2(byte[] data, boolean isRetry, UploadResultListener listener) {
        super();
        this.data = data;
        this.retryFlag = isRetry;
        this.listener = listener;
    }

    @Override
    protected void execute() {
        ByteArrayInputStream bais = null;
        try {
            String uploadUrl = buildUploadUrl(retryFlag);
            bais = new ByteArrayInputStream(data);
            HttpPost post = buildPost(uploadUrl, bais);
            LogUtils.info("ZaltaViaAgent", "send data to server");
            HttpUtil2.executeRequest(post, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure();
        } finally {
            CommonUtils.closeQuietly(new Closeable[]{bais});
        }
    }

    @Override
    protected void release() {
        listener = null;
        data = null;
        responseHandler = null;
    }

    private HttpPost buildPost(String uploadUrl, ByteArrayInputStream bais) {
        HttpPost post = new HttpPost(uploadUrl);
        // The stream is freshly created over data, so available() equals data.length and the
        // entity gets that length.
        InputStreamEntity entity = new InputStreamEntity(bais, bais.available());
        post.setEntity(entity);
        return post;
    }

    private String buildUploadUrl(boolean isRetry) {
        int dataVersion = 5;
        int sdkVersion = 2;

        StringBuilder urlBuilder = new StringBuilder();
        // With isRetry true the query ends in d=1, otherwise in d=0; e.g. ?vno=5&c=2&d=1 follows
        // the base URL.
        urlBuilder.append(getBaseUrl()).append(getVersionInfo(dataVersion, sdkVersion)).append("&d=").append(isRetry ? 1 : 0);
        return urlBuilder.toString();
    }

    private String getBaseUrl() {
        return (CommonUtils.isTestEnvironment() ? "http://test1.stats.example/stats/uploadData"
                : "http://stats.example/stats/uploadData");
    }

    private String getVersionInfo(int dataVersion, int sdkVersion) {
        return "?vno=" + dataVersion + "&c=" + sdkVersion;
    }

    /**
     * Each notify method checks for null because release() clears the listener after execute().
     */
    final void notifyFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

    final void notifyRetry() {
        if (listener != null) {
            listener.onRetry();
        }
    }

    final void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    final void notifyStatusCode() {
        if (listener != null) {
            listener.onStatusCode(resultCode);
        }
    }

}
