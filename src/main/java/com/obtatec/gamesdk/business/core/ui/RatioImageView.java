package com.obtatec.gamesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose height follows its width at a fixed ratio (width / height).
 */
public class RatioImageView extends ImageView {
    /**
     * Width divided by height. At 0, the default, or below, the height the superclass measured is
     * kept.
     */
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // E.g. a width of 300 at ratio 1.5 gives a height of 200; the division truncates
            // toward zero.
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }
}
