/*
 * Builds and refreshes a grid of ticket rows inside an attached view, shared as a lazily created
 * singleton. attachView stores the root and registers for event 18. loadTickets must follow it,
 * because every row is added to the root's content layout. A load clears the previous state, then
 * lays out the continue list rows before the daily list rows; each row is an inflated layout of
 * eight cells kept in itemViewGroups. When a grab result arrives, the matching cell is found by
 * ticket id across both grids, and its button is redrawn through GameSdkManager.post.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.IdRes;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.LayoutRes;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.StringRes;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.ArrayList;

public class TicketListManager {
    private ArrayList<View> itemViews = new ArrayList<>();
    /**
     * Holds one View[8] per added row, in the order the rows were added: continue rows first, then
     * daily rows. onGrabResult relies on this order to turn a grid row into an index here.
     */
    private ArrayList<View[]> itemViewGroups = new ArrayList<>();
    private GameTicket[][] continueTickets;
    private GameTicket[][] dailyTickets;
    private View rootView;
    private EventListener listener;
    private static TicketListManager instance;

    public static TicketListManager getInstance() {
        if (null == instance) {
            synchronized (TicketListManager.class) {
                if (null == instance) {
                    instance = new TicketListManager();
                }
            }
        }
        return instance;
    }

    private void registerListener() {
        EventCenter.unregister(listener);
        listener = new EventListener() {

            @Override
            public void onEvent(int id, Object... params) {
                // 18: result of a ticket grab request
                if (id == 18) {
                    onGrabResult(params);
                }
            }

        };
        // Each call replaces the listener of the header attached before.
        EventCenter.register(listener, 18);
    }

    public void attachView(View view) {
        rootView = view;
        registerListener();
    }

    /**
     * Must run before a new grid is built, so that itemViewGroups starts at index 0 again and
     * matches the row offsets used by onGrabResult.
     */
    private void reset() {
        clearTicketArray(continueTickets);
        clearTicketArray(dailyTickets);
        continueTickets = null;
        dailyTickets = null;
        clearViewGroups();
        hideItemViews();
    }

    private void clearTicketArray(GameTicket[][] tickets) {
        if (null == tickets) {
            return;
        }
        int rowCount = tickets.length;
        for (int row = 0; row < rowCount; row++) {
            int len = tickets[row].length;
            for (int i = 0; i < len; i++) {
                tickets[row][i] = null;
            }
        }
    }

    private void clearViewGroups() {
        int rowCount = itemViewGroups.size();
        for (int row = 0; row < rowCount; row++) {
            View[] views = itemViewGroups.get(row);
            int len = views.length;
            for (int i = 0; i < len; i++) {
                views[i] = null;
            }
        }
        itemViewGroups = new ArrayList<View[]>();
    }

    /**
     * Rows from the previous load are only set to GONE, not removed from the content layout; new
     * rows are appended after them.
     */
    private void hideItemViews() {
        int len = itemViews.size();
        for (int i = 0; i < len; i++) {
            View view = itemViews.get(i);
            view.setVisibility(View.GONE);
        }
        itemViews = new ArrayList<View>();
    }

    private void addTicketRow() {
        View view = inflateTicketRow();
        LinearLayout llContent = (LinearLayout) rootView.findViewById(IdRes.content);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row was inflated without a parent, so getRootView() returns the row itself.
        llContent.addView(view.getRootView(), params);
        itemViews.add(view);
    }

    private View inflateTicketRow() {
        LayoutInflater inflater = GameUtils.getLayoutInflater();
        View view = inflater.inflate(LayoutRes.grabGameTicketHeaderEventItem, null);
        // Cells are listed from day 1 to day 8, so a ticket row can hold at most eight entries; a
        // ninth column would index past this array in showTickets.
        View[] views = new View[]{view.findViewById(IdRes.eventItemDay1), view.findViewById(IdRes.eventItemDay2),
                view.findViewById(IdRes.eventItemDay3), view.findViewById(IdRes.eventItemDay4),
                view.findViewById(IdRes.eventItemDay5), view.findViewById(IdRes.eventItemDay6),
                view.findViewById(IdRes.eventItemDay7), view.findViewById(IdRes.eventItemDay8)};
        itemViewGroups.add(views);
        return view;
    }

    public void loadTickets(String content) {
        reset();
        GrabTicketHeaderManager headerManager = GrabTicketHeaderManager.getInstance();
        TicketListManager ticketListManager = getInstance();
        // The continue list must be shown first, because onGrabResult offsets daily rows by the
        // continue row count.
        ticketListManager.showTickets(headerManager.getEventArray(content, "continueTicketList"), "continueTicketList");
        ticketListManager.showTickets(headerManager.getEventArray(content, "dailyTicketList"), "dailyTicketList");
    }

    private void showTickets(final GameTicket[][] loginTicketList, String type) {
        // A missing list leaves its field null from reset, and onGrabResult then skips that grid.
        if (null == loginTicketList) {
            GameSdkLog.logDebug("nb", "loginTicketList is null");
            return;
        }

        if (TextUtils.equals(type, "continueTicketList")) {
            continueTickets = loginTicketList;
        }

        if (TextUtils.equals(type, "dailyTicketList")) {
            dailyTickets = loginTicketList;
        }

        int rowCount = loginTicketList.length;
        for (int row = 0; row < rowCount; row++) {
            addTicketRow();
            int colCount = loginTicketList[row].length;
            // addTicketRow has just appended this row's cells, so the last group belongs to this
            // row.
            int key = itemViewGroups.size() - 1;
            View[] views = itemViewGroups.get(key);
            for (int col = 0; col < colCount; col++) {
                final View view = views[col];
                final GameTicket item = loginTicketList[row][col];
                // Columns are zero-based but labelled from day 1, so column 0 shows the first day.
                int whichDay = col + 1;
                bindTicketItem(view, item, whichDay);
            }
        }
    }

    private void bindTicketItem(final View view, final GameTicket item, int whichDay) {
        view.setVisibility(View.VISIBLE);
        String whichDayText = GameUtils.getFormattedString(StringRes.whichDay, new Object[]{whichDay});
        String value = formatAmount(item.value);
        String rule = "( " + item.rule + " )";
        TextView tvValue = (TextView) view.findViewById(IdRes.gameTicketValue);
        tvValue.setText(value);
        TextView tvRule = (TextView) view.findViewById(IdRes.gameTicketRule);
        tvRule.setText(rule);
        ((TextView) view.findViewById(IdRes.grabGameTicketHeaderItemDay)).setText(whichDayText);
        final View statusView = view.findViewById(IdRes.giftGrabbing);
        final Button grabButton = (Button) view.findViewById(IdRes.giftGrab);
        grabButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener captures this cell and its ticket, so later clicks act on this
                // exact ticket object.
                onTicketClicked(view, item);
            }

        });
        refreshButton(item, grabButton, statusView);
    }

    private String formatAmount(String value) {
        String result;
        try {
            // Truncates toward zero: "12.50" gives "12" and "9.99" gives "9". Text that is not a
            // number, or null, is returned unchanged from the catch.
            result = "" + Float.valueOf(value).intValue();
        } catch (Exception e) {
            result = value;
        }
        return result;
    }

    /**
     * Ignores results when no grid is loaded; otherwise the update runs through
     * GameSdkManager.post.
     */
    private void onGrabResult(final Object... params) {
        if (null == continueTickets && null == dailyTickets) {
            return;
        }
        GameSdkManager.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // params[0] is the ticket and params[1] the message, in the order GrabTask
                // dispatches them. The message is shown as a toast only when the grab failed.
                GameTicket itemResult = (GameTicket) params[0];
                if (false == itemResult.grabbed) {
                    ToastUtils.showToastOnUi((String) params[1]);
                }
                // Daily rows sit after the continue rows in itemViewGroups, so their grid rows are
                // offset by continueTickets.length. For example, with two continue rows, daily row
                // 0 column 3 maps to group 2, cell 3. When the continue list is null, no continue
                // rows exist and the offset stays 0.
                int key1 = 0;
                boolean isSuccess = false;
                if (null != continueTickets) {
                    isSuccess = grabMatchingTicket(itemResult, continueTickets, 0);
                    key1 = continueTickets.length;
                }
                // Once the ticket is found among the continue tickets, the daily grid is not
                // searched.
                if (null != dailyTickets && false == isSuccess) {
                    grabMatchingTicket(itemResult, dailyTickets, key1);
                }
            }

        });
    }

    private boolean grabMatchingTicket(GameTicket itemResult, GameTicket[][] tickets, int key) {
        int rowCount = tickets.length;
        for (int row = 0; row < rowCount; row++) {
            int len = tickets[row].length;
            for (int i = 0; i < len; i++) {
                // The first cell with an equal ticketId wins, so with duplicate ids only that cell
                // is redrawn.
                if (itemResult.ticketId.equals(tickets[row][i].ticketId)) {
                    updateTicketButton(itemResult, row + key, i);
                    return true;
                }
            }
        }
        return false;
    }

    private void updateTicketButton(GameTicket item, int row, int col) {
        // row already includes the grid offset, so it indexes the combined group list.
        View[] views1 = itemViewGroups.get(row);
        View itemView = views1[col];
        View statusView = itemView.findViewById(IdRes.giftGrabbing);
        Button grabButton = ((Button) views1[col].findViewById(IdRes.giftGrab));
        refreshButton(item, grabButton, statusView);
    }

    private void refreshButton(GameTicket item, final Button grabButton, final View statusView) {
        TicketGrabUtils.updateButtonState(item, grabButton, statusView);
    }

    private void onTicketClicked(View view, GameTicket item) {
        // Only status 1 starts a grab; taps on any other status are ignored without feedback.
        if (1 != item.status) {
            return;
        }
        final View statusView = view.findViewById(IdRes.giftGrabbing);
        final Button grabButton = (Button) view.findViewById(IdRes.giftGrab);
        // The retry text is the label grabTicket sets when offline, so it selects the retry
        // statistic.
        if (TextUtils.equals(grabButton.getText().toString(), GameUtils.getStringRes(StringRes.tryAgain))) {
            StatReporter.getInstance().report("\u798f\u5229", "\u91cd\u8bd5\u62a2\u6e38\u620f\u5238");
        } else {
            StatReporter.getInstance().report("\u798f\u5229", "\u62a2\u6e38\u620f\u5238");
        }
        TicketGrabUtils.grabTicket(item, grabButton, statusView);
    }

}
