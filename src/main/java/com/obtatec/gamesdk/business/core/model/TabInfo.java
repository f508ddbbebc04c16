package com.obtatec.gamesdk.business.core.model;

/**
 * One tab of a tabbed page: its title, the name of the page view it shows and that page's url.
 */
public class TabInfo {
    public String title;
    public String viewName;
    public String url;

    public TabInfo(String title, String viewName) {
        // The url stays null for pages that need none. HelpListPresenter then uses the page's
        // Context-only constructor.
        this(title, viewName, null);
    }

    public TabInfo(String title, String viewName, String url) {
        this.title = title;
        this.viewName = viewName;
        this.url = url;
    }
}
