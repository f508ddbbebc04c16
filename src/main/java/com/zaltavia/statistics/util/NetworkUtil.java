package com.zaltavia.statistics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static boolean isConnected(Context context, int type) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that is still connecting does not count.
        return info != null && info.isConnected() && info.getType() == type;
    }

    public static boolean isWifi(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobile(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isNetworkDisconnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null || !info.isConnected();
    }

    /**
     * @return 两个字符的网络类型:WF(Wi-Fi)、MB(移动网络),无网络时为**
     */
    public static String getNetworkTypeName(Context context) {
        // Wi-Fi is checked first; any other connected type, such as Ethernet, also gives **.
        if (isWifi(context)) {
            return "WF";
        }
        if (isMobile(context)) {
            return "MB";
        }
        return "**";
    }

    /**
     * 去掉MAC地址中的冒号,如 02:00:00:00:00:00 变为 020000000000
     */
    public static String normalizeName(String mac) {
        if (CommonUtils.isEmpty(mac)) {
            return "";
        }
        return mac.replace(":", "");
    }
}
