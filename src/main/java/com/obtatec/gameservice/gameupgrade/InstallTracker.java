package com.obtatec.gameservice.gameupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obtatec.gameservice.CommonApplication;

/**
 * Waits for the upgrade's install: when no package is added or replaced within the timeout, the
 * tracked runnable runs on the UI thread.
 */
public class InstallTracker {
    private static final long TIMEOUT = 60 * 1000;
    private static final InstallTracker INSTANCE = new InstallTracker();

    private Runnable onFail;
    private BroadcastReceiver receiver;

    public static InstallTracker getInstance() {
        return INSTANCE;
    }

    public void track(Runnable onFail) {
        track(onFail, null);
    }

    public synchronized void track(Runnable onFail, String apkPath) {
        stop();
        this.onFail = onFail;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stop();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        CommonApplication.getInstance().getContext().registerReceiver(receiver, filter);
        CommonApplication.getInstance().postDelayed(onFail, TIMEOUT);
    }

    private synchronized void stop() {
        if (receiver == null) {
            return;
        }
        CommonApplication.getInstance().removeCallbacks(onFail);
        CommonApplication.getInstance().getContext().unregisterReceiver(receiver);
        receiver = null;
        onFail = null;
    }
}
