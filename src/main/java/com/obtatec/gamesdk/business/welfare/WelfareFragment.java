package com.obtatec.gamesdk.business.welfare;

import android.os.Bundle;
import android.view.View;

import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameUtils;

/**
 * The player's welfare: entries to the gifts, the game tickets, the events and the welfare guide.
 */
public class WelfareFragment extends DialogThemeBaseFragment {
    /**
     * ENTRIES and SCREENS are parallel: entry i opens screen i, so both must keep the same order
     * and length.
     */
    private static final int[] ENTRIES = { ResourceIds.IdRes.gameGift, ResourceIds.IdRes.gameTicket,
            ResourceIds.IdRes.eventEntrance, ResourceIds.IdRes.welfareGuide };
    private static final String[] SCREENS = { "amigoplay.intent.action.GIFT", "com.obtatec.pay.ic.GAME_TICKETS",
            "amigoplay.intent.action.EVENT_LIST", "amigoplay.intent.action.WELFARE_GUIDE" };

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.welfare;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitle(GameUtils.getStringRes(ResourceIds.StringRes.welfare));
        for (int i = 0; i < ENTRIES.length; i++) {
            final int index = i;
            view.findViewById(ENTRIES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is captured per entry, so each click names its own screen, with
                    // "welfare" as the source.
                    ActionReporter.report(activity, SCREENS[index], null, null, "welfare");
                }
            });
        }
    }
}
