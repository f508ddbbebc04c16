/*
 * Holds a game's appId, package name and gameId, and fills missing ones from a server lookup keyed
 * by package name or appId. fetchIfMissing picks the lookup. requestInfo serves it from a per-URL
 * response cache when that cache is under an hour old and answers the same query. parseResponse
 * merges the returned ids into the fields. Once all three ids are known, updateCache stores a copy
 * in a persisted JSON list under game_info, replacing entries that share the appId or package
 * name. syncFromCache reads that list back into this object.
 */
package com.obtatec.gameservice.gameinfo;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo implements Cloneable {
    private static final String INTERFACE_GAME_INFO_BY_PACKAGE =
            "http://games.example/api/Sdk_Gift/getGameInfoByPackage";
    private static final String INTERFACE_GAME_INFO_BY_APP_ID =
            "http://games.example/api/Sdk_Gift/getGameInfoByAppId";
    /**
     * One hour in milliseconds. A response cached at time t is reused up to t + 3,599,999 and
     * expires at t + 3,600,000.
     */
    private static final long GAME_INFO_EXPIRE = 3600000L;
    private static final String KEY_GAME_INFO = "game_info";

    private String appId = "";
    private String packageName = "";
    private String gameId = "";

    public GameInfo() {
        appId = "";
        packageName = "";
        gameId = "";
    }

    public GameInfo(String appId, String packageName, String gameId) {
        this.appId = appId;
        this.packageName = packageName;
        this.gameId = gameId;
    }

    public void clear() {
        appId = "";
        packageName = "";
        gameId = "";
    }

    public boolean isComplete() {
        boolean emptyAppId = TextUtils.isEmpty(appId);
        boolean emptyPackage = TextUtils.isEmpty(packageName);
        boolean emptyGameId = TextUtils.isEmpty(gameId);
        // Complete only when all three ids are non-empty. This gates cache writes here and the
        // early return in AppConfig.refreshAsync.
        return !emptyAppId && !emptyPackage && !emptyGameId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * May block on a network request when appId is empty. The result is still empty if the lookup
     * found nothing.
     */
    public String resolveAppId() {
        if (TextUtils.isEmpty(appId)) {
            fetchIfMissing();
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = GameUtils.nullToEmpty(appId);
    }

    public String getPackageName() {
        return packageName;
    }

    public String resolvePackageName() {
        if (TextUtils.isEmpty(packageName)) {
            fetchIfMissing();
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = GameUtils.nullToEmpty(packageName);
    }

    public String getGameId() {
        return gameId;
    }

    public String resolveGameId() {
        if (TextUtils.isEmpty(gameId)) {
            fetchIfMissing();
        }
        return gameId;
    }

    public void syncFromCache() {
        List<GameInfo> cached = readCache();
        copyMatching(cached);
    }

    public void fetchIfMissing() {
        // Fills the package name held by AppConfig, which is not necessarily this instance, from
        // GameUtils.getPackageName2.
        if (TextUtils.isEmpty(AppConfig.getPackageName())) {
            AppConfig.setPackageName(GameUtils.getPackageName2());
        }

        // Package name takes precedence over appId. With both empty no request is made, but
        // updateCache still runs and writes only if the record is complete.
        if (!TextUtils.isEmpty(packageName)) {
            fetchByPackage();
        } else if (!TextUtils.isEmpty(appId)) {
            fetchByAppId();
        }

        updateCache();
    }

    private void fetchByPackage() {
        Map<String, String> params = new HashMap<>();
        params.put("package", packageName);
        requestInfo(INTERFACE_GAME_INFO_BY_PACKAGE, params);
    }

    private void fetchByAppId() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        requestInfo(INTERFACE_GAME_INFO_BY_APP_ID, params);
    }

    private void requestInfo(String baseUrl, Map<String, String> params) {
        // Cached responses are keyed by endpoint URL only. One younger than an hour is used
        // instead of a request when it answers the same package or appId.
        GameInfo requested = (GameInfo) clone();
        if (loadCached(baseUrl)) {
            boolean sameQuery = params.containsKey("package")
                    ? requested.packageName.equals(packageName)
                    : requested.appId.equals(appId);
            if (sameQuery) {
                return;
            }
            // The cached response was for another game, so the snapshot is restored before the
            // live request.
            copyFrom(requested);
        }

        String url = HttpUtils.buildUrl(baseUrl, params);
        parseResponse(HttpUtils.httpGet(url, null));
    }

    private boolean loadCached(String baseUrl) {
        String cached = PreferenceUtils.getString(baseUrl, "");
        if ("".equals(cached)) {
            return false;
        }

        // Age is measured from the time stored alongside the content in the cached string.
        boolean expired = System.currentTimeMillis() - GameUtils.getCacheTime(cached) >= GAME_INFO_EXPIRE;
        if (expired) {
            return false;
        }

        String content = GameUtils.getCacheContent(cached);
        parseResponse(content);
        return true;
    }

    private void parseResponse(String response) {
        if(!HttpUtils.isValidResponse(response)) {
            return;
        }

        JSONObject result;
        try {
            result = new JSONObject(response);
            JSONObject data = new JSONObject(result.getString("data"));
            // A missing key keeps the current value. A failure partway through leaves the fields
            // already assigned changed.
            appId = data.optString("appId", appId);
            gameId = data.optString("gameId", gameId);
            packageName = data.optString("package", packageName);
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable("GameInfo", GameSdkLog.getCallerTrace(), e);
        }
    }

    private void updateCache() {
        if (isComplete()) {
            List<GameInfo> cache = readCache();
            mergeIntoList(cache);
            writeCache(cache);
        }
    }

    private List<GameInfo> readCache() {
        List<GameInfo> list = new ArrayList<>();
        String cached = PreferenceUtils.getString(KEY_GAME_INFO);

        try {
            // An absent or malformed stored value throws here. The result is then an empty list,
            // or the entries read before the failure.
            JSONArray array = new JSONArray(cached);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String itemAppId = obj.optString("appId");
                String itemPackageName = obj.optString("package");
                String itemGameId = obj.optString("gameId");
                list.add(new GameInfo(itemAppId, itemPackageName, itemGameId));
            }
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable("GameInfo", GameSdkLog.getCallerTrace(), e);
        }

        return list;
    }

    private void mergeIntoList(List<GameInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            GameInfo item = list.get(i);
            if (matches(item)) {
                list.remove(item);
            }
        }

        // A clone is stored so later changes to this object do not alter the list entry. The new
        // record goes at the end of the list.
        GameInfo cachedInfo = (GameInfo) clone();
        list.add(cachedInfo);
    }

    private void copyMatching(List<GameInfo> list) {
        for (GameInfo item : list) {
            // Each matching entry overwrites the fields in turn, so the last match in the list
            // wins.
            if (matches(item)) {
                copyFrom(item);
            }
        }
    }

    private void copyFrom(GameInfo other) {
        appId = other.appId;
        gameId = other.gameId;
        packageName = other.packageName;
    }

    private boolean matches(GameInfo other) {
        // Either id alone is enough to match, so records for one game found through different keys
        // replace each other.
        return appId.equals(other.appId) || packageName.equals(other.packageName);
    }

    private void writeCache(List<GameInfo> list) {
        // Any exception is swallowed, and the stored list stays as it was.
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                GameInfo item = list.get(i);
                JSONObject obj = toJson(item);
                array.put(obj);
            }

            PreferenceUtils.putString(KEY_GAME_INFO, array.toString());
        } catch (Exception e) {
        }
    }

    private JSONObject toJson(GameInfo other) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appId", other.appId);
        json.put("package", other.packageName);
        json.put("gameId", other.gameId);
        return json;
    }

    @Override
    protected Object clone() {
        // Returns a new GameInfo with the same three ids, used as a snapshot in requestInfo and
        // mergeIntoList.
        GameInfo clone = new GameInfo();
        clone.appId = appId;
        clone.gameId = gameId;
        clone.packageName = packageName;
        return clone;
    }
}
