package com.obtatec.gamesdk.business.welfare;

import android.view.View;
import android.widget.Button;

import com.obtatec.gameservice.utils.GameUtils;

import java.util.HashSet;

/**
 * What the welfare grab screens share: the ids whose grab is in flight (marked until its reply
 * arrives) and the styling of a grab button.
 */
public class WelfareHelper {
    /**
     * Shared by all screens and threads, hence the synchronized accessors. An id stays marked
     * until unmarkRead, for the rest of the process if that never runs.
     */
    private static final HashSet<String> GRABBING = new HashSet<String>();

    public static synchronized boolean isRead(String id) {
        return GRABBING.contains(id);
    }

    public static synchronized void markRead(String id) {
        GRABBING.add(id);
    }

    public static synchronized void unmarkRead(String id) {
        GRABBING.remove(id);
    }

    /**
     * Shows the button with the text, its colour and background, clickable or not, and hides the
     * in-flight view.
     */
    public static void setupButton(Button button, int colorRes, int textRes, int backgroundRes, boolean clickable,
            View statusView) {
        // colorRes is resolved through GameUtils; textRes and backgroundRes go straight to the
        // button as resource ids.
        button.setVisibility(View.VISIBLE);
        button.setText(textRes);
        button.setTextColor(GameUtils.getColorRes(colorRes));
        button.setBackgroundResource(backgroundRes);
        button.setClickable(clickable);
        statusView.setVisibility(View.GONE);
    }
}
