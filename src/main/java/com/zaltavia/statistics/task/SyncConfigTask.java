/*
 * Requests the agent configuration from the server and reports the result through a
 * ConfigCallback. execute() builds a POST URL carrying the version, the app ID and the device ID,
 * and hands it to HttpUtil2 with a SyncConfigResponseHandler. That handler writes config and
 * configUpdated back into this task and then calls notifyCallback().
 */
package com.zaltavia.statistics.task;

import java.io.InputStream;

import org.apache.http.client.methods.HttpPost;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.cache.AgentConfig;
import com.zaltavia.statistics.core.callback.ConfigCallback;
import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.HttpUtil2;

public class SyncConfigTask extends BaseTask {
    static final String TAG = "n";

    private ConfigCallback callback;

    private int version;

    /**
     * Package-visible so SyncConfigResponseHandler can store the parsed result; it is meaningful
     * only when configUpdated is true.
     */
    AgentConfig config;

    private HttpCallback listener = new SyncConfigResponseHandler(this);

    boolean configUpdated = false;

    public SyncConfigTask(ConfigCallback callback, int version) {
        this.callback = callback;
        this.version = version;
    }

    @Override
    protected void execute() {
        requestConfig();
    }

    @Override
    protected void release() {
        callback = null;
        config = null;
        listener = null;
    }

    public void requestConfig() {
        String url = buildRequestUrl();
        this.sendRequest(url);
    }

    private String buildRequestUrl() {
        StringBuffer urlBuffer = new StringBuffer();
        // Query order: v is the version passed to the constructor and vno is fixed at 5, followed
        // by the app ID and the device ID.
        urlBuffer.append(getBaseUrl()).append("?v=" + version).append("&vno=5")
                .append("&appkey=" + ZaltaViaAgent.getAppID())
                .append("&imei=" + CommonUtils.getDeviceId());

        return urlBuffer.toString();
    }

    private String getBaseUrl() {
        return (CommonUtils.isTestEnvironment() ? "http://test1.stats.example/stats/sysncfg"
                : "http://stats.example/stats/sysncfg");
    }

    private InputStream sendRequest(String url) {
        InputStream contentAsStream = null;
        HttpPost httpPost = new HttpPost(url);
        HttpUtil2.executeRequest(httpPost, listener);
        return contentAsStream;
    }

    /**
     * Calls onConfigChanged with the new config after a successful parse and onReset otherwise;
     * does nothing once release() has cleared the callback.
     */
    final void notifyCallback() {
        if (callback == null) {
            return;
        }

        if (configUpdated) {
            callback.onConfigChanged(config);
        } else {
            callback.onReset();
        }
    }

}
