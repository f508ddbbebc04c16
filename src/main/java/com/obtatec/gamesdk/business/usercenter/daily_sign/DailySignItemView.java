/*
 * Shows one daily sign-in prize tile with its reward image, a corner icon and a state badge, all
 * set from a PrizeItem by bind. bind stores the item as this view's tag, and the click listener
 * reads that tag to open a GiftDialog on the SDK's current activity. The reward image loads once
 * per distinct item instance, and the loader is released when the view is detached. Child lookups
 * and the click listener are set up in onFinishInflate, so bind relies on this view having been
 * inflated from XML.
 */
package com.obtatec.gamesdk.business.usercenter.daily_sign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.ui.AlphaAnimImageView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.common.ImageLoader;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;

public class DailySignItemView extends RelativeLayout {

    private PrizeItem currentItem;
    private ImageView stateBadge;
    private AlphaAnimImageView rewardImage;
    private ImageView cornerIcon;
    /**
     * Corner icons indexed by prize number minus one.
     */
    private int[] dateIcons = GameUtils.getResourceIds(ResourceIds.ArrayRes.dailyGiftDateCornerIcons);

    public DailySignItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DailySignItemView(Context context) {
        this(context, null);
    }

    public DailySignItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public boolean onImageLoaded(int id, final View v, final Bitmap bitmap) {
            GameSdkManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // A null view or bitmap leaves the current image in place.
                    if (v != null && bitmap != null) {
                        ((ImageView) v).setImageBitmap(bitmap);
                    }
                }
            });
            return true;
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        setOnClickListener(clickListener);
    }

    private void bindViews() {
        stateBadge = (ImageView) findViewById(ResourceIds.IdRes.highlightImg);
        rewardImage = (AlphaAnimImageView) findViewById(ResourceIds.IdRes.dailyGiftIcon);
        cornerIcon = (ImageView) findViewById(ResourceIds.IdRes.dailyGiftCorner);
    }

    public void bind(PrizeItem item) {
        setTag(item);
        loadRewardImage(item);
        // Special gifts whose status is not "2" get the date corner and, in status "4", the badge.
        // All other items get a corner chosen by status.
        if (shouldShowDateCorner(item)) {
            setDateCornerIcon(item);
            showGiftBadge(item);
        } else {
            setCornerIcon(item.status);
        }
    }

    private void loadRewardImage(PrizeItem item) {
        // This is an identity check: binding the same instance again skips the reload, while an
        // equal but distinct item loads again.
        if (currentItem != null && currentItem == item) {
            return;
        } else {
            currentItem = item;
        }
        imageLoader.reset();
        imageLoader.loadImage(0, item.iconUrl, rewardImage,
                ResourceIds.DrawableRes.daily_sign_gift_default);
    }

    private boolean shouldShowDateCorner(PrizeItem item) {
        // Status "2" always takes the status-based corner, even for a special gift.
        if ("2".equals(item.status)) {
            return false;
        }

        return item.specialGift;
    }

    private void showGiftBadge(PrizeItem item) {
        if (!"4".equals(item.status)) {
            return;
        }

        stateBadge.setVisibility(View.VISIBLE);
    }

    private void setDateCornerIcon(PrizeItem item) {
        cornerIcon.setVisibility(View.VISIBLE);
        // prizeNo counts from 1, so prize 1 uses the first icon. A number outside 1..length keeps
        // the corner visible with whatever image it already had.
        int pos = item.prizeNo - 1;
        if (pos < 0 || pos > dateIcons.length - 1) {
            return;
        }
        cornerIcon.setImageResource(dateIcons[pos]);
    }

    /**
     * Status "2" shows the signed icon and hides the badge. Status "4" shows the badge and hides
     * the corner. Status "1" hides both. Any other status shows the corner with its existing image
     * and hides the badge.
     */
    private void setCornerIcon(String status) {
        cornerIcon.setVisibility(View.VISIBLE);
        stateBadge.setVisibility(View.GONE);
        if ("2".equals(status)) {
            cornerIcon.setImageResource(ResourceIds.DrawableRes.daily_signed);
        } else if ("4".equals(status)) {
            stateBadge.setVisibility(View.VISIBLE);
            cornerIcon.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            cornerIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // currentItem is not cleared here, so binding the same item after the view is attached
        // again does not request its image again.
        imageLoader.release();
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            // A tile that was never bound has no PrizeItem tag, so clicking it does nothing.
            if (obj == null || !(obj instanceof PrizeItem)) {
                return;
            }
            PrizeItem item = (PrizeItem) obj;
            Activity activity = GameSdkManager.getInstance().getCurrentActivity();
            if (activity != null) {
                // The click is reported only when an activity is available to host the dialog.
                StatReporter.getInstance().report("签到", "点击签到礼物");
                GiftDialog dialog = new GiftDialog(activity, item);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
    };

}
