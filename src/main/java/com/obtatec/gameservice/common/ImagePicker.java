/*
 * Opens the system gallery so the user can pick an image, after making sure the app holds
 * READ_EXTERNAL_STORAGE. pickImage checks that permission. If it is already held, the gallery
 * opens at once. If not, PermissionManager asks for it and the grant callback opens the gallery.
 * launchGallery builds the pick intent and starts it for a result.
 */
package com.obtatec.gameservice.common;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.util.List;

public class ImagePicker {
    /**
     * 启动系统相册选择图片
     */
    public static void pickImage(final Activity activity) {
        final PermissionManager pm = PermissionManager.getInstance();
        Context context = CommonApplication.getInstance().getContext();
        final String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // The check uses the application context. When the permission is already held, no prompt
        // is shown and the gallery opens directly.
        if (pm.hasPermission(context, permission)) {
            launchGallery(activity);
            return;
        }

        // 255 is the request code for the prompt. A denial ends the flow with a toast and a debug
        // log, and no gallery is opened.
        pm.requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> list) {
                launchGallery(activity);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> list) {
                ToastUtils.showToastOnUi(GameUtils.getStringRes(ResIds.StringRes.pickImageFailed));
                GameSdkLog.logDebug("SubmitFeedbackFragment",
                        "not have WRITE_EXTERNAL_STORAGE, pick image failed");
            }
        }, 255, PermissionConfig.getDefault());
    }

    private static void launchGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            GameUtils.startActivityForResultSafely(activity, intent, 2);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showResToast(ResIds.StringRes.noImageApp);
        }
    }
}
