/*
 * Binds the player's claimed gifts, held as GiftItem, into rows. Each row shows the name, validity
 * text, key, a copy button and a flag for how the gift was obtained. The adapter only supplies
 * GiftListHolder; its views are found once in bindViews and refilled on every bindData.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.ui.GameListAdapter;
import com.obtatec.gamesdk.business.core.ui.BaseViewHolder;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.common.ImageLoader;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ToastUtils;

public class GiftListAdapter<T> extends GameListAdapter<T> {

    public GiftListAdapter(final AbstractGameListView<T> view, ImageLoader loader, int itemLayout) {
        super(view, loader, itemLayout);
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new GiftListHolder();
    }

    private static class GiftListHolder extends BaseViewHolder {

        private TextView nameTextView;
        private TextView timeTextView;
        private TextView keyTextView;
        private Button grabButton;
        private ImageView typeView;

        // copies the gift key stored in the button tag
        private View.OnClickListener grabClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameUtils.copyToClipboard((String) v.getTag());
                ToastUtils.showResToast(ResourceIds.StringRes.copyOk);
            }
        };

        @Override
        public void bindViews(View itemView, ImageLoader loader) {
            nameTextView = (TextView) itemView.findViewById(ResourceIds.IdRes.giftItemName);
            timeTextView = (TextView) itemView.findViewById(ResourceIds.IdRes.giftItemTimeLimit);
            keyTextView = (TextView) itemView.findViewById(ResourceIds.IdRes.giftItemActivateKey);
            grabButton = (Button) itemView.findViewById(ResourceIds.IdRes.giftItemKeyCopy);
            typeView = (ImageView) itemView.findViewById(ResourceIds.IdRes.myGiftFlag);
        }

        @Override
        public void bindData(int position, Object data) {
            // Casts to GiftItem although the adapter is generic, so it must only be given GiftItem
            // data, as MyGiftListView does.
            GiftItem item = (GiftItem) data;
            nameTextView.setText(item.giftName);
            timeTextView.setText(item.validTime);
            keyTextView.setText(item.giftKey);
            // The listener is reattached and the tag reset on every bind, keeping the copy action
            // tied to the key shown in this row.
            grabButton.setOnClickListener(grabClickListener);
            grabButton.setTag(item.giftKey);
            bindGainType(item.gainType);
        }

        private void bindGainType(final String gainType) {
            // Example: gainType "grab" or an empty value hides the flag, and "vipSend" shows the
            // VIP drawable. Any other non-empty value shows the flag with whatever image the view
            // already holds.
            boolean hidden = TextUtils.isEmpty(gainType) || "grab".equals(gainType);

            if (hidden) {
                GameUtils.setViewVisible(typeView, false);
                return;
            }
            if ("activitySend".equals(gainType)) {
                typeView.setImageResource(ResourceIds.DrawableRes.activityGiftFlag);
            } else if ("vipSend".equals(gainType)) {
                typeView.setImageResource(ResourceIds.DrawableRes.vipGiftFlag);
            }
            GameUtils.setViewVisible(typeView, true);
        }
    }
}
