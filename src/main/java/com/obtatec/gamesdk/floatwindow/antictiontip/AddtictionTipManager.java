/*
 * Shows a timed anti-addiction reminder beside the floating window. parseConfig turns it on when
 * the server config has openStatus "1" and a positive timeInterval; init then builds the tip view,
 * registers a broadcast receiver and a repeating alarm, and listens for event type 31. Each alarm
 * broadcast shows the tip at once, or sets pendingShow when the float window is hidden or detached
 * or the tip is already up; the event listener later shows a pending tip. A shown tip removes
 * itself through a delayed hideTask, and reset tears everything down.
 */
package com.obtatec.gamesdk.floatwindow.antictiontip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gamesdk.floatwindow.helper.WindowManagerHelper;
import com.obtatec.gameservice.adaptive.AdaptiveCompat;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

import org.json.JSONException;
import org.json.JSONObject;

public class AddtictionTipManager {
    /**
     * Lazily created singleton; init and isConfigured lock on it, so getInstance must have run
     * first.
     */
    private static AddtictionTipManager instance;
    private Context context;
    private WindowManagerHelper windowHelper;
    private AddtictionTipView tipView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * One Runnable is reused for every show, so each showTip posts the same hide action.
     */
    private Runnable hideTask;
    /**
     * True from showTip until hideTip; refreshTip relies on it to know that layoutParams already
     * exists.
     */
    public boolean showing = false;
    /**
     * Set when an alarm fires but the tip cannot be shown now; cleared by showTip and reset.
     */
    public boolean pendingShow = false;
    /**
     * Set by parseConfig for any parsable JSON, even when the tip stays disabled.
     */
    private boolean configReceived = false;
    /**
     * The timeInterval value from the config, handed unchanged to the alarm scheduler.
     */
    public int interval;
    private BroadcastReceiver receiver;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    private AddtictionTipManager() {
        hideTask = new Runnable() {

            @Override
            public void run() {
                hideTip();
            }
        };
        windowHelper = WindowManagerHelper.getInstance();
        // Context is read once at construction; registerReceiver skips the receiver and the alarm
        // when it is null.
        context = GameSdkManager.getInstance().getContext();
    }

    public static AddtictionTipManager getInstance() {
        if (null == instance) {
            synchronized (AddtictionTipManager.class) {
                if (null == instance) {
                    instance = new AddtictionTipManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        synchronized (instance) {
            // tipView is created once and kept across calls until reset clears it.
            if (null == tipView) {
                tipView = new AddtictionTipView(context);
            }
            registerReceiver();
            registerListener();
            tipView.setCloseListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    hideTip();
                }
            });
        }
    }

