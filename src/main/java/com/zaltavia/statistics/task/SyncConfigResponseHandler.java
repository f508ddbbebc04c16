/*
 * Turns the HTTP reply to a config sync into a callback on its SyncConfigTask. Every path ends in
 * exactly one owner.notifyCallback(): on transport failure, on a code other than 200, and after
 * parsing, whether parsing succeeded or not. configUpdated is set only after ConfigParser returns,
 * so a parse error leads to onReset rather than onConfigChanged.
 */
package com.zaltavia.statistics.task;

import java.io.InputStream;

import org.apache.http.HttpResponse;

import com.zaltavia.statistics.cache.ConfigParser;
import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.util.HttpUtil2;
import com.zaltavia.statistics.util.LogUtils;

class SyncConfigResponseHandler extends HttpCallback {

    final SyncConfigTask owner;

    SyncConfigResponseHandler(SyncConfigTask task) {
        this.owner = task;
    }

    @Override
    public void onResponse(HttpResponse response) {
        this.handleResponse(response);
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        owner.notifyCallback();
    }

    private void handleResponse(HttpResponse response) {
        int resultCode = parseResultCode(response);
        if (isErrorCode(resultCode)) {
            LogUtils.debug(SyncConfigTask.TAG, LogUtils
                    .getMethodTrace("handleHttpResponse") + " result code = " + resultCode);
            owner.notifyCallback();
            return;
        }
        parseConfig(response);
    }

    private boolean isErrorCode(int resultCode) {
        return resultCode != 200;
    }

    /**
     * The code is read from the status header via HttpUtil2, not from the HTTP status line. A null
     * header also ends in the fallback, since parseInt throws NumberFormatException for null.
     */
    private int parseResultCode(HttpResponse response) {
        String statusHeader = HttpUtil2.getStatusHeader(response);
        int resultCode = 200;

        try {
            resultCode = Integer.parseInt(statusHeader);
        } catch (NumberFormatException e) {
            resultCode = 200;//如果没有在响应头中解析出结果码，统一认为是成功
        }

        return resultCode;
    }

    private void parseConfig(HttpResponse response) {
        try {
            InputStream contentAsStream = HttpUtil2.getContentStream(response);

            owner.config = ConfigParser.parse(contentAsStream);
            LogUtils.debug(SyncConfigTask.TAG, LogUtils
                    .getMethodTrace("parseCfgData") + " new cfg is " + owner.config.toString());
            owner.configUpdated = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.notifyCallback();
        }
    }

}
