/*
 * Copies the given data to the clipboard and shows the cleared-message toast.
 */
package com.obtatec.gameservice.utils;

public class GameInfoClearer {
    public static void clearAndNotify(String tip, String data) {
        GameUtils.copyToClipboard(data);
        ToastUtils.showResToast(ResIds.StringRes.clearedMessage);
    }
}
