/*
 * Ticket list view for the user's valid tickets. It gives the empty state its own text and appends
 * a footer that opens the more-tickets screen. When the load state is 1, it stops loading and
 * places a centred view with the same action in front of the list as its empty view. Other states
 * go to the base handling.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.core.ui.EmptyViewHelper;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;

public class MyValidGameTicketGameView extends GameTicketGameView {

    public MyValidGameTicketGameView(Context context, String url, int layoutResId) {
        super(context, url, layoutResId);
    }

    @Override
    protected void setupLoadingView() {
        loadingView.setRetryListener(retryListener);
    }

    @Override
    protected void initEmptyView() {
        // The anonymous helper changes only the empty text resource and reuses the same retry
        // listener as the loading view.
        emptyViewHelper = new EmptyViewHelper(getRootView(), retryListener) {
            @Override
            protected int getEmptyTextResId() {
                return ResourceIds.StringRes.validGameTicket;
            }
        };
    }

    @Override
    protected void initListView(View headerView) {
        super.initListView(headerView);
        listView.addFooterView(getFootView());
    }

    /**
     * Inflated without a parent. A tap opens the more-tickets screen through ActionReporter, the
     * same action as the centred view below.
     */
    private View getFootView() {
        LayoutInflater inflater = GameUtils.getLayoutInflater();
        View view = inflater.inflate(ResourceIds.LayoutRes.moreTicketsFootView, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.openMoreGameTickets(context);
            }
        });
        return view;
    }

    private View getMoreTicketCenterView() {
        LayoutInflater inflater = GameUtils.getLayoutInflater();
        View view = inflater.inflate(ResourceIds.LayoutRes.more_ticket_layout_center, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.openMoreGameTickets(context);
            }
        });
        return view;
    }

    @Override
    protected void onLoadStateChanged(int status) {
        if (status == 1) {
            super.stopLoading();
            View moreTicketCenterView = getMoreTicketCenterView();
            ((ViewGroup) listView.getParent()).addView(moreTicketCenterView, 0);
            listView.setEmptyView(moreTicketCenterView);
        } else {
            super.onLoadStateChanged(status);
        }
    }
}
