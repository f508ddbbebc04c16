package com.obtatec.gameservice.utils;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;

/**
 * Hands the player the key of a gift already grabbed: copies it and tells it.
 */
public final class GiftKeyUtils {

    private GiftKeyUtils() {
    }

    public static void showGiftKey(String giftId, String giftKey) {
        GameUtils.copyToClipboard(giftKey);
        ToastUtils.showToast(GameUtils.getFormattedString(ResourceIds.StringRes.codeCopyCodeToastTip, giftKey));
    }
}
