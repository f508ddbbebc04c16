/*
 * Grab variant of the ticket list. It swaps in GameTicketAdapter with the grab item layout and
 * TicketPageLoader, and keeps the footer rule inherited from GameTicketListView.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;

public class GrabGameTicketListView extends GameTicketListView {

    public GrabGameTicketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrabGameTicketListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void createAdapter() {
        adapter = new GameTicketAdapter(this, ResourceIds.LayoutRes.grabGameTicketItem);
    }

    @Override
    protected void createLoader() {
        loader = new TicketPageLoader(this);
    }
}
