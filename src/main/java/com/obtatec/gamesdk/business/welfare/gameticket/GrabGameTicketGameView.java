/*
 * Extends the ticket list view for grabbing tickets. Responses also feed TicketListManager, and a
 * header view is inflated and attached to that manager. A listener registered at construction
 * reacts to grab results: handleResult posts a Runnable through GameSdkManager that shows a toast
 * when the ticket was not grabbed, then refreshes the list.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ToastUtils;

public class GrabGameTicketGameView extends GameTicketGameView {

    public GrabGameTicketGameView(Context context, String url, int layoutResId) {
        super(context, url, layoutResId);
        // The listener is registered at construction; release unregisters it with the page.
        registerListener();
    }

    @Override
    protected boolean handleResponse(String response) {
        // The manager receives the raw response before the base parse runs, so it sees every reply
        // whatever the list parse returns.
        TicketListManager.getInstance().loadTickets(response);
        return super.handleResponse(response);
    }

    @Override
    protected void initHeaderView() {
        LayoutInflater inflater = GameUtils.getLayoutInflater();
        View headerView = inflater.inflate(ResourceIds.LayoutRes.grabGameTicketHeaderView, null);
        TicketListManager.getInstance().attachView(headerView);
        // Added with no data object and as not selectable, so the list does not treat taps on the
        // header as item clicks.
        listView.addHeaderView(headerView, null, false);
    }

    @Override
    protected void setupLoadingView() {
        loadingView.setRetryListener(retryListener);
    }

    private void registerListener() {
        listener = new EventListener() {
            @Override
            public void onEvent(int eventType, Object... extras) {
                handleResult(extras);
            }
        };
        // Only event type 18 is subscribed, so no other event reaches handleResult.
        int[] eventTypes = new int[] { 18 };
        EventCenter.register(listener, eventTypes);
    }

    private void handleResult(final Object... extras) {
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // extras[0] must be a GameTicket, and when that ticket was not grabbed, extras[1]
                // must be the toast text. The list is refreshed in both cases.
                GameTicket ticket = (GameTicket) extras[0];
                if (!ticket.grabbed) {
                    String toastText = (String) extras[1];
                    ToastUtils.showToastOnUi(toastText);
                }
                listView.refresh();
            }
        });
    }
}
