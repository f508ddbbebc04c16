package com.obtatec.gamesdk.business.forum;

import com.obtatec.gameservice.gameinfo.AppConfig;

/**
 * Asks the forum page for the game's board: the board id (fid) is the game's id.
 */
public class FidRequest {
    public String apply(String url) {
        // E.g. for game id 7, "a/list" gives "a/list?fid=7" and "a/list?p=1" gives
        // "a/list?p=1&fid=7".
        return url + (url.contains("?") ? "&" : "?") + "fid=" + AppConfig.getGameId();
    }
}
