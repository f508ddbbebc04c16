/*
 * Row holder for a ticket. findViews caches the row's views and the rule text's layout colours,
 * and bindData fills them from a GameTicket. Statuses 2 and 3 give the invalid background, rule
 * colour and title colour, while other statuses restore the cached rule colours. The status icon
 * is chosen for 2, 3 or 4, and the value is shown as a whole number when it parses.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.ui.BaseViewHolder;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.bean.ItemInfo;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;

public class TicketViewHolder extends BaseViewHolder {

    public View backgroundView;

    public TextView titleView;

    public TextView descriptionView;

    public TextView dateView;

    public TextView valueView;

    public TextView ruleView;

    public ImageView iconView;

    /**
     * Captured in findViews before any status colour is applied, so a reused row can be set back
     * to the layout's rule colours.
     */
    private ColorStateList defaultRuleTextColors;

    @Override
    public void findViews(View convertView, ItemInfo lastItem) {
        backgroundView = convertView.findViewById(ResourceIds.IdRes.gameTicketHeader);
        titleView = (TextView) convertView.findViewById(ResourceIds.IdRes.gameTicketTitle);
        descriptionView = (TextView) convertView.findViewById(ResourceIds.IdRes.gameTicketDescription);
        dateView = (TextView) convertView.findViewById(ResourceIds.IdRes.gameTicketTime);
        valueView = (TextView) convertView.findViewById(ResourceIds.IdRes.gameTicketValue);
        ruleView = (TextView) convertView.findViewById(ResourceIds.IdRes.gameTicketRule);
        defaultRuleTextColors = ruleView.getTextColors();
        iconView = (ImageView) convertView.findViewById(ResourceIds.IdRes.gameTicketStatus);
    }

    @Override
    public void bindData(int position, Object data) {
        GameTicket ticket = (GameTicket) data;
        // getStatusBackgroundRes also sets the rule colour, so running it on every bind clears a
        // colour left over from the previous ticket in a reused row.
        backgroundView.setBackgroundResource(getStatusBackgroundRes(ticket));
        iconView.setBackgroundResource(getStatusIconRes(ticket));
        titleView.setText(ticket.title);
        titleView.setTextColor(getStatusTextColor(ticket));
        descriptionView.setText(ticket.description);
        dateView.setText(ticket.date);
        valueView.setText(formatValue(ticket.value));
        // The rule is wrapped in brackets with one space inside each bracket.
        ruleView.setText("( " + ticket.rule + " )");
    }

    /**
     * Example: "12.5" becomes 12.5f and then "12", and "-3.7" gives "-3" because intValue
     * truncates. "abc" or null throws, the error is logged, and the input is returned unchanged.
     */
    private String formatValue(String value) {
        String result = value;

        try {
            Float f = Float.valueOf(value);
            result = (f.intValue() + "");

        } catch (Exception e) {
            GameSdkLog.logWarnThrowable("GameTicketViewHolder", GameSdkLog.getCallerTrace(), e);
            result = value;
        }
        return result;
    }

    private int getStatusBackgroundRes(GameTicket ticket) {
        if (isValidStatus(ticket)) {
            int colorTextColor = GameUtils.getColorRes(ResourceIds.ColorRes.gameTicketInvalideRuleTextColor);
            // This has a side effect: the rule colour is set here for statuses 2 and 3 and
            // restored to the layout's colour for the others.
            ruleView.setTextColor(colorTextColor);
            return ResourceIds.DrawableRes.gameTicketInvalid;
        }
        ruleView.setTextColor(defaultRuleTextColors);
        return ResourceIds.DrawableRes.gameTicketValid;
    }

    private int getStatusTextColor(GameTicket ticket) {
        if (isValidStatus(ticket)) {
            return GameUtils.getColorRes(ResourceIds.ColorRes.gameTicketTitleInvalidTextColor);
        } else {
            return GameUtils.getColorRes(ResourceIds.ColorRes.gameTicketTitleValidTextColor);
        }

    }

    /**
     * Status 1 and any other value get a transparent background, so an icon shows only for
     * statuses 2, 3 and 4.
     */
    private int getStatusIconRes(GameTicket ticket) {
        int status = ticket.status;
        int status2Res;
        switch (status) {
        case 2:
            status2Res = ResourceIds.DrawableRes.gameTicketUsed;
            break;
        case 3:
            status2Res = ResourceIds.DrawableRes.gameTicketExpired;
            break;
        case 4:
            status2Res = ResourceIds.DrawableRes.gameTicketNearlyExpired;
            break;
        default:
            status2Res = android.R.color.transparent;
        }
        return status2Res;
    }

    /**
     * True only for statuses 2 and 3, and both the background choice and the title colour use this
     * test.
     */
    private boolean isValidStatus(GameTicket ticket) {
        return 2 == ticket.status || 3 == ticket.status;
    }
}
