/*
 * Hosts the gift detail screen inside a dialog-style fragment. The fragment reads the gift id and
 * optional filters from its arguments and builds the detail request URL from them. It creates a
 * GiftDetailView for that URL, adds it to the layout's content container and shows it. The view
 * reports a string back through the callback, which becomes the fragment title. On destroy, the
 * view's loading is stopped and its resources are released.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.gamesdk.business.core.ui.AbstractGameView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;

public class GiftDetailFragment extends DialogThemeBaseFragment {

    private GiftDetailView detailView;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        AbstractGameView.ResultCallback callback = new AbstractGameView.ResultCallback() {

            @Override
            public void onResult(String keyWord) {
                GiftDetailFragment.this.setTitleText(keyWord);
            }
        };
        LinearLayout contentView = (LinearLayout) rootView.findViewById(ResourceIds.IdRes.giftDetailContent);
        // The fragment must be created with an arguments bundle, because a null bundle fails at
        // the getString call below.
        Bundle data = getArguments();
        String id = data.getString("contentId");
        String url = "http://game-service.example/Api/Gift/detail?gift_id=" + id;
        // Example: contentId "42", gainType "1" and an empty giftType give
        // "...detail?gift_id=42&gainType=1".
        url = appendQueryParams(data, url);
        detailView = createDetailView(callback, id, url);
        contentView.addView(detailView.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        detailView.onShow();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.giftDetail;
    }

    /**
     * Each filter is added as a query parameter only when it is non-empty. Its value is appended
     * as given.
     */
    private String appendQueryParams(Bundle data, String url) {
        String gainType = data.getString("gainType");
        if (!TextUtils.isEmpty(gainType)) {
            url = new StringBuilder(url).append("&").append("gainType").append("=").append(gainType).toString();
        }
        String giftType = data.getString("giftType");
        if (!TextUtils.isEmpty(giftType)) {
            url = new StringBuilder(url).append("&").append("giftType").append("=").append(giftType).toString();
        }
        return url;
    }

    private GiftDetailView createDetailView(AbstractGameView.ResultCallback callback, String id, String url) {
        return new GiftDetailView(activity, url, ResourceIds.LayoutRes.giftDetailView, callback, id) {
            @Override
            public void refresh() {
                super.refresh();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped before the bitmap is recycled and the view destroyed, so no late
        // result reaches a released view.
        detailView.stopLoading();
        detailView.recycle();
        detailView.destroy();
    }
}
