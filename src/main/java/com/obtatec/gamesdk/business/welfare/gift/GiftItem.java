package com.obtatec.gamesdk.business.welfare.gift;

/**
 * One gift the player holds: its key and validity.
 */
public class GiftItem {
    public String iconUrl;
    public String giftName;
    public String validTime;
    public String giftKey;
    public String giftId;
    public String gameId;
    public String gainType;
    public String giftType;

    /**
     * Parameter names differ from three fields: icon sets iconUrl, name sets giftName and key sets
     * giftKey. All eight are Strings, so a swapped argument still compiles.
     */
    public GiftItem(String icon, String name, String validTime, String key, String giftId, String gameId,
            String gainType, String giftType) {
        this.iconUrl = icon;
        this.giftName = name;
        this.validTime = validTime;
        this.giftKey = key;
        this.giftId = giftId;
        this.gameId = gameId;
        this.gainType = gainType;
        this.giftType = giftType;
    }
}
