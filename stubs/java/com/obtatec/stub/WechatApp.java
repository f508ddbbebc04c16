/*
 * Stand-in for the WeChat app (com.tencent.mm, S4), given to Robolectric's package manager. It takes
 * the pay request the WeChat SDK stand-in sends and answers the requesting app's
 * <package>.wxapi.WXPayEntryActivity, which Android starts (through the manifest's alias). Billing:
 * it answers every payment cancelled (-2, unpaid); only a test's own call sets errCode to paid (0).
 */
package com.obtatec.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;

public final class WechatApp {
    public static final int UNPAID = -2;

    public static volatile int errCode = UNPAID;

    private WechatApp() {
    }

    public static void install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The next pay request WeChat received (waiting up to two seconds), or null. */
    public static Intent nextPayRequest(Application app) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && WXAPIFactory.WECHAT_PACKAGE.equals(next.getComponent().getPackageName())) {
                    return next;
                }
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return null;
    }

    /** WeChat answering the next pay request: the entry activity Android starts for the answer, or null. */
    public static Activity answerPay(Application app) throws Exception {
        Intent request = nextPayRequest(app);
        if (request == null) {
            return null;
        }
        String pkg = request.getStringExtra(WXAPIFactory.APP_PACKAGE);
        Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                .putExtra(WXAPIFactory.COMMAND_TYPE, WXAPIFactory.COMMAND_PAY)
                .putExtra(WXAPIFactory.ERR_CODE, errCode);
        ActivityInfo entry = app.getPackageManager().getActivityInfo(answer.getComponent(), 0);
        String target = entry.targetActivity != null ? entry.targetActivity : entry.name;
        return Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), answer).setup().get();
    }
}
