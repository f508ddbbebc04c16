package com.obtatec.account.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.area.NetWorkProvider;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.DatabaseHelper;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.stub.AccountServerStub;
import com.obtatec.test.Device;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** What the account core tests share: typing into the account screens and a logged-in device. */
public final class AccountTesting {
    private AccountTesting() {
    }

    public static <T extends View> T view(Dialog dialog, String id) {
        // A dialog's ids are resolved by name through the application.
        return dialog.findViewById(ResourceUtil.getId(RuntimeEnvironment.getApplication(), id));
    }

    public static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }

    public static void type(EditText field, String text) {
        field.setText(text);
    }

    /** Waits (up to five seconds) until the activity finished. */
    public static boolean finished(Activity activity) throws InterruptedException {
        // isFinishing may turn true later, so it is polled instead of read once.
        return Device.waitFor(activity::isFinishing);
    }

    /** A device the account core has not run on yet (the core keeps its database and handlers in statics). */
    public static void freshDevice() {
        // The statics are cleared before initInstance, so it rebuilds the database helper and
        // network provider from scratch. Queued handler messages from an earlier test are dropped
        // too.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(NetWorkProvider.class, "sProvider", null);
        HandlerManager.removeAllLastMessage();
        GNAccountSDKApplication.getInstance().initInstance(RuntimeEnvironment.getApplication());
    }

    /** Android ends a finished screen: pause, stop, destroy. */
    public static void close(ActivityController<?> controller) {
        // A null or already destroyed screen is skipped, so an @After still works when a test
        // failed before building it.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The stub server's account, stored on this device as the logged-in one. */
    public static void loggedIn() {
        loggedIn(AccountServerStub.ACCOUNT_PASSWORD);
    }

    /** The stub server's account stored with the key of this password. */
    static void loggedIn(String password) {
        // initInstance comes first, because the account is saved through the core, which needs the
        // application.
        GNAccountSDKApplication.getInstance().initInstance(RuntimeEnvironment.getApplication());
        GnSDKCommonUtils.saveAccount(true, AccountServerStub.ACCOUNT_U, AccountServerStub.ACCOUNT_TN, password);
    }

    /** The account has played the app as this player. */
    public static void played(String appId, String pid) {
        PlayerInfoRowEntity player = new PlayerInfoRowEntity();
        player.setU(AccountServerStub.ACCOUNT_U);
        player.setA(appId);
        player.setPid(pid);
        // Without this row the app counts as one the account has not played.
        DaoFactory.getAccountInfoMainDao().persistAccountPlayerInfoRowEntityToDB(player);
    }
}
