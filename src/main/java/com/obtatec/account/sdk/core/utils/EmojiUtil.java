package com.obtatec.account.sdk.core.utils;

/**
 * Checks each UTF-16 unit; a surrogate half means a character beyond the basic plane. Empty text
 * gives false.
 */
public class EmojiUtil {
    /**
     * True when the text holds a character outside the basic plane or a symbol of the emoji blocks.
     */
    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27bf)) {
                return true;
            }
        }
        return false;
    }
}
