package com.obtatec.account.sdk.itf.vo;

/**
 * The account's ids as the account SDK hands them to a game: pk, uid, tn and player id.
 */
public class BiInfo {
    private String pk;
    private String uid;
    private String tn;
    private String playerId;
    private String playerNickName;

    /**
     * Leaves every field null; the four-argument constructor leaves only the nick name null.
     */
    public BiInfo() {
    }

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

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Only a setter is offered; nothing here reads the nick name back.
     */
    public void setPlayerNickName(String playerNickName) {
        this.playerNickName = playerNickName;
    }
}
