package com.obtatec.gamesdk.floatwindow.hint;

/**
 * Whether the floating icon shows its hint image set: set while there are unread messages.
 */
public class HintState {
    private static volatile boolean sHintMode = false;

    public static boolean isHintMode() {
        return sHintMode;
    }

    public static void setHintMode(boolean hintMode) {
        sHintMode = hintMode;
    }
}
