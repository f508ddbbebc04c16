package com.obtatec.gamesdk.business.core.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.obtatec.gamesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.gamesdk.business.core.model.TabInfo;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameSdkLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills a TabHost with one tab per TabInfo. A tab's page is the view its viewName names (a page
 * view made from the tab's url, shown and hidden with its tab) or a fragment added to the tab.
 */
public class HelpListPresenter implements HelpPresenter {
    private static final String PACKAGE = "com.obtatec.gamesdk.business.";
    /** viewName, page class, layout of the page (0: the page has its own). */
    private static final Object[][] PAGES = {
            { "GiftListView", "welfare.gift.GiftListGameView", 0 },
            { "MyGiftView", "welfare.gift.MyGiftView", 0 },
            { "MyValidGameTickView", "welfare.gameticket.MyValidGameTicketGameView", ResourceIds.LayoutRes.gameTicketList },
            { "InvalidGameTickView", "welfare.gameticket.GameTicketGameView", ResourceIds.LayoutRes.gameTicketList },
            { "SubmitFeedbackView", "help.SubmitFeedbackFragment", 0 },
            { "MyFeedbackView", "help.MyFeedbackView", 0 } };

    private final FragmentManager fragmentManager;
    private final Activity activity;
    private final TabHost tabHost;
    private final ArrayList<TabInfo> tabs;
    private final HashMap<String, NormalListGameView<?>> pages = new HashMap<String, NormalListGameView<?>>();
    private NormalListGameView<?> shownPage;

    public HelpListPresenter(Activity activity, View tabHost, ArrayList<TabInfo> tabs) {
        this(activity.getFragmentManager(), activity, tabHost, tabs);
    }

    public HelpListPresenter(FragmentManager fragmentManager, Activity activity, View tabHost, ArrayList<TabInfo> tabs) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        // The view passed in must be a TabHost, or the constructor throws ClassCastException.
        this.tabHost = (TabHost) tabHost;
        this.tabs = tabs;
    }

    @Override
    public void init() {
        // setup must come before addTab for a TabHost outside a TabActivity. Each call of init
        // adds every tab again.
        tabHost.setup();
        for (final TabInfo tab : tabs) {
            tabHost.addTab(tabHost.newTabSpec(tab.viewName).setIndicator(tab.title)
                    .setContent(new TabHost.TabContentFactory() {
                        @Override
                        public View createTabContent(String tag) {
                            return createPage(tab);
                        }
                    }));
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                showPage(tabId);
            }
        });
        // The first tab became current while the tabs were added, before the listener was set, so
        // it is shown here directly.
        showPage(tabHost.getCurrentTabTag());
    }

    @Override
    public void setup() {
        init();
    }

    @Override
    public void start() {
        init();
    }

    private void showPage(String tag) {
        if (shownPage != null) {
            shownPage.onHide();
        }
        // Fragment tabs and pages that failed to build have no entry, so no page is shown for
        // them.
        shownPage = pages.get(tag);
        if (shownPage != null) {
            shownPage.onShow();
        }
    }

    private View createPage(TabInfo tab) {
        try {
            Object[] entry = findEntry(tab.viewName);
            // For example, help.MyFeedbackView loads
            // com.obtatec.gamesdk.business.help.MyFeedbackView.
            Class<?> type = Class.forName(PACKAGE + entry[1]);
            int layoutId = (Integer) entry[2];
            Object page;
            // The constructor is chosen from the entry. A fragment needs a public no-argument one;
            // a layout selects (Context, String, int), a url selects (Context, String), and
            // otherwise (Context) is used.
            if (Fragment.class.isAssignableFrom(type)) {
                page = type.newInstance();
            } else if (layoutId != 0) {
                page = type.getConstructor(Context.class, String.class, int.class).newInstance(activity, tab.url, layoutId);
            } else if (tab.url != null) {
                page = type.getConstructor(Context.class, String.class).newInstance(activity, tab.url);
            } else {
                page = type.getConstructor(Context.class).newInstance(activity);
            }
            if (page instanceof Fragment) {
                FrameLayout container = new FrameLayout(activity);
                container.setId(View.generateViewId());
                // The fragment goes into a fresh container tagged with viewName. It is not put in
                // pages, so showPage and release leave it to the fragment manager.
                fragmentManager.beginTransaction().add(container.getId(), (Fragment) page, tab.viewName).commit();
                return container;
            }
            // Any other page class must be a NormalListGameView. If it is not, the cast fails and
            // the tab stays empty.
            NormalListGameView<?> pageView = (NormalListGameView<?>) page;
            pages.put(tab.viewName, pageView);
            return pageView.getRootView();
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable("HelpListPresenter", GameSdkLog.getCallerTrace() + tab.viewName, e);
            return new FrameLayout(activity);
        }
    }

    private static Object[] findEntry(String viewName) {
        for (Object[] entry : PAGES) {
            if (entry[0].equals(viewName)) {
                return entry;
            }
        }
        throw new IllegalArgumentException(viewName);
    }

    @Override
    public void release() {
        // Only page views are destroyed. The map is emptied, so a second release does nothing.
        for (NormalListGameView<?> page : pages.values()) {
            page.destroy();
        }
        pages.clear();
        shownPage = null;
    }

    @Override
    public void destroy() {
        release();
    }
}
