/*
 * Hands an order to a third-party payer SDK and reports the outcome to a PayCallback once a result
 * broadcast arrives. pay() reads trade_data and channel from the order JSON and calls
 * WechatPayerSDK only when channel equals CP_WECHAT. It then stores the callback and re-registers
 * a receiver on the activity for PAYMENT_RESULT_RECEIVER_PREFIX plus the package name.
 * CPPayResultBroadcastReceiver forwards cp_pay_result_code to payEnd on the most recently stored
 * callback. Callback and receiver live in the single shared instance from getInstance, so they are
 * reused across payments.
 */
package com.obtatec.pay.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.obtatec.gsp.cppayer.wechat.WechatPayerSDK;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class GNPayByCPPayer {
    public static final String CP_PAY_RESULT_CODE_SUCCESS = "9000";
    public static final String CP_PAY_RESULT_CODE_CANCEL = "6001";
    public static final String CP_PAY_RESULT_CODE_FAILURE = "-1";

    public static final String CP_WECHAT = "408";

    public static final String TRADE_DATA = "trade_data";
    public static final String CHANNEL = "channel";

    /**
     * True only when orderInfo parses as a JSON object whose channel equals CP_WECHAT; for example
     * {"channel":"408"} gives true, while a missing key, another value or unparseable text gives
     * false.
     */
    public static boolean isCPPayer(Context context, String orderInfo) {
        if (GnCommonUtil.isNull(orderInfo)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(orderInfo);
            if (jsonObject.has(CHANNEL)) {
                String channel = jsonObject.getString(CHANNEL);
                return CP_WECHAT.equals(channel);
            }
        } catch (Exception e) {
            GnLogUtil.w(e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * True when at least one activity resolves an intent with this action.
     */
    public static boolean isActionAvailable(Context context, String action) {
        Intent tradeDataIntent = new Intent(action);
        PackageManager pkgManager = context.getPackageManager();
        List<ResolveInfo> list = pkgManager.queryIntentActivities(
                tradeDataIntent,
                PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    private static final String TAG = "GNPayByCPPayer";

    /**
     * Eagerly created singleton; a second pay before the first result arrives replaces the stored
     * callback.
     */
    private static GNPayByCPPayer sGNPayUtil = new GNPayByCPPayer();

    private WeakReference<Activity> wRActivity;
    private PayCallback mPayCallback;// 支付完成回调

    private GNPayByCPPayer() {
    }

    public static GNPayByCPPayer getInstance() {
        return sGNPayUtil;
    }

    public static final String PAYMENT_RESULT_RECEIVER_PREFIX = "payment_result_receiver_for_cp_";

    public static final String CP_PAY_RESULT_CODE = "cp_pay_result_code";// 支付结果码

    /**
     * A single receiver object per instance, so registerReceiver can unregister the earlier
     * registration before adding a new one.
     */
    private CPPayResultBroadcastReceiver mCPPayResultBroadcastReceiver = new CPPayResultBroadcastReceiver();

    public void pay(Activity activity, String orderInfo, PayCallback mPayCallback) {
        // 弱引用activity防止内存泄露
        wRActivity = new WeakReference<Activity>(activity);
        GnLogUtil.i(TAG, "---pay---orderInfo=" + orderInfo);
        try {

            // 获取当前可使用的Activity
            Activity currentActivity = wRActivity.get();
            // 判断CurrentActivity是否为空
            if (GnCommonUtil.isNull(currentActivity)) {
                GnLogUtil.i(TAG, "currentActivity is null,return");
                // This early exit reports through payEnd on the argument, not onError, and nothing
                // is stored or registered.
                mPayCallback.payEnd("-10005");
                return;
            }
            // A malformed order or a missing trade_data or channel key makes JSONObject throw,
            // which the catch below sends to onError.
            JSONObject objectTemp = new JSONObject(orderInfo);

            String cpTradeData = objectTemp.getString(TRADE_DATA);
            if (GnCommonUtil.isNull(cpTradeData)) {
                mPayCallback.onError(new Exception("缺少参数:" + TRADE_DATA));
                return;
            }
            String channel = objectTemp.getString(CHANNEL);
            // Any other channel skips the SDK call but still stores the callback and registers the
            // receiver below.
            if (CP_WECHAT.equals(channel)) {
                new WechatPayerSDK(activity).pay(cpTradeData);
            }
            // Stored only after validation, so an order rejected above leaves the previous
            // callback in place.
            this.mPayCallback = mPayCallback;

            registerReceiver(currentActivity);

        } catch (Exception e) {
            GnLogUtil.i(TAG, "Exception------" + e.getMessage());
            e.printStackTrace();
            mPayCallback.onError(e);
        }
    }

    private void registerReceiver(Activity currentActivity) {
        try {
            // unregisterReceiver throws IllegalArgumentException when this receiver is not
            // registered on that activity; it is caught and logged, so the first payment proceeds.
            currentActivity.unregisterReceiver(mCPPayResultBroadcastReceiver);
        } catch (Exception e) {
            GnLogUtil.w(e.getMessage());
        }
        try {
            String receiverAction = getCPPayResultAction(currentActivity);
            IntentFilter filter = new IntentFilter(receiverAction);
            // From API 33 the overload with RECEIVER_NOT_EXPORTED is used, which keeps broadcasts
            // from other apps out; older releases have no such flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                currentActivity.registerReceiver(mCPPayResultBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                currentActivity.registerReceiver(mCPPayResultBroadcastReceiver, filter);
            }
        } catch (Exception e) {
            GnLogUtil.w(e.getMessage());
        }
    }

    /**
     * The sender must build the same string; for package com.example.game the action is
     * payment_result_receiver_for_cp_com.example.game.
     */
    public static String getCPPayResultAction(Activity currentActivity) {
        return PAYMENT_RESULT_RECEIVER_PREFIX + currentActivity.getPackageName();
    }

    private class CPPayResultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // String.valueOf turns a missing extra into the text "null", so payEnd never gets a
            // null reference from here.
            String stateCode = String.valueOf(intent.getStringExtra(CP_PAY_RESULT_CODE));
            GnLogUtil.i(TAG, "stateCode:" + stateCode);
            mPayCallback.payEnd(stateCode);
        }
    }
}
