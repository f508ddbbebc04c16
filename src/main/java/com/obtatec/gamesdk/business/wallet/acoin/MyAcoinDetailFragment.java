package com.obtatec.gamesdk.business.wallet.acoin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.wallet.MoneyInfoManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameUtils;

/**
 * The player's A-coin balance, fetched again when shown (event 4 brings it), and the recharge.
 */
public class MyAcoinDetailFragment extends DialogThemeBaseFragment {
    private TextView amountView;
    private final EventListener balanceListener = new EventListener() {
        @Override
        public void onEvent(int id, Object... args) {
            // The event can arrive on the fetch's pool thread, so the text is set through
            // GameSdkManager.post.
            GameSdkManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    amountView.setText(MoneyInfoManager.getACoinBalance());
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.myAcoinDetail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitle(GameUtils.getStringRes(ResourceIds.StringRes.myAcoin));
        amountView = (TextView) view.findViewById(ResourceIds.IdRes.acoinAmount);
        // Shows the last known balance at once; the fetch below replaces it when it answers.
        amountView.setText(MoneyInfoManager.getACoinBalance());
        view.findViewById(ResourceIds.IdRes.acoinRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.openRecharge(activity);
            }
        });
        // Registered before the fetch starts, so a quick answer is not missed.
        EventCenter.register(balanceListener, 4);
        MoneyInfoManager.fetchWalletInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the static EventCenter would keep the listener, and with it this fragment's
        // views.
        EventCenter.unregister(balanceListener);
    }
}
