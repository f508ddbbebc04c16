package com.obtatec.account.sdk.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.MD5;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.view.CustomActionBarView;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the account screens and requests: action bar, network state, password keys.
 */
public class Utils {

    /**
     * Hides the platform title and home icon so the custom view fills the bar alone; the title is
     * read from strId through the activity.
     */
    public static void initCustomActionBar(ActionBar actionBar, int strId, Activity activity,
            BackOnClickListener backOnClickListener, boolean requestDark) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(new CustomActionBarView(activity, activity.getString(strId), backOnClickListener, requestDark));
    }

    /**
     * Returns the raw 20-byte HMAC-SHA1 of text under key, both taken as UTF-8; any hex or Base64
     * encoding is the caller's job. A null key or text throws.
     */
    public static byte[] hmacSHA1Encrypt(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA1"));
        return mac.doFinal(text.getBytes("utf-8"));
    }

    /**
     * The password as the server keeps it: the MD5 hex of its UTF-8 bytes.
     */
    public static String createPassPlain(String password) {
        return MD5.getMD5(password);
    }

    /**
     * The key that signs the MAC requests of an account: the MD5 hex of user id and pass plain.
     */
    public static String createPassKey(String u, String passPlain) {
        return MD5.getMD5(u + passPlain);
    }

    /**
     * A phone number without its +86 country prefix.
     */
    public static String localizeTel(String tel) {
        // Only a leading "+86" is cut: "+8613800000000" gives "13800000000"; "008613800000000",
        // "8613800000000" and null come back unchanged.
        if (tel != null && tel.startsWith("+86")) {
            return tel.substring(3);
        }
        return tel;
    }

    public static boolean isNetworkConnected() {
        // Uses the application context, so it can be called with no screen open.
        ConnectivityManager cm = (ConnectivityManager) GNAccountSDKApplication.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network as well as when it is not connected.
        return info != null && info.isConnected();
    }

    public static void handleNoNetWork() {
        Toast.makeText(GNAccountSDKApplication.getInstance().getContext(),
                ResourceUtil.getStringId("gn_account_network_error"), Toast.LENGTH_SHORT).show();
    }

    public static boolean isAirplaneMode(Context context) {
        // A missing setting reads as 0, which counts as not in airplane mode.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static void setPasswordEtRawInputType(EditText editText) {
        // Sets only the raw type, so the keyboard gets the password variation but the EditText's
        // transformation method is left as it was.
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
