/*
 * Builds solid-colour ShapeDrawable backgrounds from colour strings, either with equally rounded
 * corners or as plain rectangles.
 */
package com.obtatec.gsp.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.obtatec.gsp.util.GnCommonUtil;

public class GnBg {
    /**
     * Corner radius in dp. It is public and mutable, so changing it affects every later
     * getDrawable call.
     */
    public static int MS_ROUND_DP = 10;

    public static Drawable getDrawable(Context context,String value) {
        float mMsRound = GnCommonUtil.parsePxByDp(context, MS_ROUND_DP);
        // RoundRectShape reads these eight entries as x/y radius pairs for the four corners. All
        // of them get the same converted radius, so every corner is rounded equally.
        float[] roundCorners = {mMsRound, mMsRound, mMsRound, mMsRound, mMsRound,
                mMsRound, mMsRound, mMsRound};
        ShapeDrawable m = new ShapeDrawable(new RoundRectShape(roundCorners, null, null));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception reaches the caller.
        int color = Color.parseColor(value);
        m.getPaint().setColor(color);
        return m.getCurrent();
    }

    /**
     * 无圆角
     */
    public static Drawable getDrawableNoRound(Context context,String value) {
        // Null outer radii give a plain rectangle with square corners.
        ShapeDrawable m = new ShapeDrawable(new RoundRectShape(null, null, null));
        int color = Color.parseColor(value);
        m.getPaint().setColor(color);
        return m.getCurrent();
    }
}
