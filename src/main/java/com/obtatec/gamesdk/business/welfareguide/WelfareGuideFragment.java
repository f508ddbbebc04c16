package com.obtatec.gamesdk.business.welfareguide;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.core.ui.UiInitializer;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The welfare guide the game hall sent at login (kept by UiInitializer as "time@reply"): one row
 * per item, a tap opens the item's page.
 */
public class WelfareGuideFragment extends DialogThemeBaseFragment {
    private static final String GUIDE_URL = "http://gamecenter.example/Api/Sdk_Wealguide/index";

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.welfareGuidList;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitle(GameUtils.getStringRes(ResourceIds.StringRes.welfareGuide));
        LinearLayout content = (LinearLayout) view.findViewById(ResourceIds.IdRes.welfareGuideContent);
        // Read under the guide's url, the key it was saved under. null means no guide was saved,
        // and the screen stays empty.
        String saved = UiInitializer.load(GUIDE_URL);
        if (saved == null) {
            return;
        }
        try {
            // Everything after the first '@' is the reply. With no '@', indexOf gives -1 and the
            // whole string is parsed.
            JSONArray items = new JSONObject(saved.substring(saved.indexOf('@') + 1)).getJSONObject("data")
                    .getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                content.addView(createRow(items.getJSONObject(i)));
            }
        } catch (Exception e) {
        }
    }

    private View createRow(final JSONObject item) {
        TextView row = new TextView(activity);
        // 12dp in pixels, e.g. 24 at density 2.0.
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 12);
        row.setPadding(padding, padding, padding, padding);
        row.setText(item.optString("title"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewType picks the screen, and title and url go with it; an absent field is
                // passed as empty text.
                ActionReporter.report(activity, item.optString("viewType"), item.optString("title"),
                        item.optString("url"), "welfareGuide");
            }
        });
        return row;
    }
}
