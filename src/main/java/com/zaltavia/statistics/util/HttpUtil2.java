package com.zaltavia.statistics.util;

import com.zaltavia.statistics.core.callback.HttpCallback;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * 同步执行HTTP请求,结果交给回调
 */
public class HttpUtil2 {

    /**
     * A new client is made per call and shut down after the callback returns, so the response body
     * must be read inside onResponse; an exception thrown by onResponse also reaches onFailure.
     */
    public static void executeRequest(HttpPost post, HttpCallback callback) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(post);
            callback.onResponse(response);
        } catch (Exception e) {
            callback.onFailure(e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * @return 响应头status的值,没有时为null
     */
    public static String getStatusHeader(HttpResponse response) {
        Header header = response.getFirstHeader("status");
        return header == null ? null : header.getValue();
    }

    public static InputStream getContentStream(HttpResponse response) throws IOException {
        return response.getEntity().getContent();
    }
}
