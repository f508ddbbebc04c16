package com.obtatec.gameservice.utils;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;

/**
 * Shows the key of a gift the player already holds: copies it and says so.
 */
public class GiftKeyUtils {
    public static void showGiftKey(String giftId, String giftKey) {
        GameUtils.copyToClipboard(giftKey);
        ToastUtils.showToast(GameUtils.getStringRes(ResourceIds.StringRes.copyOk) + " " + giftKey);
    }
}
