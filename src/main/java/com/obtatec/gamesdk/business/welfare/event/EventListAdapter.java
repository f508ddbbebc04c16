/*
 * Turns parsed EventItem entries into list rows. getView picks a holder by item type, inflates a
 * new row, lets the holder find its child views and bind the item's data, and asks for the next
 * page once the last row is requested. Type 1 rows use RatioImageHolder, which expects
 * ActivityDetailData and also shows the progress text. Types 2 to 4 use TextImageHolder, which
 * shows only the name and image. Both holders use a default drawable when the image URL is not
 * HTTP, and otherwise pass the load to the shared image loader.
 */
package com.obtatec.gamesdk.business.welfare.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.ui.BaseViewHolder;
import com.obtatec.gamesdk.business.core.ui.GameListAdapter;
import com.obtatec.gamesdk.business.core.ui.RatioImageView;
import com.obtatec.gamesdk.business.welfare.event.EventItem.ActivityDetailData;
import com.obtatec.gamesdk.business.welfare.event.EventItem.EventItemData;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.common.ImageLoader;
import com.obtatec.gameservice.utils.GameUtils;

public class EventListAdapter extends GameListAdapter<EventItem> {

    public EventListAdapter(AbstractGameListView<EventItem> listView, ImageLoader imageLoader) {
        super(listView, imageLoader, -1);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        EventItem item = getItem(position);
        // A missing item returns the incoming view unchanged, whether that is null or a recycled
        // row.
        if (item == null) {
            return view;
        }
        BaseViewHolder holder = null;
        // Each call inflates a new row instead of reusing the incoming view. Any type outside 1 to
        // 4 falls through and returns the incoming view as given.
        switch (item.type) {
            // Type 1 entries come from activityList and carry ActivityDetailData, which is the
            // class RatioImageHolder casts to.
            case 1:
                holder = new RatioImageHolder();
                view = GameUtils.getLayoutInflater().inflate(ResourceIds.LayoutRes.eventListItem, null);
                holder.initView(view, helper);
                holder.bindData(position, item.data);
                break;
            // Lottery, daily sign and billboard entries only need a name and an image, so they
            // share TextImageHolder.
            case 2:
            case 3:
            case 4:
                holder = new TextImageHolder();
                view = GameUtils.getLayoutInflater().inflate(ResourceIds.LayoutRes.eventListItem, null);
                holder.initView(view, helper);
                holder.bindData(position, item.data);
                break;
        }
        
        // Reaching the last row triggers loadMore, so scrolling to the end requests the next page.
        // For example, with 10 items the call for position 9 fires it.
        if(position == getCount() - 1) {
            loadMore();
        }
        return view;
    }

    /**
     * Returns null because getView builds its own holder for each item type.
     */
    @Override
    protected BaseViewHolder createViewHolder() {
        // do nothing
        return null;
    }

    private static class RatioImageHolder extends BaseViewHolder {
        private TextView titleView;
        private RatioImageView ratioImageView;
        private TextView subtitleView;
        private ImageLoader imageLoader;

        @Override
        public void initView(View root, ImageLoader imageLoader) {
            titleView = (TextView) root.findViewById(ResourceIds.IdRes.eventName);
            ratioImageView = (RatioImageView) root.findViewById(ResourceIds.IdRes.eventImage);
            ratioImageView.setDefaultRatio(2.5538461F);
            subtitleView = (TextView) root.findViewById(ResourceIds.IdRes.eventActiveProgress);
            this.imageLoader = imageLoader;
        }

        @Override
        public void bindData(int position, Object object) {
            ActivityDetailData data = (ActivityDetailData) object;
            bindTitleAndSubtitle(position, data);
            bindImage(position, data);
        }

        private void bindTitleAndSubtitle(int position, ActivityDetailData data) {
            titleView.setText(data.name);
            subtitleView.setText(data.activeProgress);
            // optString gives an empty string when activeProgress is missing, so in that case the
            // subtitle is hidden instead of shown blank.
            subtitleView.setVisibility(data.activeProgress.isEmpty() ? View.GONE : View.VISIBLE);
        }

        private void bindImage(int position, ActivityDetailData data) {
            ImageView imageView = ratioImageView;
            String imageUrl = data.imageUrl;
            // URLs that isNotHttpUrl rejects get the default drawable directly and never reach the
            // image loader.
            if (GameUtils.isNotHttpUrl(imageUrl)) {
                imageView.setImageResource(ResourceIds.DrawableRes.eventItemDefault);
                return;
            }
            imageView.setTag(position);
            imageLoader.loadImage(position, imageUrl, imageView, ResourceIds.DrawableRes.eventItemDefault);
        }
    }

    private static class TextImageHolder extends BaseViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private ImageLoader imageLoader;

        @Override
        public void initView(View root, ImageLoader imageLoader) {
            titleView = (TextView) root.findViewById(ResourceIds.IdRes.eventName);
            imageView = (ImageView) root.findViewById(ResourceIds.IdRes.eventImage);
            this.imageLoader = imageLoader;

        }

        @Override
        public void bindData(int position, Object object) {
            EventItemData data = (EventItemData) object;
            bindTitle(position, data);
            bindImage(position, data);
        }

        private void bindTitle(int position, EventItemData data) {
            titleView.setText(data.name);
        }

        private void bindImage(int position, EventItemData data) {
            ImageView imageView = this.imageView;
            String imageUrl = data.imageUrl;
            if (GameUtils.isNotHttpUrl(imageUrl)) {
                imageView.setImageResource(ResourceIds.DrawableRes.eventItemDefault);
                return;
            }
            imageView.setTag(position);
            imageLoader.loadImage(position, imageUrl, imageView, ResourceIds.DrawableRes.eventItemDefault);
        }
    }
}
