package com.obtatec.gameservice.adaptive;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.obtatec.gameservice.utils.GameUtils;

import java.util.List;

/**
 * Calls whose form depends on the Android version the SDK runs on.
 */
public final class AdaptiveCompat {
    private static final String CHANNEL_ID = "gameservice";

    /**
     * From Android O on, notifications need a channel; the SDK posts all of its own on one.
     */
    public static Notification.Builder createNotificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification.Builder(context);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, CHANNEL_ID);
    }

    public static boolean hasOverlayPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(activity);
    }

    /**
     * The package of the first process in the foreground; "" when none is visible to this app.
     */
    public static String getForegroundPackageName() {
        ActivityManager manager = (ActivityManager) GameUtils.getSystemServiceByName(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null && process.pkgList.length > 0) {
                return process.pkgList[0];
            }
        }
        return "";
    }

    /**
     * Fires the intent once, intervalSecs seconds after triggerElapsed (elapsed-realtime clock),
     * even while the device sleeps.
     */
    public static void setExactAlarm(AlarmManager manager, PendingIntent intent, long triggerElapsed, int intervalSecs) {
        manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerElapsed + intervalSecs * 1000L, intent);
    }
}
