/*
 * Dialog-style screen that lists tickets the user can grab. initView sets the title, creates a
 * GrabGameTicketGameView, adds its root view to the content layout at full size and starts the
 * load, then reports an entry event carrying the caller's "source" argument. Close and back clicks
 * report their own events, and onDestroy forwards to the game view.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameUtils;

public class GrabGameTicketFragment extends DialogThemeBaseFragment {

    /**
     * Declared as the base type but always holds the GrabGameTicketGameView built in initGameView.
     */
    private GameTicketGameView gameView;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.grabGameticket;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        String titleName = GameUtils.getStringRes(ResourceIds.StringRes.grabGameticket);
        setTitle(titleName);
        initGameView();
        // getArguments must hold a Bundle here. The source value may be absent, giving null, which
        // is passed to the report unchanged.
        String from = getArguments().getString("source");
        StatReporter.getInstance().report("\u798f\u5229",
                "\u8fdb\u5165\u62a2\u6e38\u620f\u5238\u5217\u8868", "source", from);
    }

    private void initGameView() {
        gameView = new GrabGameTicketGameView(activity, "http://games.example/Api/Sdk_Voucher/getLoginTicketList",
                ResourceIds.LayoutRes.grabGameTicketList);
        LinearLayout contentLayout = (LinearLayout) GrabGameTicketFragment.this.rootView.findViewById(ResourceIds.IdRes.content);
        contentLayout.addView(gameView.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Loading starts only after the view's root is attached to the content layout.
        gameView.loadData();
    }

    @Override
    protected void onCloseClick() {
        StatReporter.getInstance().report("\u798f\u5229", "\u5173\u95ed\u62a2\u6e38\u620f\u5238\u5217\u8868");
    }

    @Override
    protected void onBackClick() {
        StatReporter.getInstance().report("\u798f\u5229", "\u4ece\u62a2\u6e38\u620f\u5238\u5217\u8868\u8fd4\u56de");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gameView.onDestroy();
    }
}
