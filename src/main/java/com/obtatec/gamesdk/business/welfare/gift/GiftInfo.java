package com.obtatec.gamesdk.business.welfare.gift;

import com.obtatec.gameservice.bean.ItemInfo;

/**
 * One gift of the game's gift list: its stock, the player's key once grabbed, and where a tap on
 * it leads.
 */
public class GiftInfo extends ItemInfo {
    public String iconUrl;
    public String giftName;
    public String gameId;
    public String giftId;
    public boolean isGrabbed;
    /**
     * Plain fields with no checks: nothing here keeps remainCount between 0 and totalCount.
     */
    public int totalCount;
    public int remainCount;
    public int vipLevelLimit;
    public String giftKey;
    public String packageName;
    public String vipGiftDes;
    public String content;
    public String giftType;
    public String gainType;
}
