/*
 * Static front for one shared GameInfo holding the current game's appId, package name and gameId.
 * Every accessor creates the GameInfo on first use, so callers never see null. The get methods
 * return stored values. The resolve methods may first fetch missing ids over the network.
 * refreshAsync runs that fetch on a pool thread and then dispatches event 3.
 */
package com.obtatec.gameservice.gameinfo;

import android.text.TextUtils;

import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

public class AppConfig {
    private static GameInfo gameInfo;

    public static void init() {
        gameInfo = new GameInfo();
    }

    public static void setAppId(String id) {
        if (gameInfo == null) {
            init();
        }

        gameInfo.setAppId(id);
    }

    public static void reset() {
        if (gameInfo == null) {
            init();
        }

        gameInfo.clear();
    }

    public static void setPackageName(String packageName) {
        if (gameInfo == null) {
            init();
        }

        gameInfo.setPackageName(packageName);
    }

    public static String getAppId() {
        if (gameInfo == null) {
            init();
        }

        return gameInfo.getAppId();
    }

    public static boolean appIdDiffers(String appId) {
        if (gameInfo == null) {
            // A freshly created GameInfo counts as different for any argument, without comparing.
            init();
            return true;
        }

        String currentId = gameInfo.getAppId();
        return !TextUtils.equals(appId, currentId);
    }

    public static String getGameId() {
        if (gameInfo == null) {
            init();
        }

        return gameInfo.getGameId();
    }

    public static boolean packageDiffers(String packageName) {
        if (gameInfo == null) {
            init();
            return true;
        }

        String currentName = gameInfo.getPackageName();
        return !TextUtils.equals(packageName, currentName);
    }

    public static String getPackageName() {
        if (gameInfo == null) {
            init();
        }

        return gameInfo.getPackageName();
    }

    /**
     * Copies ids from the persisted list of complete records that share this appId or package
     * name.
     */
    public static void refresh() {
        if (gameInfo == null) {
            init();
        }

        gameInfo.syncFromCache();
    }

    public static String resolveAppId() {
        if (gameInfo == null) {
            init();
        }

        return gameInfo.resolveAppId();
    }

    public static String resolveGameId() {
        if (gameInfo == null) {
            init();
        }

        return gameInfo.resolveGameId();
    }

    public static String resolvePackageName() {
        if (gameInfo == null) {
            init();
        }

        return gameInfo.resolvePackageName();
    }

    public static void refreshAsync() {
        // There is nothing to do once appId, package name and gameId are all non-empty, or when no
        // network is available.
        if (isComplete()) {
            return;
        }

        if (!GameUtils.isNetworkAvailable()) {
            return;
        }

        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                fetchInfo();
            }
        });
    }

    private static void fetchInfo() {
        if (gameInfo == null) {
            init();
        }

        gameInfo.fetchIfMissing();
        // Dispatched after the fetch whether or not it found anything.
        EventCenter.dispatch(3);
    }

    private static boolean isComplete() {
        if (gameInfo == null) {
            init();
        }

        return gameInfo.isComplete();
    }
}
