/*
 * Displays gift cards in a list by supplying the base list view's adapter, parser and image loader
 * through its factory hooks. The image loader is built on the view's activity. Clicking a row
 * looks up the GiftInfo at that position and opens the gift detail with the gift's id, game id,
 * gain type and gift type.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.common.SameUrlImageLoader;

public class GiftListView extends AbstractGameListView<GiftInfo> {

    public GiftListView(Context context) {
        super(context);
    }

    public GiftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void createAdapter() {
        // The adapter receives the current imageLoader field, so that field must already be set
        // when this runs.
        this.adapter = new GiftCardAdapter(this, imageLoader, ResourceIds.LayoutRes.giftListItem);
    }

    @Override
    protected void createParser() {
        this.parser = new GiftInfoParser(this);
    }

    @Override
    protected void createImageLoader() {
        this.imageLoader = new SameUrlImageLoader(activity);
    }

    @Override
    protected void onItemClicked(View view, long id) {
        // Negative ids are ignored. Any other id is used as the adapter position of the clicked
        // gift.
        if (id < 0) {
            return;
        }
        GiftInfo item = adapter.getItem((int) id);
        ActionReporter.openGiftDetail(mContext, item.giftId, item.gameId, item.gainType, item.giftType);
    }
}
