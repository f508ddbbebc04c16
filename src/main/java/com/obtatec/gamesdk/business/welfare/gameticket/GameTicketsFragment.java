/*
 * Dialog-style screen that shows the user's tickets in two tabs. initView sets the title, then
 * initTabs builds the tab list, finds the tab host in the inflated root view and passes both to a
 * HelpListPresenter. The presenter is set up at once and destroyed with the fragment.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.os.Bundle;
import android.view.View;

import com.obtatec.gamesdk.business.core.model.TabInfo;
import com.obtatec.gamesdk.business.core.ui.HelpListPresenter;
import com.obtatec.gamesdk.business.core.ui.HelpPresenter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.ArrayList;

public class GameTicketsFragment extends DialogThemeBaseFragment {

    private HelpPresenter tabPager;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.gameTickets;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        String titleStr = GameUtils.getStringRes(ResourceIds.StringRes.myGameAticket);
        setTitle(titleStr);
        initTabs();
    }

    private void initTabs() {
        ArrayList<TabInfo> items = buildTabItems();
        View tabLayout = rootView.findViewById(ResourceIds.IdRes.tabhost);
        // The presenter gets the child fragment manager and the host activity together with the
        // tab host found in rootView, so rootView must already be inflated when initView runs.
        tabPager = new HelpListPresenter(getChildFragmentManager(), activity, tabLayout, items);
        tabPager.setup();
    }

    private ArrayList<TabInfo> buildTabItems() {
        // Tabs are added in order, valid first and then expired. Each TabInfo carries a title, a
        // view name and a request URL that ends in an empty page parameter.
        ArrayList<TabInfo> tabItems = new ArrayList<TabInfo>();
        TabInfo validItem = new TabInfo(getString(ResourceIds.StringRes.vaildGameTicket), "MyValidGameTickView",
                "http://games.example/Api/Sdk_Voucher/gameTicket?page=");
        tabItems.add(validItem);
        TabInfo expiredItem = new TabInfo(getString(ResourceIds.StringRes.expired), "InvalidGameTickView",
                "http://games.example/Api/Sdk_Voucher/invalidGameTicket?page=");
        tabItems.add(expiredItem);
        return tabItems;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tabPager is only assigned in initView, so this teardown relies on initView having run
        // first.
        tabPager.destroy();
    }
}
