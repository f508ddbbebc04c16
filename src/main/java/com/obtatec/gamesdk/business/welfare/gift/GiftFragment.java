/*
 * Shows the welfare gift screen as a dialog-style fragment with two tabs, a gift list and the
 * user's own gifts. initView sets the title and builds the presenter from the tab host view and a
 * tab list. Each tab entry carries a label, a view name and a URL. The presenter is started once
 * it is built and released in onDestroy. Closing the screen sends a stat report.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.os.Bundle;
import android.view.View;

import com.obtatec.gamesdk.business.core.model.TabInfo;
import com.obtatec.gamesdk.business.core.ui.HelpListPresenter;
import com.obtatec.gamesdk.business.core.ui.HelpPresenter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.ArrayList;

public class GiftFragment extends DialogThemeBaseFragment {

    private HelpPresenter tabController;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitleText(GameUtils.getStringRes(ResourceIds.StringRes.gift));
        setupTabs();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.gift;
    }

    private void setupTabs() {
        ArrayList<TabInfo> tabs = createTabs();
        View tabView = rootView.findViewById(ResourceIds.IdRes.tabhost);
        // The child fragment manager keeps any tab fragments nested inside this fragment.
        tabController = new HelpListPresenter(getChildFragmentManager(),
                activity, tabView, tabs);
        tabController.start();
    }

    private ArrayList<TabInfo> createTabs() {
        ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(getString(ResourceIds.StringRes.giftList),
                "GiftListView", "http://game-service.example/Api/Sdk_Gift/sdkGiftListByGameId?page="));
        tabs.add(new TabInfo(getString(ResourceIds.StringRes.myGift),
                "MyGiftView", "http://game-service.example/api/Sdk_Gift/myGiftListByGameId?page="));
        return tabs;
    }

    @Override
    protected void onClose() {
        StatReporter.getInstance().report("福利", "关闭福利礼包");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tabController is created in initView, so onDestroy relies on initView having run.
        tabController.release();
    }
}
