/*
 * Shows the spending billboard screen: it sets the layout and title, reports the visit with the id
 * extra from the launching intent, then adds a CostBillboardView bound to a fixed detail endpoint
 * to the content area and starts its load. The view found by the titleBar id acts as the failure
 * indicator, shown when the network is unavailable or loading fails and hidden when data arrives.
 * onDestroy releases the billboard view.
 */
package com.obtatec.gamesdk.business.usercenter.billboard;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.gamesdk.business.core.BaseActivity;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;

public class CostBillboardActivity extends BaseActivity{

    private CostBillboardView billboardView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.billboardLayout);
        loadingView = findViewById(ResourceIds.IdRes.titleBar);
        loadingView.setVisibility(View.GONE);
        showTitle(GameUtils.getStringRes(ResourceIds.StringRes.userCostBillboard));

        // A missing id extra is reported as 0.
        StatReporter.getInstance().report("消费榜单", "访问消费榜单","id",
                String.valueOf(getIntent().getIntExtra("id", 0)));
        setupBillboard();
    }

    private void setupBillboard() {
        RelativeLayout contentRl = (RelativeLayout) findViewById(ResourceIds.IdRes.content);
        billboardView = new CostBillboardView(this, "http://service.example/api/Sdk_Consumerank/detail",
                ResourceIds.LayoutRes.costBillboard);
        contentRl.addView(billboardView.getRootView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Shown up front when offline, without waiting for the load to fail.
        if (!GameUtils.isNetworkAvailable()){
            loadingView.setVisibility(View.VISIBLE);
        }

        billboardView.loadData();
        // Success hides the indicator again, so a later successful load clears the offline state
        // set above.
        billboardView.setOnGetDataResultListener(new CostBillboardView.OnGetDataResultListener() {
            @Override
            public void onGetDataFailed() {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGetDataSuccess() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billboardView.release();
    }
}
