package com.obtatec.gameservice.adaptive;

import android.app.Service;
import android.os.Build;

/**
 * A service that keeps running from Android O on by going to the foreground with a notification
 * whose id the subclass gives.
 */
public abstract class AndroidOAdaptiveService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(getResId(), AdaptiveCompat.createNotificationBuilder(this)
                    .setSmallIcon(android.R.drawable.stat_sys_download).build());
        }
    }

    protected abstract int getResId();
}
