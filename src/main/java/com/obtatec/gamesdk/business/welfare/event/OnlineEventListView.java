/*
 * Adds nothing to EventListView beyond its context-and-attributes constructor, which is the form
 * layout inflation calls.
 */
package com.obtatec.gamesdk.business.welfare.event;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.gamesdk.business.core.abstractview.EventListView;

public class OnlineEventListView extends EventListView {

    public OnlineEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
