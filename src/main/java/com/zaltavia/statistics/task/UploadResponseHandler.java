/*
 * Maps the server's reply to an upload onto one callback of its UploadTask2. The outcome is read
 * from the status header and stored in the task's resultCode: 901 means success and 900 means
 * retry. Any other code goes to onStatusCode, including the default of 500 left when the header is
 * absent. Transport failures go to notifyFailure instead.
 */
package com.zaltavia.statistics.task;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.LogUtils;

/**
 * 处理服务器响应
 */
class UploadResponseHandler extends HttpCallback {

    final UploadTask2 owner;

    UploadResponseHandler(UploadTask2 task2) {
        this.owner = task2;
    }

    @Override
    public void onResponse(HttpResponse response) {
        this.handleResponse(response);
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        owner.notifyFailure();
    }

    private void handleResponse(HttpResponse response) {
        try {
            // A non-numeric header makes parseInt throw. The catch then reports whatever
            // resultCode held before, normally the initial 500.
            this.parseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            owner.notifyStatusCode();
            return;
        }

        if (!isOtherCode()) {
            if (isRetryCode()) {
                owner.notifyRetry();
            } else {
                owner.notifySuccess();
            }
        } else {
            owner.notifyStatusCode();
        }
    }

    private boolean isRetryCode() {
        return owner.resultCode == 900;
    }

    private boolean isOtherCode() {
        return owner.resultCode != 901 && owner.resultCode != 900;
    }

    private void parseResponse(HttpResponse response) {
        this.readStatusHeader(response);
    }

    private void readStatusHeader(HttpResponse response) {
        Header statusHeader = response.getFirstHeader("status");
        parseStatusHeader(statusHeader);
    }

    private void parseStatusHeader(Header statusHeader) {
        if (CommonUtils.isNull(statusHeader)) {
            return;
        }

        String statusCode = statusHeader.getValue();
        owner.resultCode = Integer.parseInt(statusCode);

        LogUtils.debug("UploadWorker", LogUtils
                .getMethodTrace("parseHeader") + " mResultCode = " + owner.resultCode);
    }
}
