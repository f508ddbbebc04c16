package com.zaltavia.statistics.core.callback;

import org.apache.http.HttpResponse;

/**
 * Used by HttpUtil2.executeRequest, which calls it on the requesting thread.
 */
public abstract class HttpCallback {

    public abstract void onResponse(HttpResponse response);

    public abstract void onFailure(Exception e);
}
