/*
 * Does color arithmetic on packed ARGB ints: blending toward white and replacing the alpha byte.
 */
package com.obtatec.gameservice.utils;

import android.graphics.Color;

public final class ColorUtils {
    public static final int LIGHT_GRAY = Color.parseColor("#FFBFBFBF");

    public static int fadeColor(float fraction, int baseColor) {
        int fadedColor = baseColor;
        // Each channel becomes 255 minus (255 minus channel) times fraction, so 0 yields white and
        // 1 yields the base. For example, channel 55 at 0.5 gives 155. WHITE is -1, so subtracting
        // from it is a bitwise complement and channels never borrow.
        if (fraction != 1f) {
            int fadingColor = Color.argb(
                    (int) ((Color.alpha(Color.WHITE) - Color.alpha(baseColor)) * fraction),
                    (int) ((Color.red(Color.WHITE) - Color.red(baseColor)) * fraction),
                    (int) ((Color.green(Color.WHITE) - Color.green(baseColor)) * fraction),
                    (int) ((Color.blue(Color.WHITE) - Color.blue(baseColor)) * fraction));
            fadedColor = Color.WHITE - fadingColor;
        }
        return fadedColor;
    }

    public static int withAlpha(int color, int alpha) {
        // Keeps RGB and replaces alpha. Only the low 8 bits of alpha survive the shift, so 0x80
        // applied to 0xFF336699 gives 0x80336699.
        return (color & 0xffffff) | (alpha << 24);
    }
}
