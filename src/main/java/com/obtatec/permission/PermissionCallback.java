/*
 * Receives, for each request code, the lists of granted and denied permissions.
 */
package com.obtatec.permission;

import java.util.List;

public interface PermissionCallback {

    void onPermissionsGranted(int requestCode, List<String> permissonList);

    void onPermissionsDenied(int requestCode, List<String> permissonList);
}
