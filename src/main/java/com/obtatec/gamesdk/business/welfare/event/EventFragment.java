/*
 * Hosts the event list inside a dialog-themed fragment: initView titles the dialog, builds an
 * OnlineEventView for the paged list endpoint, adds its root view to the content container at full
 * width and height, and starts the first load; onDestroy then releases that view.
 */
package com.obtatec.gamesdk.business.welfare.event;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameUtils;

public class EventFragment extends DialogThemeBaseFragment {
    private OnlineEventView eventView;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitle(GameUtils.getStringRes(ResourceIds.StringRes.event));
        LinearLayout content = (LinearLayout) rootView.findViewById(ResourceIds.IdRes.content);
        eventView = new OnlineEventView(context, "http://service.example/api/Sdk_Ad/activityList?page=",
                ResourceIds.LayoutRes.eventList);
        content.addView(eventView.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        eventView.loadData();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.event;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // eventView is only assigned in initView, so this call relies on initView having run
        // before the fragment is destroyed.
        eventView.release();
    }
}
