/*
 * Builds the reminder bubble shown by the tip manager: a frame holding a vertical column of white
 * title and content text, plus a close icon pinned top-right. updateState mirrors the bubble for
 * the screen side the float window is on, swapping the background drawable and moving the text
 * margins and the close-button margin between left and right. The manager calls updateState before
 * each show and refresh, and attaches its close action through setCloseListener.
 */
package com.obtatec.gamesdk.floatwindow.antictiontip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;

public class AddtictionTipView extends FrameLayout  {
    private Context context;
    /**
     * Loaded from the left-side drawable resource and used when isLeft is true.
     */
    private Drawable expandedBackground;
    /**
     * Loaded from the right-side drawable resource and used when isLeft is false.
     */
    private Drawable collapsedBackground;
    private ImageView closeButton;
    private TextView titleText;
    private TextView subText;

    public AddtictionTipView(Context context) {
        super(context);
        // The context and drawables must be set first, because init builds the children and calls
        // updateState, which reads them.
        initResources(context);
        init();
    }

    private void initResources(Context context) {
        this.context = context;
        expandedBackground = GameUtils.getDrawable(ResourceIds.DrawableRes.floatAntiAddictionLeft);
        collapsedBackground = GameUtils.getDrawable(ResourceIds.DrawableRes.floatAntiAddictionRight);
    }

    private void init() {
        addChildViews();
        // The first state follows the float window's current side; the manager updates it again
        // before each show.
        updateState(FloatWindowManager.getInstance().isOnLeft());
    }

    public void addChildViews() {
        addView(createLayout());
        addView(createCloseButton());
    }

    private View createLayout() {
        LinearLayout parent = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The same padding is applied on all four sides of the text column.
        int paddingSize = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionContainerMargin);
        parent.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        setLayoutParams(lp);
        parent.setGravity(Gravity.CENTER_VERTICAL);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.addView(createTitleView());
        parent.addView(createSubView());
        return parent;
    }


    public View createCloseButton() {
        closeButton = new ImageView(context);
        return closeButton;
    }

    public View createTitleView() {
        titleText = new TextView(context);
        titleText.setText(ResourceIds.StringRes.antiAddictionTipTitle);
        titleText.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.white));
        return titleText;
    }

    public View createSubView() {
        subText = new TextView(context);
        subText.setText(ResourceIds.StringRes.antiAddictionTipContent);
        subText.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.white));
        // The dimension is already converted to pixels, so the size is set in px units rather than
        // sp.
        subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionContentSize));
        return subText;
    }
    
    /**
     * Needs titleText, subText and closeButton to exist, which addChildViews ensures from the
     * constructor on.
     */
    public void updateState(boolean isLeft) {
        updateBackground(isLeft);
        updateTitleLayout(isLeft);
        updateSubLayout(isLeft);
        updateCloseLayout(isLeft);
    }

    private void updateBackground(boolean isLeft) {
        Drawable background = isLeft ? expandedBackground : collapsedBackground;
        setBackgroundDrawable(background);
    }
    
    private void updateTitleLayout(boolean isLeft) {
        // A fresh params object on each call drops the margin set for the other side; reusing the
        // old one would keep both margins after a side switch.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isLeft) {
            params.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionTitleMarginLeft);
        } else {
            params.rightMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionTitleMarginRight);
        }
        titleText.setLayoutParams(params);
    }
    
    private void updateSubLayout(boolean isLeft) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isLeft) {
            params.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionTitleMarginLeft);
        } else {
            params.rightMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionTitleMarginRight);
        }
        // The top margin separates the content line from the title.
        params.topMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionContentMarginTop);
        subText.setLayoutParams(params);
    }
    
    private void updateCloseLayout(boolean isLeft) {
        // The icon is square: the cross-icon width is used for both width and height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatActivationCodeCrossIconWidth), 
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatActivationCodeCrossIconWidth));
        if (isLeft) {
            params.rightMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionContentMarginTop);
        } else {
            // Example: with a content top margin of 8 px and a title left margin of 20 px, the
            // close button sits 8 px from the right edge on the left side and 28 px on the right
            // side.
            params.rightMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionContentMarginTop);
            params.rightMargin += GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionTitleMarginLeft);
        }
        params.topMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionContentMarginTop);
        // Pinned to the top-right corner in both states; only the right margin changes.
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        closeButton.setLayoutParams(params);
        closeButton.setBackgroundDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatAntiAddictionClose));
    }

    public void setCloseListener(View.OnClickListener listener) {
        // closeButton exists from construction, so the listener can be set any time after the view
        // is built.
        closeButton.setOnClickListener(listener);
    }

}
