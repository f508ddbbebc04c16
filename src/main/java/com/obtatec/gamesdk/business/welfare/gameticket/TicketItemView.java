/*
 * Binds one game ticket to a list row. Each bind stores the ticket, redraws its grab button
 * through TicketGrabUtils and hides the row when the ticket id is empty. A tap reports a
 * statistic, a retry statistic when the button shows the retry text, and then starts a grab for
 * the ticket bound at that moment.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.IdRes;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.StringRes;
import com.obtatec.gameservice.bean.ItemInfo;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;

public class TicketItemView extends TicketViewHolder {
    private GameTicket ticket;
    private View rootView;
    private View statusView;
    private Button grabButton;

    @Override
    public void bindView(View view, ItemInfo item) {
        super.bindView(view, item);
        rootView = view;
        statusView = view.findViewById(IdRes.giftGrabbing);
        grabButton = (Button) view.findViewById(IdRes.giftGrab);
        // The listener reads the ticket field at tap time, so a recycled holder grabs the ticket
        // from its latest bindData.
        grabButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onGrabClick();
            }

        });
    }

    @Override
    public void bindData(int position, Object data) {
        super.bindData(position, data);
        // data must be a GameTicket; any other type throws ClassCastException.
        ticket = (GameTicket) data;
        updateButton(ticket);
        // Runs after the button update; hides rows with an empty id and shows all others, so a
        // reused row hidden earlier is made visible again.
        hideIfEmpty(ticket);
    }

    private void hideIfEmpty(GameTicket item) {
        if (TextUtils.isEmpty(item.ticketId)) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新抢游戏券按钮状态
     */
    private void updateButton(GameTicket item) {
        TicketGrabUtils.updateButtonState(item, grabButton, statusView);
    }

    private void onGrabClick() {
        // There is no status check here, unlike the header grid; the button text only decides
        // which statistic is sent.
        if (TextUtils.equals(grabButton.getText().toString(), GameUtils.getStringRes(StringRes.tryAgain))) {
            StatReporter.getInstance().report("\u798f\u5229", "\u91cd\u8bd5\u62a2\u6e38\u620f\u5238");
        } else {
            StatReporter.getInstance().report("\u798f\u5229", "\u62a2\u6e38\u620f\u5238");
        }
        TicketGrabUtils.grabTicket(ticket, grabButton, statusView);
    }

}
