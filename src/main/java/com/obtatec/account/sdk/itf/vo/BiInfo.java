package com.obtatec.account.sdk.itf.vo;

/**
 * The account's ids as the account SDK hands them to a game: pk, uid, tn and player id.
 */
public class BiInfo {
    private final String pk;
    private final String uid;
    private final String tn;
    private final String playerId;

    public BiInfo(String pk, String uid, String tn, String playerId) {
        this.pk = pk;
        this.uid = uid;
        this.tn = tn;
        this.playerId = playerId;
    }

    public String getPk() {
        return pk;
    }

    public String getUid() {
        return uid;
    }

    public String getTn() {
        return tn;
    }

    public String getPlayerId() {
        return playerId;
    }
}
