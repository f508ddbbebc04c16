package com.obtatec.gamesdk.business.help;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.PreferenceUtils;

/**
 * The feedback notification flag and the switch to the "my questions" tab of customer service.
 */
public class FeedbackHelper {
    private static final String KEY_FEEDBACK_NOTIFY = "feedback_notify";

    public static void setFeedbackNotify(boolean notify) {
        PreferenceUtils.putBoolean(KEY_FEEDBACK_NOTIFY, notify);
    }

    /** Shows the second tab ("my questions") of the customer service screen on top. */
    public static void openFeedbackList() {
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        View tabHost = activity == null ? null : activity.findViewById(ResourceIds.IdRes.tabhost);
        if (tabHost instanceof TabHost) {
            ((TabHost) tabHost).setCurrentTab(1);
        }
    }
}
