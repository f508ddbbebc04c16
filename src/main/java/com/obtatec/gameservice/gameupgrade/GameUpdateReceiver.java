package com.obtatec.gameservice.gameupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obtatec.gameservice.utils.GameUtils;

/**
 * Hands network and storage changes to the running upgrade: Wi-Fi lets the download go on,
 * mobile data or no network stops it.
 */
public class GameUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UpgradeManager manager = UpgradeManager.getInstance();
        boolean wifi = GameUtils.isNetworkAvailable() && !GameUtils.isNetworkUsable();
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            manager.onNetworkChanged(wifi);
        } else if (wifi) {
            manager.onNetworkConnected();
        } else {
            manager.onNetworkDisconnected();
        }
    }
}
