/*
 * Dialog-style screen that shows further valid tickets through a plain GameTicketGameView.
 * initView sets the title, adds the view's root at full size to the content layout and starts
 * loading. onDestroy forwards to that view.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;

public class MoreGameTicketFragment extends DialogThemeBaseFragment {

    private GameTicketGameView gameView;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.moreGameTicketActivity;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        String title = getString(ResourceIds.StringRes.moreGameTick);
        setTitle(title);
        LinearLayout contentLayout = (LinearLayout) rootView.findViewById(ResourceIds.IdRes.content);
        gameView = createGameView();
        contentLayout.addView(gameView.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        gameView.loadData();
    }

    /**
     * Uses the other-valid-tickets endpoint, whose URL ends in an empty page parameter, together
     * with the generic ticket list layout.
     */
    private GameTicketGameView createGameView() {
        return new GameTicketGameView(activity, "http://games.example/Api/Sdk_Voucher/otherValidGameTicket?page=",
                ResourceIds.LayoutRes.gameTicketList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gameView.onDestroy();
    }
}
