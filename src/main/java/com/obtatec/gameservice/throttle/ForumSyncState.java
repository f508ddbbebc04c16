/*
 * Process-wide forum switch and last sync time, kept in static fields.
 */
package com.obtatec.gameservice.throttle;

public class ForumSyncState {
    private static boolean enabled = false;
    /**
     * Starts at zero, so isExpired is true until setTimestamp is called.
     */
    private static long timestamp;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enableForum) {
        ForumSyncState.enabled = enableForum;
    }

    // expired once five minutes have passed since the stored timestamp
    public static boolean isExpired() {
        return System.currentTimeMillis() - timestamp >= 300000L;
    }

    public static void setTimestamp(long timestamp) {
        ForumSyncState.timestamp = timestamp;
    }
}
