/*
 * Ticket list view that parses pages with TicketListLoader, draws rows with TicketListAdapter, and
 * hides its footer once the loader reports no more pages.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;

public class GameTicketListView extends AbstractGameListView<GameTicket> {

    public GameTicketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameTicketListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void createLoader() {
        loader = new TicketListLoader(this);
    }

    @Override
    protected void createAdapter() {
        adapter = new TicketListAdapter(this, ResourceIds.LayoutRes.gameTicketItem);
    }

    @Override
    protected void updateFooter() {
        // While more pages exist, the base footer behaviour is kept. Otherwise the progress and
        // text are hidden and the text is made unclickable, so the list ends with no prompt. The
        // bottom-tips text is still set even though its view stays gone.
        if (loader.hasMore()) {
            super.updateFooter();
        } else {
            footerProgress.setVisibility(View.GONE);
            footerTextView.setClickable(false);
            footerTextView.setText(ResourceIds.StringRes.gameListBottomtips);
            footerTextView.setVisibility(View.GONE);
        }
    }
}
