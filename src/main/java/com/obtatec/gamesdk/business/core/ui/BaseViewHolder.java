package com.obtatec.gamesdk.business.core.ui;

import android.view.View;

import com.obtatec.gameservice.bean.ItemInfo;
import com.obtatec.gameservice.common.ImageLoader;

/**
 * Holds the views of one list row. The adapter hands it the row's view once (initView) and each
 * row's data (bindData); a holder finds its views in whichever of the view hooks it overrides.
 */
public abstract class BaseViewHolder {

    /**
     * The hooks chain initView, bindViews, bindView, findViews, and a holder overrides whichever
     * one suits it. The item passed down this chain is always null, and the image loader goes no
     * further than bindViews.
     */
    public void initView(View view, ImageLoader imageLoader) {
        bindViews(view, imageLoader);
    }

    public void bindViews(View view, ImageLoader imageLoader) {
        bindView(view, null);
    }

    public void bindView(View view, ItemInfo item) {
        findViews(view, item);
    }

    public void findViews(View view, ItemInfo item) {
    }

    public abstract void bindData(int position, Object data);
}
