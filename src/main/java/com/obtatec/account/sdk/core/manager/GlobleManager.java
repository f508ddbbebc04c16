/*
 * Builds and caches device identity strings used in requests: a version string and a user-agent
 * string, made from the device model and the version name of a fixed installed package, plus an
 * encrypted form of the device ID. The getters fill the static caches lazily through initUAInfo
 * and also keep the SMS target set by callers. getVer and getEncryptedImei turn any failure into
 * an empty string, while getUAInfo passes it on.
 */
package com.obtatec.account.sdk.core.manager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GNDecodeUtils;
import com.evbeto.account.sdk.itf.utils.LogUtil;

public class GlobleManager {

    private static String smsTaget;
    private static String mUAInfo;
    private static String mEncryptedImei;
    private static final String TAG = null;
    private static String mVer;

    public static String getSmsTaget() {
        return smsTaget;
    }

    public static void setSmsTaget(String taget) {
        smsTaget = taget;
    }

    public static String getVer() {
        try {
            // Rebuilding when the encrypted ID is empty means that on a device with no readable
            // ID, initUAInfo runs again on every call.
            if (TextUtils.isEmpty(mVer) || TextUtils.isEmpty(mEncryptedImei)) {
                initUAInfo();
            }
            return mVer;
        } catch (Exception e) {
            LogUtil.e("cha xun Ver fail");
            return "";
        }

    }

    public static String getEncryptedImei() {
        try {
            if (TextUtils.isEmpty(mEncryptedImei)) {
                initUAInfo();
            }
            return mEncryptedImei;
        } catch (Exception e) {
            LogUtil.e("cha xun imei fail");
            return "";
        }
    }

    private static void initUAInfo() throws Exception {
        TelephonyManager mTm = (TelephonyManager) GNAccountSDKApplication.getInstance()
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String model = Build.MODEL;
        String imei = mTm.getDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            mEncryptedImei = GNDecodeUtils.get(imei);
        }
        // For model "M", version name "3.1" and encrypted ID "E", the result is M, an empty
        // segment, the package name, 3.1 and E joined by slashes; a missing ID leaves a trailing
        // slash.
        mUAInfo = model + "/" + "" + "/" + "com.obtatec.gsp/"
                + getVerCode(GNAccountSDKApplication.getInstance().getContext()) + "/"
                + ((mEncryptedImei == null) ? "" : mEncryptedImei);
        // The version string is the same text without the trailing ID segment.
        mVer = model + "/" + "" + "/" + "com.obtatec.gsp/"
                + getVerCode(GNAccountSDKApplication.getInstance().getContext());
        LogUtil.i(TAG, "ua info = " + mUAInfo);
    }

    private static String getVerCode(Context context) throws Exception {
        // getPackageInfo throws NameNotFoundException when that package is not installed, which
        // makes the getters fall back to an empty string or, for getUAInfo, throw.
        String verName = context.getPackageManager().getPackageInfo(
                "com.obtatec.gsp", 0).versionName;
        return verName;
    }

    public static String getUAInfo() throws Exception {
        if (TextUtils.isEmpty(mUAInfo) || TextUtils.isEmpty(mEncryptedImei)) {
            initUAInfo();
        }
        return mUAInfo;
    }

}
