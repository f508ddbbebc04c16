/*
 * Builds the lottery banner in code as a RelativeLayout with a background, a gift icon on the
 * left, a status text to its right, a join button text after that, and a close icon in the
 * top-right corner. Layout rules chain the children by id, so the ids set on the icon and the
 * status text position the next child. The join button calls gotoLottery on the
 * LotteryDrawViewManager singleton, and the close icon calls dismiss on it. Only the
 * single-argument constructor is public, so the view is always built without XML attributes.
 */
package com.obtatec.gamesdk.floatwindow.lotterydraw;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;

public class LotteryView extends RelativeLayout {
    /**
     * Kept so that the child views and the click handlers can use the same context.
     */
    private Context context;

    public LotteryView(Context context) {
        this(context, null);
    }

    private LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LotteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setBackgroundDrawable(GameUtils.getDrawableRes(ResourceIds.DrawableRes.floatLotteryViewBackground));
        // Children are added in this order; the RIGHT_OF rules refer to ids set in getGiftImgView
        // and getLotteryStateView, so a change to one of those ids must also change the matching
        // rule.
        addView(getGiftImgView());
        addView(getLotteryStateView());
        addView(getLotteryButtonView());
        addView(getCloseView());
    }

    private ImageView getGiftImgView() {
        ImageView imgView = new ImageView(context);
        imgView.setId(ResourceIds.IdRes.lotteryImg);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatClickGotoLotteryDrawViewGiftSize),
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatClickGotoLotteryDrawViewGiftSize));
        // The icon is centered vertically in the banner and indented by the left margin dimension.
        imgParams.addRule(CENTER_VERTICAL);
        imgParams.leftMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatLotteryDrawImgMarginLeft);
        imgView.setLayoutParams(imgParams);
        imgView.setBackgroundDrawable(GameUtils.getDrawableRes(ResourceIds.DrawableRes.floatLotteryDrawImg));
        return imgView;
    }

    private TextView getLotteryStateView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(RIGHT_OF, ResourceIds.IdRes.lotteryImg);
        TextView lotteryStateView = new TextView(context);
        lotteryStateView.setId(ResourceIds.IdRes.lotteryText);
        lotteryStateView.setLayoutParams(params);
        // The resource-id overload of setText, so the string is loaded from resources.
        lotteryStateView.setText(ResourceIds.StringRes.lotteryRunning);
        lotteryStateView.setTextColor(GameUtils.getColorRes(ResourceIds.ColorRes.white));
        // The size is given in pixels, taken from a dimension resource, so it is not scaled again
        // as sp.
        lotteryStateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.getDimensionInt(ResourceIds.DimenRes.lotteryViewTextSize));
        return lotteryStateView;
    }

    private TextView getLotteryButtonView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        // Depends on the status text's lotteryText id to sit directly to its right.
        params.addRule(RIGHT_OF, ResourceIds.IdRes.lotteryText);
        TextView lotteryButtonView = new TextView(context);
        lotteryButtonView.setId(ResourceIds.IdRes.lotteryClick);
        lotteryButtonView.setLayoutParams(params);
        lotteryButtonView.setText(ResourceIds.StringRes.clickJoinLotteryDraw);
        lotteryButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.getDimensionInt(ResourceIds.DimenRes.lotteryViewTextSize));
        lotteryButtonView.setTextColor(GameUtils.getColorRes(ResourceIds.ColorRes.floatClickJoinLotteryDrawColor));
        lotteryButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSdkLog.logDebug("LotteryView", "Click goto lottery button");
                // If no manager exists yet, this call creates one with this view's context.
                LotteryDrawViewManager.getInstance(context).gotoLottery();
            }
        });
        return lotteryButtonView;
    }

    private ImageView getCloseView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatClickGotoLotteryDrawViewCloseSize),
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatClickGotoLotteryDrawViewCloseSize));
        ImageView close = new ImageView(context);
        close.setLayoutParams(params);
        // Rules and margins added after setLayoutParams still apply, because they change the same
        // params object before layout.
        params.addRule(ALIGN_PARENT_RIGHT);
        params.rightMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatShackViewMarginRight);
        params.topMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatShackViewMarginTop);
        close.setImageDrawable(createCloseDrawable());
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSdkLog.logDebug("LotteryView", "Click close button");
                // dismiss removes the whole banner window and also stops the countdown and
                // releases the wake lock.
                LotteryDrawViewManager.getInstance(context).dismiss();
            }
        });
        return close;
    }

    private Drawable createCloseDrawable() {
        StateListDrawable closeDrawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the pressed state must come
        // before the empty catch-all state, which matches every state.
        closeDrawable.addState(new int[] { android.R.attr.state_pressed },
        		 GameUtils.getDrawableRes(ResourceIds.DrawableRes.floatLotteryDrawViewClosePress));
        closeDrawable.addState(new int[] {},
        		 GameUtils.getDrawableRes(ResourceIds.DrawableRes.floatLotteryDrawViewCloseNormal));
        return closeDrawable;
    }
}
