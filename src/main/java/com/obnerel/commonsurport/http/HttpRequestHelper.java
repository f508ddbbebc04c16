package com.obnerel.commonsurport.http;

import android.content.Context;
import android.os.SystemClock;

import com.obtatec.gameservice.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * GET requests of the common support library, made through the game service's HTTP client, with
 * an optional in-memory cache of recent answers.
 */
public class HttpRequestHelper {
    private static HttpRequestHelper instance;

    private final Map<String, CachedAnswer> cache = new HashMap<String, CachedAnswer>();

    public static synchronized HttpRequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestHelper();
        }
        return instance;
    }

    public String doGet(String url, HashMap<String, String> params) {
        return HttpUtils.httpGet(url, params);
    }

    /**
     * With useCache, an answer got for the same url and params less than maxAgeMillis ago is
     * returned without a request; empty answers are not kept.
     */
    public String doGetWithCache(String url, HashMap<String, String> params, boolean useCache, long maxAgeMillis) {
        String key = HttpUtils.buildUrl(url, params);
        synchronized (cache) {
            CachedAnswer cached = cache.get(key);
            if (useCache && cached != null && SystemClock.elapsedRealtime() - cached.time < maxAgeMillis) {
                return cached.body;
            }
        }
        String body = doGet(url, params);
        if (!body.isEmpty()) {
            synchronized (cache) {
                cache.put(key, new CachedAnswer(body, SystemClock.elapsedRealtime()));
            }
        }
        return body;
    }

    private static class CachedAnswer {
        final String body;
        final long time;

        CachedAnswer(String body, long time) {
            this.body = body;
            this.time = time;
        }
    }
}
