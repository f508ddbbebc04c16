/*
 * Static lookups of device and app details from Build, PackageManager, TelephonyManager,
 * Settings.Secure and the window manager, returned as strings or ints. Each call queries the
 * system afresh and nothing is cached between calls.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.network.NetworkInfo2;

public class PhoneInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE.trim();
    }

    public static int getVersionCode(Context context) {
        // Stays -1 when the package lookup fails.
        int versionCode = -1;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
            versionCode = packInfo.versionCode;
        } catch (NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String version = null;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
            // Concatenation turns a null versionName into the text "null"; the method returns null
            // only when the package lookup fails.
            version = "" + packInfo.versionName;
        } catch (NameNotFoundException e) {
        }
        return version;
    }


    public static String getPhoneType2(Context context) {
        int phoneType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        // Known types map to names, and any other code is returned as its number, so
        // PHONE_TYPE_NONE gives "0".
        if (TelephonyManager.PHONE_TYPE_CDMA == phoneType) return "CDMA";
        else if (TelephonyManager.PHONE_TYPE_GSM == phoneType) return "GSM";
        else if (TelephonyManager.PHONE_TYPE_SIP == phoneType) return "SIP";
        else return "" + phoneType;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }


    public static String getImei(Context context) {
        MLog.i("PhoneParams", ":getIMEI()");
        String androidId = getAndroidId(context);
        // The Android ID is returned only when getDeviceId throws; if getDeviceId returns null,
        // null is returned.
        String imei = androidId;
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            MLog.e("PhoneParams", "", e);
        }
        return imei;

    }

    public static int getScreenDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // densityDpi is dots per inch, for example 160 on a medium-density screen.
        return dm.densityDpi;
    }

    public static String getNetworkInfo(Context context) {
        return new NetworkInfo2(context).getInfo().toString();
    }

    public static String getAndroidId(Context context) {
        return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
    }

    public static String getSignatureMd5(Context context) {
        try {
            String pacName = context.getPackageName();
            PackageInfo pack = context.getPackageManager().getPackageInfo(pacName,
                    PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed, and the result is "MD5:" followed by
            // 32 hex characters. Any exception, including an empty signatures array, gives null.
            Signature signature = pack.signatures[0];
            MLog.d("PhoneParams", "MD5:" + Md5Util.toMd5(signature.toByteArray()));
            return "MD5:" + Md5Util.toMd5(signature.toByteArray());
        } catch (Exception e) {
            MLog.w("PhoneParams", "", e);
            return null;
        }
    }
}
