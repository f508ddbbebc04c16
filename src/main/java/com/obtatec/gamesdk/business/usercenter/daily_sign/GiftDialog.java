/*
 * Shows one prize's icon, title and description in a dialog that closes when its content area is
 * tapped. For a prize whose status is "4", it shows an action button that dispatches event 46,
 * which DailySignView turns into a sign press. It also listens for event 47 to react to the
 * outcome: 0 switches the button to the retry background and 1 hides it. The icon loads through an
 * ImageLoader whose callback posts the bitmap onto the view. dismiss releases the loader and the
 * event listener.
 */
package com.obtatec.gamesdk.business.usercenter.daily_sign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.common.ImageLoader;

/**本类代表礼包弹出框*/
public class GiftDialog extends Dialog {
    private PrizeItem prize;
    private View actionView;
    /**
     * Expects data[0] to be an Integer; values other than 0 and 1 are ignored.
     */
    private EventListener resultListener = new EventListener() {
        @Override
        public void onEvent(int eventId, Object... data) {
            if (data == null || data.length == 0) {
                return;
            }
            int signResult = (Integer) data[0];
            if (signResult == 0) {// 签到失败
                showAchievedBackground();
            } else if (1 == signResult) {// 签到成功
                hideActionView();
            }

        }

    };
    private ImageLoader bitmapLoader = new ImageLoader() {
        @Override
        public boolean onImageLoaded(int eventId, final View view, final Bitmap bitmap) {
            // A null view means there is nothing to draw into, so the bitmap is dropped.
            if (view == null) {
                return true;// 不再进行赋图操作
            }
            GameSdkManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            });
            return true;
        }
    };

    /**
     * prize may be null; bindContent then leaves the layout's own content, and actionView stays
     * unset.
     */
    public GiftDialog(Context context, PrizeItem prize) {
        super(context, ResourceIds.Style.giftDialog);
        this.prize = prize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.dailySignGiftDialog);
        initCloseButton();
        bindContent();
    }

    private void initCloseButton() {
        // The close listener sits on the content container, so a tap anywhere on it dismisses the
        // dialog.
        findViewById(ResourceIds.IdRes.dailySignDialogContent).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    private void bindContent() {
        if (prize == null) {
            return;
        }
        ImageView icon = (ImageView) findViewById(ResourceIds.IdRes.giftIcon);
        // Loads with id 0 and uses default_icon as the placeholder.
        bitmapLoader.loadImage(0, prize.iconUrl, icon, ResourceIds.DrawableRes.default_icon);
        ((TextView) findViewById(ResourceIds.IdRes.giftTitle)).setText(prize.title);
        ((TextView) findViewById(ResourceIds.IdRes.giftDesc)).setText(prize.description);
        actionView = findViewById(ResourceIds.IdRes.dailySignBtn);
        if (TextUtils.equals("4", prize.status)) {
            actionView.setVisibility(View.VISIBLE);
            // The listener is registered only for status "4", but dismiss unregisters it in every
            // case.
            EventCenter.register(resultListener, 47);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.dispatch(46);
                }
            });
        } else {
            actionView.setVisibility(View.GONE);
        }
    }

    private void showAchievedBackground() {
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                actionView.setBackgroundResource(ResourceIds.DrawableRes.daily_sign_retry);
            }
        });
    }

    private void hideActionView() {
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                actionView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        bitmapLoader.release();
        EventCenter.unregister(resultListener);
    }

}
