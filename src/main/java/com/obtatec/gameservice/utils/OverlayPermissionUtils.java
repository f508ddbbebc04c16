/*
 * Asks the user for the draw-over-other-apps permission through a non-cancellable dialog, then
 * sends them to a settings screen: the MIUI permission editor when one can be launched, otherwise
 * the platform overlay-permission page. Both routes start the activity with request code 255. The
 * host activity must pass its onActivityResult calls to handleActivityResult, which rechecks the
 * permission and shows a granted or denied toast.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.obtatec.gameservice.adaptive.AdaptiveCompat;

import java.lang.reflect.Field;

public class OverlayPermissionUtils {

    public static void showOverlayPermissionDialog(Activity activity) {
        // Nothing is shown when AdaptiveCompat reports that the permission is already held.
        if (!AdaptiveCompat.hasOverlayPermission(activity)) {
            OverlayPermissionDialog dialog = new OverlayPermissionDialog(activity);
            dialog.show();
        }
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored, so the host can forward every result
        // here.
        if (255 != requestCode) {
            return;
        }
        if (AdaptiveCompat.hasOverlayPermission(activity)) {
            ToastUtils.showResToast(ResIds.StringRes.overlayPermissionGranted);
        } else {
            ToastUtils.showResToast(ResIds.StringRes.overlayPermissionDenied);
        }
    }

    private static class OverlayPermissionDialog extends Dialog {

        protected Activity activity;

        public OverlayPermissionDialog(Activity activity) {
            super(activity, ResIds.StyleIds.dialogTheme);
            // This has to run before any content is set, which is why it sits in the constructor
            // ahead of setContentView in onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.activity = activity;
            // Neither a touch outside nor the back key closes the dialog; the user has to pick one
            // of the three buttons.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(ResIds.LayoutIds.overlayPermissionDialog);
            bindButtons();
        }

        private void bindButtons() {
            final View.OnClickListener rejectListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastUtils.showResToast(ResIds.StringRes.overlayPermissionDenied);
                    dismiss();
                }
            };
            findViewById(ResIds.ViewIds.closeButton).setOnClickListener(rejectListener);
            // Close and cancel share one listener, so both count as a refusal.
            findViewById(ResIds.ViewIds.cancelButton).setOnClickListener(rejectListener);
            findViewById(ResIds.ViewIds.confirmButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The dialog is dismissed first; the system route below is the fallback
                    // whenever the device is not MIUI or no MIUI editor could be launched.
                    if (MiuiUtils.isMiui() && MiuiUtils.openPermissionSettings(activity, 255)) {
                        // 如果是 MIUI 系统，跳转到权限设置界面
                        return;
                    }
                    // 如果不是 MIUI 系统，或是 MIUI 系统但是无法跳转到权限设置界面，则通过系统方式获取权限
                    openOverlaySettings();
                }
            });
        }

        // 打开系统的悬浮窗授权设置界面
        private void openOverlaySettings() {
            // The action name is read from Settings by reflection, with the literal as fallback,
            // and the package URI points the settings page at this app.
            Intent overlaySettingsIntent = new Intent(getStaticStringField(Settings.class, "ACTION_MANAGE_OVERLAY_PERMISSION", "android.settings.action.MANAGE_OVERLAY_PERMISSION"), Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(overlaySettingsIntent, 255);
        }

        private static String getStaticStringField(Class clazz, String fieldName, String fallback) {
            try {
                Field field = clazz.getField(fieldName);
                if (field != null) {
                    // The field is static, so no instance is passed; a missing field throws, is
                    // logged, and the fallback is returned.
                    Object value = field.get(null);
                    if (value != null) {
                        return String.valueOf(value);
                    }
                }
            } catch (Exception e) {
                GameSdkLog.logWarnThrowable("OverlayPermissionManager", GameSdkLog.getCallerTrace(), e);
            }
            return fallback;
        }
    }
}