    private void registerListener() {
        EventCenter.register(new EventListener() {

            @Override
            public void onEvent(int type, Object... args) {
                // The check and showTip are posted through GameSdkManager rather than run on the
                // thread that delivers the event.
                GameSdkManager.getInstance().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Show a tip that came due while the float window could not display it
                        if (pendingShow) {
                            showTip();
                        }
                    }
                });
            }
            
        }, 31);
    }
    
    private void registerReceiver() {
        if (null == context) {
            return;
        }
        receiver = new TipBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter and the alarm's Intent use the same action string, so the alarm broadcast
        // reaches this receiver.
        filter.addAction("com.obtatec.gameservice.ADDICTION_MESSAGE");
        context.registerReceiver(receiver, filter);
        Intent intent = new Intent();
        intent.setAction("com.obtatec.gameservice.ADDICTION_MESSAGE");
        // Request code 0 with the same action gives the PendingIntent that cancelAlarm later
        // passes to cancel.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        scheduleAlarm();
    }

    private void scheduleAlarm() {
        // The trigger time is the elapsed-realtime clock at the moment of scheduling, passed
        // together with interval.
        long firstime = SystemClock.elapsedRealtime();
        if (null == alarmManager) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        AdaptiveCompat.setExactAlarm(alarmManager, pendingIntent, firstime, interval);
    }

    private void cancelAlarm() {
        if (null == alarmManager) {
            return;
        }
        alarmManager.cancel(pendingIntent);
    }

    public void refreshTip() {
        // Only while the tip is on screen: showing implies showTip has already created the
        // layoutParams that updateLayoutPosition writes into.
        if (showing) {
            tipView.updateState(FloatWindowManager.getInstance().isOnLeft());
            updateLayoutPosition();
            windowHelper.updateView(tipView, layoutParams);
        }
    }

    public void showTip() {
        // Layout params are built on the first show and reused after that.
        if (null == layoutParams) {
            createLayoutParams();
        }
        updateLayoutPosition();
        tipView.updateState(FloatWindowManager.getInstance().isOnLeft());
        windowHelper.addView(tipView, layoutParams);
        showing = true;
        pendingShow = false;
        // hideTask is posted with a delay of 5000, so each shown tip removes itself unless closed
        // first.
        FloatingWindowService.postDelayed(hideTask, 5000L);
    }

    private void createLayoutParams() {
        int width = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionTipWidth);
        int height = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionTipHeight);
        layoutParams = WindowManagerHelper.createLayoutParams(width, height, android.R.style.Animation_Dialog);
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    }

    public void hideTip() {
        // tipView is null before init and after reset, so hiding then does nothing.
        if (null == tipView) {
            return;
        }
        windowHelper.removeView(tipView);
        showing = false;
    }

    private void updateLayoutPosition() {
        boolean isLeft = FloatWindowManager.getInstance().isOnLeft();
        layoutParams.x = calcXOffset(isLeft);
        // y follows the float window's vertical position so the tip lines up with it.
        layoutParams.y = FloatWindowManager.getInstance().getFloatY();
    }

    // Offset from the screen center; mirrored when the float window is on the right side
    private int calcXOffset(boolean isLeft) {
        // Example: screen width 1080, margin 10, tip width 300 and edge width 20 give -540 + 10 +
        // 150 + 10 = -370 on the left and 370 on the right.
        int xOffset = -GameUtils.getScreenRect().width() / 2
                + GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatMargin)
                + GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatAntiAddictionTipWidth) / 2
                + GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatEdgeWidth) / 2;

        return isLeft ? xOffset : -xOffset;
    }

    public void parseConfig(String jsonData) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonData);
        } catch (JSONException ex) {
            // Unparsable input returns before configReceived is set, so isConfigured stays false.
            return;
        }
        // optString gives "" and optInt gives 0 for missing keys, so absent fields leave the tip
        // off; openStatus "1" with timeInterval 0 marks the config received but does not call
        // init.
        String showTip = json.optString("openStatus");
        int intervalSecs = json.optInt("timeInterval");
        configReceived = true;
        if ("1".equals(showTip) && intervalSecs > 0) {
            interval = intervalSecs;
            init();
        }
    }

    public boolean isConfigured() {
        synchronized (instance) {
            return configReceived;
        }
    }

    public static class TipBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Showing needs the float window both attached and visible; otherwise the tip is
            // queued through pendingShow for the event listener.
            if (FloatWindowManager.getInstance().attached && FloatWindowManager.getInstance().isFloatVisible()) {
                if (!AddtictionTipManager.getInstance().showing) {
                    AddtictionTipManager.getInstance().showTip();
                } else {
                    AddtictionTipManager.getInstance().pendingShow = true;
                }
            } else {
                AddtictionTipManager.getInstance().pendingShow = true;
            }
            // Rescheduled on every broadcast, whether the tip was shown or queued, so the reminder
            // keeps recurring.
            AddtictionTipManager.getInstance().scheduleAlarm();
        }
    }

    public void reset() {
        // hideTip runs before tipView is nulled because it needs the view in order to remove it.
        hideTip();
        pendingShow = false;
        configReceived = false;
        tipView = null;
        cancelAlarm();
        // The receiver is unregistered only if one was registered, since registerReceiver returns
        // early without a context.
        if (null != receiver) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
