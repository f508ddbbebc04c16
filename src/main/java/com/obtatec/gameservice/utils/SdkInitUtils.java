/*
 * Starts SDK initialization on the shared pool so the caller returns at once, then records a
 * statistics event on the same worker once init completes without throwing.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.stat.StatReporter;

/**
 * 管理SDK初始化。
 */
public class SdkInitUtils {

    public static void initSdk(final Context context) {
        ThreadPoolUtils.execute2(new Runnable() {

            @Override
            public void run() {
                CommonApplication.getInstance().init(context, "YOUR_APP_KEY", GameUtils.getSdkType());
                StatReporter.getInstance().report("SDK接入", "没有初始化SDK");
            }
        });
	    
    }

}
