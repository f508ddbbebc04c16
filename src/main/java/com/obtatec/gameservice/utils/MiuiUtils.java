/*
 * Detects MIUI from the ro.miui.ui.version.name property, which the static initializer reads by
 * running the getprop command, and caches both the MIUI flag and the numeric version.
 * openPermissionSettings uses that cached version to choose which settings screen to launch for
 * the calling activity. Each launcher starts an activity only after confirming that something can
 * handle the intent.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 检测 miui 系统版本
 */
public class MiuiUtils {
	private static final String TAG = "l";
	
	/**
	 * Stays -1 when the device is not MIUI or the version name cannot be parsed.
	 */
	private static int miuiVersion = -1;
	private static boolean miui =  false;
	
	static {
		// The property is read twice at class load, once here and once inside readMiuiVersion, and
		// each read spawns its own getprop process.
		miui = hasMiuiVersionProp();
		if(miui) {
			miuiVersion = readMiuiVersion();
		}
	}
	
	public static boolean isMiui() {
		return miui;
	}

	public static int getMiuiVersion() {
		return miuiVersion;
	}

	private static int readMiuiVersion() {
		String name = null;
			name = getSystemProperty("ro.miui.ui.version.name");
		int code = -1;
		if(name!= null){
			try {
				// Drops the first character and parses the rest, so "V8" gives 8 and "V10" gives
				// 10; text that is not then a plain integer is logged and leaves -1.
				code = Integer.parseInt(name.substring(1));
			} catch (Exception e) {
				GameSdkLog.logWarn(TAG,"get miui version code error, version : " + name);
			}
		}
		return code;
	}
	
	private static boolean hasMiuiVersionProp() {
		String name = null;
			name = getSystemProperty("ro.miui.ui.version.name");
		// A null read, from an I/O failure or no output, and an empty line both mean the device is
		// not MIUI.
		return !TextUtils.isEmpty(name);
	}
	
	
	private static String getSystemProperty(String key) {
		String ret;
		BufferedReader input = null;
		try {
			java.lang.Process p = Runtime.getRuntime().exec("getprop " + key);
			input = new BufferedReader(new InputStreamReader(
					p.getInputStream()), 1024);
			// Only the first output line is kept; readLine returns null if the command printed
			// nothing.
			ret = input.readLine();
			input.close();
			
		} catch(IOException ex) {	
			GameSdkLog.logWarnThrowable(TAG,"Unable to read sysprop " + key, ex);
			ret =  null;
		} finally {
			if(input != null) {
			 try {	
				 input.close();
			 } catch(IOException e) {
				 GameSdkLog.logWarnThrowable(TAG,"Exception while closing InputStream", e);
			 }
			}
		}
		return ret;
	}

    public static boolean openPermissionSettings(Activity activity, int requestCode) {
        int miuiVersion = MiuiUtils.getMiuiVersion();
        // Version 5 opens the generic app details page, versions 6 and 7 open one security-center
        // editor and version 8 opens another; any other value, including -1, returns false without
        // launching anything.
        if (miuiVersion == 5) {
            return openAppDetailsSettings(activity, requestCode);
        } else if (miuiVersion == 6 || miuiVersion == 7) {
            return openMiuiPermissionEditor(activity, requestCode);
        } else if (miuiVersion == 8) {
            return openMiuiPermissionsEditor(activity, requestCode);
        } else {
            return false;
        }
    }

    public static boolean openAppDetailsSettings(Activity activity, int requestCode) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        // Returns true only when an activity was actually started; its result arrives in the
        // caller's onActivityResult under requestCode.
        if (isIntentResolvable(intent, activity)) {
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    public static boolean openMiuiPermissionEditor(Activity activity, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        if (isIntentResolvable(intent, activity)) {
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    public static boolean openMiuiPermissionsEditor(Activity activity, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        if (isIntentResolvable(intent, activity)) {
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    private static boolean isIntentResolvable(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // A null intent has already returned false; otherwise a non-empty match list means
        // startActivityForResult has a target to launch.
        return appList.size() > 0;
    }
}
