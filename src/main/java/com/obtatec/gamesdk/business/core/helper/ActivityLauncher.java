package com.obtatec.gamesdk.business.core.helper;

import android.app.Activity;

import com.obtatec.gamesdk.business.core.action.ActionReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the screen an H5 page asks for: its arguments are a JSON object with the screen's
 * viewType, title and url.
 */
public class ActivityLauncher {
    /** viewType, page url of that view type. */
    private static final String[][] VIEW_URLS = {
            { "strategy", "http://games.example/client/Strategy/list" },
            { "amigoplay.intent.action.EVENT.DETAIL", "http://games.example/client/Activity/list" } };

    public static void start(Activity activity, String args, String source) {
        try {
            JSONObject json = new JSONObject(args);
            String viewType = json.optString("viewType");
            String url = json.optString("url");
            // optString gives "" for a missing key, so a page without a url falls back to the
            // table by view type.
            if (url.isEmpty()) {
                url = getUrlByViewType(viewType);
            }
            ActionReporter.report(activity, viewType, json.optString("title"), url, source);
        } catch (JSONException e) {
        }
    }

    public static String getUrlByViewType(String viewType) {
        for (String[] entry : VIEW_URLS) {
            // The match is exact and the first entry wins. An unknown view type gives "", which
            // opens nothing unless the view type itself names a screen.
            if (entry[0].equals(viewType)) {
                return entry[1];
            }
        }
        return "";
    }
}
