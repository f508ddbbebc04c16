package com.obtatec.gamesdk.business.core.ui;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gameservice.common.ImageLoader;

/**
 * A game list adapter whose rows load images through the list's image loader.
 */
public abstract class GameListAdapter<T> extends BaseGameListAdapter<T> {

    public GameListAdapter(AbstractGameListView<T> listView, ImageLoader imageLoader, int layoutId) {
        super(listView, layoutId);
        // Set after the super constructor runs. Rows made by getView pass it on to their holders.
        helper = imageLoader;
    }

    @Override
    protected BaseViewHolder createItemView() {
        // Each row gets its holder from createViewHolder.
        return createViewHolder();
    }

    protected abstract BaseViewHolder createViewHolder();
}
