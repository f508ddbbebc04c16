package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * The query of a game-hall page: the given values with the game's id and package and the
 * player's uid, sorted by name, each encoded.
 */
public class UrlParamBuilder {
    public static String build(Map<String, Object> params, String url) {
        // params must not be null. The three values added below replace any given key of the same
        // name, and TreeMap keeps the keys sorted by name.
        TreeMap<String, Object> all = new TreeMap<String, Object>(params);
        all.put("gameId", AppConfig.getGameId());
        all.put("gamePackage", AppConfig.getPackageName());
        all.put("uid", AccountManager.getAccountUid());
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Only the values are encoded, keys go in as they are, and a null value becomes empty.
            // For example, {b=2} with gameId g, gamePackage p and uid u gives
            // b=2&gameId=g&gamePackage=p&uid=u.
            query.append(entry.getKey()).append('=')
                    .append(GameUtils.urlEncode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return query.toString();
    }
}
