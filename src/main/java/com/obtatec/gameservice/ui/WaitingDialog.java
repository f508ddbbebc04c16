/*
 * Shows one shared, non-cancelable waiting dialog with a text message, but only after a 500 ms
 * delay, so short operations finish without it ever appearing. show posts work through the
 * application object; that work creates the dialog on demand and schedules its display on a
 * handler. dismiss cancels the schedule, hides any dialog already shown and drops it. A generation
 * counter lets a dismiss made before the posted work runs cancel that show.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.TextView;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

public class WaitingDialog {

    private static volatile WaitingDialog instance;

    private AlertDialog dialog;
    /**
     * Bound to the looper of the thread that first calls getInstance, since the no-argument
     * constructor uses the current thread's looper.
     */
    private Handler handler = new Handler();

    private static long DELAY_MS = 500;

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialog != null) {
                dialog.show();
                GameSdkLog.logDebug("WaittingDialog", "Show=============");
            }
        }
    };

    private Activity activity;

    /**
     * Each dismiss bumps this value. A show whose captured value no longer matches has been
     * overtaken and does nothing.
     */
    private volatile int showGeneration;

    private WaitingDialog() {
    }

    public synchronized static WaitingDialog getInstance() {
        if (instance == null) {
            instance = new WaitingDialog();
        }
        return instance;
    }

    public void show(final Activity activity, final CharSequence msg) {
        // For example, show captures 3 and a dismiss then sets 4 before the post executes. The
        // runnable sees the mismatch and returns.
        final int generation = showGeneration;
        CommonApplication.getInstance().post(new Runnable() {

            @Override
            public void run() {
                if (generation != showGeneration) {
                    return;
                }
                showDelayed(activity, msg, DELAY_MS);
            }
        });
    }

    private void showDelayed(Activity activity, CharSequence msg, long delayMillis) {
        // Stored before createDialog, which builds the dialog from this field.
        this.activity = activity;
        if (dialog == null) {
            dialog = createDialog();
        }
        TextView textView = new TextView(activity);
        textView.setText(msg);
        textView.setPadding(GameUtils.getDimensionInt(ResIds.DimenRes.paddingHorizontal),
                GameUtils.getDimensionInt(ResIds.DimenRes.paddingVertical),
                GameUtils.getDimensionInt(ResIds.DimenRes.paddingHorizontal),
                GameUtils.getDimensionInt(ResIds.DimenRes.paddingVertical));
        textView.setLineSpacing(0, 1.3f);
        dialog.setView(textView);
        // A dismiss within the delay removes this callback, so the dialog never appears.
        handler.postDelayed(showRunnable, delayMillis);
    }

    public void dismiss() {
        showGeneration++;
        handler.removeCallbacks(showRunnable);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity = null;
        // Dropping the dialog makes the next show build a new one for its own activity.
        dialog = null;
        GameSdkLog.logDebug("WaittingDialog", "dismiss=============");
    }

    private AlertDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        return dialog;
    }
}
