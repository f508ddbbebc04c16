/*
 * Shows the daily sign-in page. It sets the layout, reports a page visit, sets the title and
 * embeds a DailySignView that loads from a fixed URL. The view found by the titleBar id works as a
 * no-data indicator: hidden at start, shown on a load failure or when no network is available, and
 * hidden on success. The sign-in view is destroyed together with the activity.
 */
package com.obtatec.gamesdk.business.usercenter.daily_sign;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.gamesdk.business.core.BaseActivity;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;

public class DailySignActivity extends BaseActivity {

    private DailySignView dailySignView;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.daily_sign_layout);
        noDataView = findViewById(ResourceIds.IdRes.titleBar);
        noDataView.setVisibility(View.GONE);
        StatReporter.getInstance().report("签到", "访问签到页面");
        showTitle(GameUtils.getStringRes(ResourceIds.StringRes.dailySign));
        initContent();
    }

    private void initContent() {
        LinearLayout content = (LinearLayout) findViewById(ResourceIds.IdRes.content);
        String hostUrl = "http://games.example/api/Sdk_Webcheckin/getMine";
        dailySignView = new DailySignView(this, hostUrl,
                ResourceIds.LayoutRes.dailySign);
        content.addView(dailySignView.getRootView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        dailySignView.load();
        // The listener is attached after load() has started, so only results delivered after this
        // call reach it.
        dailySignView.setOnGetDataResultListener(new DailySignView.DataResultListener() {

            @Override
            public void onSuccess() {
                noDataView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                noDataView.setVisibility(View.VISIBLE);
            }
        });

        // The check runs after the load starts. Without a network the indicator shows at once, and
        // a later onSuccess would hide it again.
        if (!GameUtils.isNetworkAvailable()) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dailySignView.destroy();
    }
}
