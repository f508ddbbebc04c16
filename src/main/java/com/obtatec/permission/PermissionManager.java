package com.obtatec.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runtime permission requests: the caller's callback is kept by request code while
 * {@link AssistActivity} asks Android, and gets the result from {@link AssistFragment}.
 */
public class PermissionManager {

    private static PermissionManager sInstance;

    private final Map<Integer, PermissionCallback> mCallbacks = new ConcurrentHashMap<Integer, PermissionCallback>();

    public static synchronized PermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionManager();
        }
        return sInstance;
    }

    public boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public boolean checkSelfPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public void requestPermissions(Context context, PermissionCallback callback, int requestCode, String[] permissions) {
        mCallbacks.put(requestCode, callback);
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("permissions", permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void requestPermission(Context context, PermissionCallback callback, int requestCode, String[] permissions) {
        requestPermissions(context, callback, requestCode, permissions);
    }

    void requestPermissions(Fragment fragment, int requestCode, String[] permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Denied when any permission is refused, granted otherwise.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = mCallbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && !granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }
}
