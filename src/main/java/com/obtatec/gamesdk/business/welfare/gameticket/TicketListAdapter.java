/*
 * Adapter for the ticket list that reuses BaseGameListAdapter and gives every row a
 * TicketViewHolder, with the row layout chosen by the caller.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.ui.BaseGameListAdapter;
import com.obtatec.gamesdk.business.core.ui.BaseViewHolder;

public class TicketListAdapter extends BaseGameListAdapter<GameTicket> {

    public TicketListAdapter(AbstractGameListView<GameTicket> listView, int layoutId) {
        super(listView, layoutId);
    }

    @Override
    protected BaseViewHolder createItemView() {
        return new TicketViewHolder();
    }

}
