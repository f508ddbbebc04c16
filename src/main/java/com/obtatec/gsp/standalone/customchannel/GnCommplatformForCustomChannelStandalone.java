/*
 * Exposes the standalone payment, login and update calls for the custom-channel flow through one
 * process-wide instance that mostly forwards to the shared GnCommplatformImplForBase object.
 * Callers get the instance from getInstance, which also refreshes the static base reference. They
 * then call init, which stores the RSA key that createOrder later reads from sRsaPrivate. Updates
 * go through checkInstanllState, then getGnInstanllPackageInfoList or install. Payment runs
 * through a lazily built AmigoPayer that receives the channel and user id in a Bundle.
 */
package com.obtatec.gsp.standalone.customchannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 永乐平台对单机版sdk的公开接口(自定义渠道版)
 */
public class GnCommplatformForCustomChannelStandalone {
    /**
     * Bundle keys under which pay passes the channel string and the caller's user id to
     * AmigoPayer.pay.
     */
    private static final String INTENT_EXTRA_CP_USER_ID = "cp_user_id";
    private static final String INTENT_EXTRA_CUSTOM_CHANNEL = "custom_channel";

    private static GnCommplatformForCustomChannelStandalone sGnCommplatform = null;
    private static Context sContext = null;
    private static GnCommplatformImplForBase sGnCommplatformImplForBase = null;
    /**
     * Built on the first pay call and reused afterwards. Only its activity is swapped on each
     * call, and because the instance is a singleton this payer is shared by every caller.
     */
    private AmigoPayer ap;
    /**
     * Written by init only after its check passes, and read by createOrder. It is public and
     * static, so every caller in the process sees the same key.
     */
    public static String sRsaPrivate = "";

    private GnCommplatformForCustomChannelStandalone(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 获取pay控制入口对象
     */
    public static synchronized GnCommplatformForCustomChannelStandalone getInstance(Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformForCustomChannelStandalone(context);
        }
        // Reassigned on every getInstance call, so instance methods use the base object returned
        // by the latest call.
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        return sGnCommplatform;
    }

    public void init(Context context, GnEType env, String secret, String rsaPrivate) {
        // The base object is initialized before the key is checked. An empty rsaPrivate therefore
        // still leaves the base initialized while the RuntimeException propagates, and sRsaPrivate
        // keeps its previous value.
        sGnCommplatformImplForBase.init(context, env, secret);
        if (GnCommonUtil.isNull(rsaPrivate)) {
            throw new RuntimeException("rsaPrivate为空");
        } else {
            sRsaPrivate = rsaPrivate;
        }
    }

    /**
     * 检查是否需要更新
     */
    public boolean checkInstanllState(Activity activity) {
        return sGnCommplatformImplForBase.checkInstanllState(activity);
    }

    public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(Activity activity) {
        List<GnInstanllPackageInfo> packageInfoList = new ArrayList<GnInstanllPackageInfo>();
        // Each array element is one list of component configs. The result keeps array order first,
        // then list order within each list. Empty lists add nothing.
        List<GnComponentConfigData>[] lists = sGnCommplatformImplForBase.getGnComponentConfigDataList(activity);
        for (List<GnComponentConfigData> list : lists) {
            if(list.size() == 0){
                continue;
            }
            for (GnComponentConfigData gnComponentConfigData : list) {
                String name = gnComponentConfigData.packageName;
                String version = gnComponentConfigData.currentVersion;
                // Copies the component's APK through GnCommonUtil.copyApk and records its absolute
                // path, so each entry pairs the package name and current version with a file on
                // disk.
                File file = GnCommonUtil.copyApk(activity, gnComponentConfigData);
                String path = file.getAbsolutePath();
                GnInstanllPackageInfo info = new GnInstanllPackageInfo(name, version, path);
                packageInfoList.add(info);
            }
        }
        return packageInfoList;
    }

    /**
     * 下载和安装界面的回调
     */
    public void install(Activity activity, IGnInstallListener installListener, boolean isCloseActivity) {
        sGnCommplatformImplForBase.install(activity, installListener, isCloseActivity);
    }

    /**
     * 处理一些post数据后返回订单等处理
     */
    public void createOrder(Activity activity, CreateOrderForStandalone order, IGnCreateOrderListener gnCreateOrderListener) {
        // Passes the key stored by init. Calling this before a successful init sends whatever
        // sRsaPrivate held at that moment.
        sGnCommplatformImplForBase.createOrder(activity, sRsaPrivate, gnCreateOrderListener);
    }

    /**
     * 单机跳转
     */
    public void pay(Activity activity, GnOrderInfo gnOrderInfo, AmigoPayer.MyPayCallback payCallback, GnECustomChannel customChannel, String cpUserId) {
        if (this.ap == null) {
            this.ap = new AmigoPayer(activity);
        }
        // Set on every call because the payer object is reused across calls.
        ap.mGspFlag = 3;
        // The payer was constructed with the activity of its first call, so the current activity
        // has to be set again each time.
        ap.setActivity(activity);
        Bundle bundle = new Bundle();
        // A null channel throws here, before the payer's pay runs, but the flag and activity above
        // are already set. For example, cpUserId "u1" goes under "cp_user_id" and
        // customChannel.getChannel() goes under "custom_channel".
        if (GnCommonUtil.isNull(customChannel)) {
            throw new RuntimeException("customChannel为空");
        } else {
            bundle.putString(INTENT_EXTRA_CUSTOM_CHANNEL, customChannel.getChannel());
            bundle.putString(INTENT_EXTRA_CP_USER_ID, cpUserId);
        }
        ap.pay(gnOrderInfo, payCallback, bundle);
    }

    /**
     * 调用统一登录接口
     * 登录结束后会回调上层应用传入的回调函数
     */
    public void loginAccount(Activity activity, int requestCode, boolean isLandscape, IGnUiListener gnUiListener) {
        sGnCommplatformImplForBase.loginAccount(activity, requestCode, isLandscape, gnUiListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode, data);
    }
}
