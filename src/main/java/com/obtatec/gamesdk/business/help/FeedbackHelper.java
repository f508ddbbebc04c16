package com.obtatec.gamesdk.business.help;

import android.app.Activity;
import android.app.Fragment;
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

    /**
     * Shows the second tab ("my questions") of the customer service screen on top; its hosts
     * tag it with its FragmentFactory key.
     */
    public static void openFeedbackList() {
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        // Each step tolerates absence. With no activity, no fragment under this tag, no view, or a
        // view that isn't a TabHost, the screen is left as it is.
        Fragment screen = activity == null ? null
                : activity.getFragmentManager().findFragmentByTag("com.obtatec.pay.ic.CUSTOMER_SERVICE");
        View tabHost = screen == null || screen.getView() == null ? null
                : screen.getView().findViewById(ResourceIds.IdRes.tabhost);
        // Tab index 1 is the second tab, "my questions"; the order of the tabs comes from the
        // layout.
        if (tabHost instanceof TabHost) {
            ((TabHost) tabHost).setCurrentTab(1);
        }
    }
}
