/*
 * Offers the standalone update, login and payment entry points for callers that build their own
 * trade data, through a single instance that forwards to the shared GnCommplatformImplForBase
 * object. getInstance must come first because it sets the static base reference every method uses.
 * init stores the RSA key that createOrder hands to the base for trade-data creation. The caller
 * then passes a trade-data string to pay, which drives a lazily created AmigoPayer through
 * payNotCheck.
 */
package com.obtatec.gsp.standalone.tradedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:
 *        永乐平台对单机版sdk的公开接口 (业务侧自己构造tradedata进行创建的方法)
 */
public class GnCommplatformForStandaloneByTradeData {

    private static final String INTENT_EXTRA_CP_USER_ID = "cp_user_id";
    private static final String INTENT_EXTRA_CUSTOM_CHANNEL = "custom_channel";

    private static GnCommplatformForStandaloneByTradeData sGnCommplatform = null;
    private static Context sContext = null;
    private static GnCommplatformImplForBase sGnCommplatformImplForBase = null;
    private AmigoPayer ap;
    /**
     * Set by init after the check and read by createOrder. It is static and public, so one key is
     * shared process-wide.
     */
    public static String sRsaPrivate = "";

    private GnCommplatformForStandaloneByTradeData(Context context) {
        // 获取ApplicationContext， 防止泄露
        sContext = context.getApplicationContext();
    }

    public static synchronized GnCommplatformForStandaloneByTradeData getInstance(
            Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformForStandaloneByTradeData(context);
        }
        // Refreshed on every call, so instance methods use the base object from the most recent
        // getInstance.
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase
                .getInstance(context);
        return sGnCommplatform;
    }

    public void init(Context context, GnEType env, String secret, String rsaPrivate) {
        // Base initialization happens before the key check. A null or empty key still leaves the
        // base initialized while the exception propagates.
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

    public List<com.obtatec.gsp.data.GnInstanllPackageInfo> getGnInstanllPackageInfoList(Activity activity) {
        List<GnInstanllPackageInfo> packageInfoList = new ArrayList<GnInstanllPackageInfo>();
        List<GnComponentConfigData>[] lists = sGnCommplatformImplForBase.getGnComponentConfigDataList(activity);
        // Lists are walked in array order and their entries in list order. Empty lists contribute
        // nothing.
        for (List<GnComponentConfigData> list : lists) {
            if(list.size() == 0){
                continue;
            }
            for (GnComponentConfigData gnComponentConfigData : list) {
                String name = gnComponentConfigData.packageName;
                String version = gnComponentConfigData.currentVersion;
                // Each config's APK is copied through GnCommonUtil.copyApk, and the copy's
                // absolute path is stored beside the package name and current version.
                File file = GnCommonUtil.copyApk(activity, gnComponentConfigData);
                String path = file.getAbsolutePath();
                GnInstanllPackageInfo info = new GnInstanllPackageInfo(name, version, path);
                packageInfoList.add(info);
            }
        }
        return packageInfoList;
    }

    public void install(Activity activity, IGnInstallListener installListener, boolean isCloseActivity) {
        sGnCommplatformImplForBase.install(activity, installListener, isCloseActivity);
    }

    /**
     * 返回对应的tradedata
     */
    public void createOrder(Activity activity, IGnCreateOrderByTradeDataListener gnCreateOrderByTradeDataListener) {
        // Uses the key stored by init, so init has to have succeeded for the real key to be sent.
        sGnCommplatformImplForBase.createOrderForStandaloneByTradeData(activity, sRsaPrivate, gnCreateOrderByTradeDataListener);
    }

    /**
     * 单机跳转
     */
    public void pay(Activity activity, String tradeData, AmigoPayer.MyPayCallback payCallback) {
        if (this.ap == null) {
            this.ap = new AmigoPayer(activity);
        }
        // Written on every call because the payer is created once and reused.
        ap.mGspFlag = 7;
        ap.setActivity(activity);
        // The caller's trade-data string goes straight to payNotCheck. Unlike the custom-channel
        // facade, this path builds no Bundle and checks no channel.
        ap.payNotCheck(tradeData, payCallback);
    }

    public void loginAccount(Activity activity, int requestCode, boolean isLandscape, IGnUiListener gnUiListener) {
        sGnCommplatformImplForBase.loginAccount(activity, requestCode, isLandscape, gnUiListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true unconditionally without consulting any state.
     */
    public boolean isSupportCPWechat(){
        return true;
    }
}
