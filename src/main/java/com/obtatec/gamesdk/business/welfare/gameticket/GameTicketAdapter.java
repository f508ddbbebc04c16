/*
 * Supplies a TicketItemView for every row of a game ticket list, and passes the list view and
 * layout resource unchanged to TicketListAdapter.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.ui.BaseViewHolder;

public class GameTicketAdapter extends TicketListAdapter {

    public GameTicketAdapter(AbstractGameListView<GameTicket> listView, int resId) {
        super(listView, resId);
    }

    @Override
    protected BaseViewHolder createItemView() {
        return new TicketItemView();
    }

}
