/*
 * Starts SDK initialization from a broadcast only while CommonApplication has no context, so
 * broadcasts arriving after initialization do nothing.
 */
package com.obtatec.gameservice.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.utils.SdkInitUtils;

public class PowerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonApplication application = CommonApplication.getInstance();
        if (application.getContext() != null) {
            return;
        }
        SdkInitUtils.initSdk(context);
    }
}
