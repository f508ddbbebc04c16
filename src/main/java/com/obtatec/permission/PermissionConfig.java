package com.obtatec.permission;

import android.Manifest;

/**
 * Permission sets the SDK asks for. Every caller today needs storage.
 */
public class PermissionConfig {

    /**
     * Returns a new array on each call, so callers may change it. The three methods below all
     * return this.
     */
    public static String[] storagePermissions() {
        return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    }

    public static String[] getStoragePermissions() {
        return storagePermissions();
    }

    public static String[] getDefault() {
        return storagePermissions();
    }

    public static String[] getDefaultConfig() {
        return storagePermissions();
    }
}
