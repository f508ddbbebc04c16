package com.obtatec.test;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Runs Android's own TabHost (tab indicators, tab content made by its factory) in place of
 * Robolectric's shadow, which keeps the tabs in a list and shows no content.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Declares TabSpec shadowed without replacing any method, so its own code runs.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
