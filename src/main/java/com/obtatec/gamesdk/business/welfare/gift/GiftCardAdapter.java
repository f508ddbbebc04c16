/*
 * Renders grabbable gift cards in a list. The adapter only supplies GiftCardHolder, and each
 * holder looks up its row views once in bindViews. On every bindData it stores the bound GiftInfo
 * and fills the title, description, content text and grab-button state. The description comes from
 * GiftInfoParser.buildDescription, and the button state and click handling come from
 * GiftGrabHelper, so the card keeps no grab logic of its own. The click listener reads the stored
 * gift at click time, so a recycled row grabs the gift it currently shows.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.ui.GameListAdapter;
import com.obtatec.gamesdk.business.core.ui.BaseViewHolder;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.common.ImageLoader;
import com.obtatec.gameservice.utils.GameUtils;

public class GiftCardAdapter extends GameListAdapter<GiftInfo> {

    public GiftCardAdapter(final AbstractGameListView<GiftInfo> view, ImageLoader loader, int itemLayout) {
        super(view, loader, itemLayout);
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new GiftCardHolder();
    }

    private static class GiftCardHolder extends BaseViewHolder {
        /**
         * Gift from the latest bindData; onGrabClick reads it, so it must be set before the button
         * can be tapped.
         */
        private GiftInfo giftCard;
        private TextView nameTextView;
        private TextView extraTextView;
        private TextView desTextView;
        private TextView contentTextView;
        private Button grabButton;
        private View giftGrabbingLayout;

        @Override
        public void bindViews(View itemView, ImageLoader loader) {
            nameTextView = (TextView) itemView.findViewById(ResourceIds.IdRes.giftName);
            extraTextView = (TextView) itemView.findViewById(ResourceIds.IdRes.giftTips);
            desTextView = (TextView) itemView.findViewById(ResourceIds.IdRes.giftRemainderText);
            grabButton = (Button) itemView.findViewById(ResourceIds.IdRes.giftGrab);
            contentTextView = (TextView) itemView.findViewById(ResourceIds.IdRes.giftContent);
            giftGrabbingLayout = itemView.findViewById(ResourceIds.IdRes.giftGrabbing);
            // One listener per holder, set once here; it captures no gift, so rebinding the row to
            // another gift needs no new listener.
            grabButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onGrabClick();
                }
            });
        }

        @Override
        public void bindData(int position, Object data) {
            giftCard = (GiftInfo) data;

            bindTitle(giftCard);
            hideExtra(giftCard);
            bindDesc(giftCard);
            bindButton(giftCard);
            bindContent(giftCard);
        }

        private void bindContent(GiftInfo item) {
            // Fills the giftContent string resource with the gift's content text as its single
            // argument.
            String contentText = GameUtils.getFormattedString(ResourceIds.StringRes.giftContent,
                    new Object[] { item.content });
            contentTextView.setText(contentText);
        }

        private void bindTitle(GiftInfo item) {
            nameTextView.setText(item.giftName);
        }

        /**
         * The tips view is hidden for every card, whatever the gift holds.
         */
        private void hideExtra(GiftInfo item) {
            GameUtils.setViewVisible(extraTextView, false);
        }

        private void bindDesc(GiftInfo item) {
            desTextView.setText(GiftInfoParser.buildDescription(item));
        }

        private void bindButton(GiftInfo item) {
            GiftGrabHelper.updateButtonState(item, grabButton, giftGrabbingLayout);
        }

        private void onGrabClick() {
            GiftGrabHelper.grabGift(giftCard, grabButton, giftGrabbingLayout);
        }

    }
}
