/*
 * Builds one PendingIntent that starts the given intents as an activity stack, passing request
 * code and flags straight to PendingIntent.getActivities.
 */
package com.obtatec.gameservice.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TaskStackBuilderHoneycomb {
    public static PendingIntent getActivitiesPendingIntent(Context context, int requestCode, Intent[] intents, int flags) {
        return PendingIntent.getActivities(context, requestCode, intents, flags);
    }
}
