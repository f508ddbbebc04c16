package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.evbeto.account.sdk.itf.vo.LoginInfo;

/**
 * The stored login of this device: read it, end it, or drop an account the server refused.
 */
public class AccountUtil {

    /**
     * The logged-in account from the preferences (pass key still hex-encoded), or null.
     */
    public static LoginInfo getLoginInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
        // Only status 1 counts as logged in; a missing or other status gives null even when the
        // other keys are still stored.
        if (sp.getInt("status", 0) != 1) {
            return null;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUid(sp.getString("user_id", null));
        loginInfo.setName(sp.getString("username", null));
        loginInfo.setPk(sp.getString("pass_key", null));
        return loginInfo;
    }

    /**
     * Order matters: the stored status is reset first, then the in-memory one, and only then are
     * observers notified, so they read the logged-out state.
     */
    public static void logout() {
        GnSDKCommonUtils.initStatus();
        GNAccountSDKApplication.getInstance().setStatus(AccountStatus.UNLOGIN);
        ResponseUtil.contentResolverNotifyChange();
    }

    /**
     * Forgets the account u, whose stored key the server refused, and logs it out if it is the
     * logged-in one.
     */
    public static void Logout(String u) {
        // The row is deleted for any u, but only the logged-in account is also logged out; a null
        // u never logs out.
        DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(u);
        if (u != null && u.equals(GNAccountSDKApplication.getInstance().getUser_id())) {
            logout();
        }
    }
}
