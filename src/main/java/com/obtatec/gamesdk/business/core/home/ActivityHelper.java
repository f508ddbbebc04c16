package com.obtatec.gamesdk.business.core.home;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.obtatec.gamesdk.business.FragmentFactory;
import com.obtatec.gamesdk.business.core.helper.ActivityLauncher;
import com.obtatec.gamesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.gamesdk.business.core.ui.WebAgent;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;

/**
 * The tabs of the game-hall home, one per entry of the floating window's popup (its intent
 * action): mine, gift, activity and help show their game-hall screens, strategy its H5 page,
 * each put in its tab when the tab is first shown.
 */
public class ActivityHelper {
    /**
     * The tables run in step by index: ACTIONS, SCREENS and the titles in getTabTitle. A tab's tag
     * is its index written as a decimal string.
     */
    private static final String[] ACTIONS = { "mine", "gift", "activity", "strategy", "help" };
    /**
     * A null screen marks the tab that shows an H5 page instead of a fragment.
     */
    private static final String[] SCREENS = { "amigoplay.intent.action.MY_CENTER", "amigoplay.intent.action.GIFT",
            "amigoplay.intent.action.EVENT_LIST", null, "com.obtatec.pay.ic.CUSTOMER_SERVICE" };
    private static Activity activity;
    private static WebAgent webAgent;
    private static FrameLayout[] containers;

    /**
     * A tab's content is an empty frame; its screen is put in when the tab is first shown.
     */
    public static final TabHost.TabContentFactory tabContent = new TabHost.TabContentFactory() {
        @Override
        public View createTabContent(String tag) {
            FrameLayout container = new FrameLayout(activity);
            container.setId(View.generateViewId());
            // The tag must parse as an index below ACTIONS.length, and init must have run first so
            // that containers exists.
            containers[Integer.parseInt(tag)] = container;
            return container;
        }
    };

    public static void init(Activity home, Bundle savedInstanceState) {
        activity = home;
        containers = new FrameLayout[ACTIONS.length];
    }

    public static int getTabCount() {
        return ACTIONS.length;
    }

    public static String getTabTitle(int index) {
        int[] titles = { ResourceIds.StringRes.popupMyCenter, ResourceIds.StringRes.popupGift,
                ResourceIds.StringRes.popupActivity, ResourceIds.StringRes.popupStrategy, ResourceIds.StringRes.popupHelp };
        // The titles are listed in the same order as ACTIONS.
        return GameUtils.getStringRes(titles[index]);
    }

    /**
     * The tab of the popup entry the action names; the first tab for any other action.
     */
    public static int getTabIndex(String action) {
        for (int i = 0; i < ACTIONS.length; i++) {
            if (ACTIONS[i].equals(action)) {
                return i;
            }
        }
        // An unknown or null action opens the first tab.
        return 0;
    }

    public static void onTabSelected(int index) {
        StatReporter.getInstance().report("游戏大厅", "显示标签", "标签", ACTIONS[index]);
        FrameLayout container = containers[index];
        // A tab's screen is added only once. If the container is already filled, or a fragment
        // already holds the screen's tag, reselecting the tab does nothing. The container is null
        // until the tab's content has been created.
        if (container.getChildCount() > 0 || activity.getFragmentManager().findFragmentByTag(SCREENS[index]) != null) {
            return;
        }
        if (SCREENS[index] == null) {
            PullToRefreshWebView page = new PullToRefreshWebView(activity);
            page.setId(ResourceIds.IdRes.pageWebview);
            container.addView(page);
            // Only the web agent made last is kept, and release destroys that one.
            webAgent = new WebAgent(activity, container, null);
            webAgent.loadUrl(ActivityLauncher.getUrlByViewType(ACTIONS[index]), false);
        } else {
            Fragment fragment = FragmentFactory.createFragment(SCREENS[index]);
            fragment.setArguments(new Bundle());
            activity.getFragmentManager().beginTransaction().add(container.getId(), fragment, SCREENS[index]).commit();
        }
    }

    /**
     * Drops the static activity and containers, so init must run again before any tab is used.
     */
    public static void release() {
        if (webAgent != null) {
            webAgent.destroy();
            webAgent = null;
        }
        activity = null;
        containers = null;
    }
}
