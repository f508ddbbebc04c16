/*
 * Starts a payment activity by intent action and returns its result as a broadcast. getAction
 * chooses the single or unified action by type, but only when some activity resolves it. pay()
 * reads a channel id via WriteApkcomment, falling back to DEFAULT_CHANNEL. It builds an intent
 * from the caller's bundle plus config values, order, channel and package name, stores the
 * callback, registers one process-wide receiver and starts the activity. The receiver forwards
 * pay_result_code to payEnd on the stored callback.
 */
package com.obtatec.pay.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.WriteApkcomment;
import com.obtatec.pay.gsp.PayCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class GNPayByStartActivity {
    public static final String SINGLE_PAYMENT_BY_ACTIVITY =
            "com.obtatec.gsp.tradedata.SINGLE_PAYMENT_BY_ACTIVITY";
    public static final String UNIFIED_PAYMENT_BY_ACTIVITY =
            "com.obtatec.gsp.UNIFIED_PAYMENT_BY_ACTIVITY";
    /**
     * Type values compared in getAction to choose between the two actions.
     */
    public static final int SINGLE_PAYMENT_TYPE = 0x7;
    public static final int UNIFIED_PAYMENT_TYPE = 0x8;

    private static final String DEFAULT_CHANNEL = "W00000";

    /**
     * Returns "" when the type is neither constant or no activity resolves the matching action;
     * for example, type 0x8 with nothing handling UNIFIED_PAYMENT_BY_ACTIVITY gives "", so callers
     * should check for it.
     */
    public static String getAction(Context context, int mPayType) {
        if (mPayType == SINGLE_PAYMENT_TYPE
                && isActionAvailable(context, SINGLE_PAYMENT_BY_ACTIVITY)) {
            return SINGLE_PAYMENT_BY_ACTIVITY;
        } else if (mPayType == UNIFIED_PAYMENT_TYPE
                && isActionAvailable(context, UNIFIED_PAYMENT_BY_ACTIVITY)) {
            return UNIFIED_PAYMENT_BY_ACTIVITY;
        }
        return "";
    }

    public static boolean isActionAvailable(Context context, String action) {
        Intent tradeDataIntent = new Intent(action);
        PackageManager pkgManager = context.getPackageManager();
        List<ResolveInfo> list = pkgManager.queryIntentActivities(
                tradeDataIntent,
                PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    private static final String TAG = "GNPayByStartActivity";

    /**
     * Eagerly created singleton whose stored callback is read by the shared receiver.
     */
    private static GNPayByStartActivity sGNPayUtil = new GNPayByStartActivity();

    private WeakReference<Activity> wRActivity;
    private PayCallback mPayCallback;// 支付完成回调

    private GNPayByStartActivity() {
    }

    public static GNPayByStartActivity getInstance() {
        return sGNPayUtil;
    }

    public static final String PAY_RESULT_CODE = "pay_result_code";// 支付结果码
    public static final String PAY_INTENT_PARA = "intentPara";
    /**
     * The action is this prefix plus the package name; it differs from GNPayByCPPayer's prefix, so
     * the two receivers do not collide.
     */
    public static final String PAYMENT_RESULT_RECEIVER_PREFIX = "payment_result_receiver_";

    public void pay(Activity activity, String orderJsonObject, PayCallback mPayCallback,
            String action,
            Bitmap bankSignBitmap, Bundle gioneePaybundle) {
        // 弱引用activity防止内存泄露
        wRActivity = new WeakReference<Activity>(activity);
        GnLogUtil.i(TAG, "---pay---orderInfo=" + orderJsonObject);
        try {
            // 获取当前可使用的Activity
            Activity currentActivity = wRActivity.get();

            // Stays DEFAULT_CHANNEL when there is no activity or the APK comment yields nothing
            // usable.
            String channel = DEFAULT_CHANNEL;
            // 进行渠道号读取
            if (GnCommonUtil.isNull(currentActivity)) {
                GnLogUtil.i(TAG, "currentActivity is null,渠道号设置为默认值:" + channel);
            } else {
                String tempChannel = WriteApkcomment
                        .readApkComentInfo(currentActivity);
                GnLogUtil.d("读取apk的渠道号是:" + tempChannel);
                if (GnCommonUtil.isNotNull(tempChannel)) {
                    channel = tempChannel;
                }
            }
            GnLogUtil.d("渠道号tempChannel是:" + channel);
            // 判断CurrentActivity是否为空
            if (GnCommonUtil.isNull(currentActivity)) {
                GnLogUtil.i(TAG, "currentActivity is null,return");
                mPayCallback.payEnd("-10005");
                return;
            }

            Intent intent = new Intent(action);

            // When non-null, the caller's own Bundle object is written into before being copied
            // into the intent.
            if (GnCommonUtil.isNull(gioneePaybundle)) {
                gioneePaybundle = new Bundle();
            }
            try {
                // If sGnEType is null, toString throws and the inner catch skips putExtras, so the
                // activity still starts without these bundle extras.
                gioneePaybundle.putString("GnEType", GnCommonConfig.sGnEType.toString());
                gioneePaybundle.putString("a", GnCommonConfig.sAppId);

                gioneePaybundle.putInt("CallingPid", android.os.Process.myPid());
                
                intent.putExtras(gioneePaybundle);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // CLEAR_TASK only takes effect together with NEW_TASK: the activity starts in a new
            // task after any existing task for it is cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intent.putExtra("order", orderJsonObject);
            intent.putExtra("cp_channel_id", channel);
            intent.putExtra("use_cp_channel", "1");

            // packageName equals the suffix of the receiver action registered below.
            intent.putExtra("packageName", currentActivity.getPackageName());

            GnLogUtil.i(TAG, "start activity with flag new task");
            // Stored before registering and starting, so a result arriving afterwards finds it.
            this.mPayCallback = mPayCallback;// cp 付费通知

            registerReceiver(currentActivity);

            currentActivity.startActivity(intent);
        } catch (Exception e) {
            // Exceptions from this method are only logged; neither payEnd nor onError is called.
            GnLogUtil.i(TAG, "Exception------" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Static, so one receiver serves the whole process; it is registered on the application
     * context and outlives the activity.
     */
    private static BroadcastReceiver sPayResultBroadcastReceiver;

    private void registerReceiver(Context context) {
        // Fast path without the lock; the second check under the class lock stops two threads from
        // both registering.
        if (sPayResultBroadcastReceiver != null) {
            return;
        }
        synchronized (GNPayByStartActivity.class) {
            if (sPayResultBroadcastReceiver != null) {
                return;
            }
            sPayResultBroadcastReceiver = new PayResultBroadcastReceiver();
            String receiverAction = PAYMENT_RESULT_RECEIVER_PREFIX + context.getPackageName();
            IntentFilter filter = new IntentFilter(receiverAction);
            Context applicationContext = context.getApplicationContext();
            applicationContext.registerReceiver(sPayResultBroadcastReceiver, filter);
        }
    }

    /**
     * Inner class reading mPayCallback of the singleton that created it, so it always uses the
     * latest stored callback.
     */
    private class PayResultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra becomes the text "null" through String.valueOf.
            String stateCode = String.valueOf(intent.getStringExtra(PAY_RESULT_CODE));
            GnLogUtil.i(TAG, "stateCode:" + stateCode);
            mPayCallback.payEnd(stateCode);
        }
    }
}
