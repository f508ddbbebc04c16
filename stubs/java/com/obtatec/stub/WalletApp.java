/*
 * Stand-in for the wallet app com.obtatec.gsp (S2), given to Robolectric's package manager: its
 * package at the plug-in's version, its login activity (action
 * com.obtatec.account.activity.GSPLoginActivity) answering a signed-in account, and its IGnPay
 * service answering every payment UNPAID ("6001"); only a test's own call sets payResult to paid.
 * Its gold recharge screen (action com.obtatec.pay.components.activities.GoldRechargeActivity)
 * opens and takes no payment.
 * Its account service (GSPAccountInterface, bound by that action) and account provider
 * (content://com.obtatec.account/accountStatus: status, username, userid) tell the account the
 * login signed in, or "unlogin" before a login and after signedIn is cleared.
 */
package com.obtatec.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.pay.gsp.IGnPay;
import com.obtatec.pay.gsp.IGnPayCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public final class WalletApp {
    public static final String PACKAGE = "com.obtatec.gsp";
    public static final String VERSION = "4.0.5.a";
    public static final String UNPAID = "6001";
    private static final String RECHARGE_ACTION = "com.obtatec.pay.components.activities.GoldRechargeActivity";
    /** The login result code for a signed-in account (the SDK's ResultCode.LOGIN_SUCCESS). */
    public static final int LOGIN_SUCCESS = 1001;
    /** The wallet's account; a test may have it sign in another (user, userId) after install. */
    public static final String USER = "player1";
    public static final String USER_ID = "10001";
    public static volatile String user = USER;
    public static volatile String userId = USER_ID;

    public static volatile String payResult = UNPAID;
    /** Whether the wallet holds a signed-in account: set by a login it answers. */
    public static volatile boolean signedIn;

    private WalletApp() {
    }

    /** Installs the wallet: its package, its IGnPay and account services and its account provider. */
    public static void install(Application app) {
        signedIn = false;
        user = USER;
        userId = USER_ID;
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionName = VERSION;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IGnPay.class.getName()).setPackage(PACKAGE),
                new ComponentName(PACKAGE, PACKAGE + ".pay.GnPayService"), new Pay());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(GSPAccountInterface.class.getName()).setPackage(PACKAGE),
                new ComponentName(PACKAGE, PACKAGE + ".account.GSPAccountService"), new Account());
        Robolectric.setupContentProvider(AccountStatus.class, "com.obtatec.account");
        // Its gold recharge screen: it opens, and takes no payment here.
        ComponentName recharge = new ComponentName(PACKAGE, RECHARGE_ACTION);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recharge);
        IntentFilter filter = new IntentFilter(RECHARGE_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recharge, filter);
    }

    /**
     * The wallet's login activity receiving the login request the caller started (waiting up to
     * ten seconds for it); null if none came.
     */
    public static ShadowActivity.IntentForResult nextLoginRequest(Activity caller) throws InterruptedException {
        ShadowActivity shadow = shadowOf(caller);
        for (int i = 0; i < 200; i++) {
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            if (request != null && "com.obtatec.account.activity.GSPLoginActivity".equals(request.intent.getAction())) {
                return request;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The wallet's login activity answering the caller's login request with the signed-in account. */
    public static boolean answerLogin(Activity caller) throws InterruptedException {
        ShadowActivity.IntentForResult request = nextLoginRequest(caller);
        if (request == null) {
            return false;
        }
        signedIn = true;
        shadowOf(caller).receiveResult(request.intent, LOGIN_SUCCESS, new Intent().putExtra("accountStatus",
                "{\"status\":\"login\",\"user_id\":\"" + userId + "\",\"u\":\"" + user + "\",\"token\":\"wallet-token-" + userId + "\"}"));
        return true;
    }

    /** The wallet's pay service: ends every payment with payResult. */
    static final class Pay extends IGnPay.Stub {
        @Override
        public void registerCallback(IGnPayCallback callback, int type) throws RemoteException {
            callback.payEnd(payResult);
        }

        @Override
        public void unregisterCallback(IGnPayCallback callback) {
        }
    }

    /** The wallet's account service: the signed-in account's token, whatever key is asked. */
    static final class Account extends GSPAccountInterface.Stub {
        @Override
        public String getInfo(String key) {
            return signedIn ? "{\"u\":\"" + user + "\",\"user_id\":\"" + userId + "\",\"token\":\"wallet-token-" + userId + "\",\"ul\":\"1\"}"
                    : "{\"status\":\"unlogin\"}";
        }
    }

    /** The wallet's account provider: one row with the account's state. */
    public static final class AccountStatus extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"status", "username", "userid"});
            cursor.addRow(signedIn ? new Object[] {"login", user, userId} : new Object[] {"unlogin", "", ""});
            return cursor;
        }
    }
}
