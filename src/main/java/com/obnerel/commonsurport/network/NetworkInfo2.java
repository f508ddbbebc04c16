package com.obnerel.commonsurport.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's active network, named by its type ("WIFI", "MOBILE", ...), or "none".
 */
public class NetworkInfo2 {
    private final Context context;

    public NetworkInfo2(Context context) {
        this.context = context;
    }

    public Object getInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }
}
