/*
 * Starts a payment for the calling activity by one of three routes: GNPayByCPPayer handles the
 * order when it accepts it, an activity is launched when GNPayByStartActivity maps the type to a
 * non-empty action, and otherwise the IGnPay service is bound and a callback is registered on it.
 * Binding is asynchronous, so a worker thread waits on the shared lock until onServiceConnected
 * stores gnPay and notifies. The singleton holds the latest activity weakly and the latest
 * PayCallback, and the receiver registered on each pay call reuses both when a
 * waiting-for-CP-payment broadcast arrives.
 */
package com.obtatec.pay.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.WriteApkcomment;
import com.obtatec.pay.gsp.IGnPay;
import com.obtatec.pay.gsp.IGnPayCallback;
import com.obtatec.pay.gsp.PayCallback;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GNPayUtil {
	private static final String TAG = "GNPayUtil";
    /**
     * Created eagerly and shared by every pay call, so a second call replaces the activity and
     * callback that the first one stored.
     */
    private static GNPayUtil sGNPayUtil = new GNPayUtil();

    /**
     * Remote proxy set in onServiceConnected and cleared on disconnect or in unBindPay; the worker
     * thread in pay waits until it is non-null.
     */
    private IGnPay gnPay;
    /**
     * Monitor shared by the worker thread's wait and the notify in onServiceConnected.
     */
    private Integer lock = 0;
    /**
     * Held weakly so a pending payment does not keep the activity alive; the service callbacks
     * check it for null because it may be gone by the time they run.
     */
    private WeakReference<Activity> wRActivity;

    private static final String DEFAULT_CHANNEL = "W00000";

    /**
     * The broadcast action is this prefix followed by the caller's package name, as built in
     * getCPWaitingPayAction.
     */
    public static final String WAITING_FOR_CP_PAYMENT_PREFIX = "waiting_for_cp_payment_";
    private CPWatingPayBroadcastReceiver mCPPayBroadcastReceiver;
    /**
     * Callback from the most recent pay call, passed to the CP payer when the receiver gets a
     * broadcast.
     */
    private PayCallback mPayCallback;

    /**
     * Set just before binding and read only to log how long the service took to connect.
     */
    private static long sGetOrderTime = 0;

    private GNPayUtil() {
    	// One receiver instance is reused, which lets registerReceiver unregister it before
    	// registering it again.
    	mCPPayBroadcastReceiver = new CPWatingPayBroadcastReceiver();
    }

    public static GNPayUtil getInstance() {
        return sGNPayUtil;
    }

    /**
     * Compresses to PNG at quality 100 and returns the bytes; returns null for a null bitmap or
     * when compression throws.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
    	if(bm == null) return null;
    	byte[] imageByte = null;
    	try {
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
    		imageByte =  baos.toByteArray();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return imageByte;
    }

    /**
     * The routes are tried in this order. Only the service route reports a bind failure through
     * onError; exceptions on the worker thread are only logged.
     */
    public void pay(Activity context, final String orderInfo, final PayCallback payCallBack, final int type, Bitmap bitmapIcon, Bundle bundlePara
    		) {
    	if (GNPayByCPPayer.isCPPayer(context, orderInfo)) {
    		GNPayByCPPayer.getInstance().pay(context, orderInfo, payCallBack);
    		return;
    	}

    	// 注册CP支付等待广播接收器
    	wRActivity = new WeakReference<Activity>(context);
    	mPayCallback = payCallBack;
    	// Registered before the route is chosen, so broadcasts for this package reach the receiver
    	// on both the start-activity route and the service route.
    	registerReceiver(context);
    	// 获取该支付类型对应的启动action
    	String gsAction = GNPayByStartActivity.getAction(context, type);
    	// 有对应的action时，通过启动Activity进行支付
		if (!"".equals(gsAction)) {
			GNPayByStartActivity gnPayByStartActivity = GNPayByStartActivity.getInstance();
			
			gnPayByStartActivity.pay(context, orderInfo, payCallBack, gsAction, bitmapIcon, bundlePara
					);
		} else {
			GnLogUtil.i(TAG, "---pay---orderInfo=" + orderInfo);
			sGetOrderTime = 0;
			sGetOrderTime = System.currentTimeMillis();

			try {
				// bindPay throws when bindService returns false; the error goes to the caller and
				// no worker thread is started.
				bindPay(context);
			} catch (Exception e) {
				e.printStackTrace();
				payCallBack.onError(e);
				return;
			}
			// 如果服务没有绑定成功,一直阻塞
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// If the service is already connected, gnPay is non-null and the wait is
						// skipped; otherwise the thread blocks until onServiceConnected calls
						// notify.
						synchronized (lock) {
							if (gnPay == null) {
								lock.wait();
							}
						}
						Activity currentActivity = wRActivity.get();

						// The channel is read from the APK comment and falls back to
						// DEFAULT_CHANNEL when the activity is gone or the value read is empty.
						String tempChannel;
						if (GnCommonUtil.isNull(currentActivity)) {
							tempChannel = DEFAULT_CHANNEL;
							GnLogUtil.i(TAG, "currentActivity is null,渠道号设置为默认值:" + DEFAULT_CHANNEL);
						} else {
							tempChannel = WriteApkcomment.readApkComentInfo(currentActivity);
							GnLogUtil.d("读取apk的渠道号是:" + tempChannel);
							if (!GnCommonUtil.isNotNull(tempChannel)) {
								tempChannel = DEFAULT_CHANNEL;
							}
						}
						GnLogUtil.d("渠道号tempChannel是:" + tempChannel);
						final String cpChannel = tempChannel;
						// The service calls back into this stub for the given type: startActivity
						// launches the page whose action it names, and payEnd forwards the state
						// code to the caller's PayCallback.
						gnPay.registerCallback(new IGnPayCallback.Stub() {
									@Override
									public void startActivity(int iCallingPid, String action) throws RemoteException {
										GnLogUtil.i(TAG, "startActivity ----iCallingPid=" + iCallingPid
												+ ",action=" + action + ",orderInfo=" + orderInfo);

										Activity currentActivity = wRActivity.get();
										// Without a live activity the page cannot be launched, so
										// the flow ends through payEnd with a fixed state code.
										if (GnCommonUtil.isNull(currentActivity)) {
											GnLogUtil.i(TAG, "currentActivity is null,return");
											payEnd("-10005");
											return;
										}
										
										Intent intent = new Intent(action);
										// When the caller passed a Bundle it is used directly, so
										// the keys below are added to the caller's own Bundle.
										Bundle extras = bundlePara;
										if (GnCommonUtil.isNull(bundlePara)) {
											extras = new Bundle();
										}
										try {
											// 委托gsp支付页面时，告知特殊类型
											extras.putString("GnEType", GnCommonConfig.sGnEType.toString());
											// 指定委托的appId
											extras.putString("a", GnCommonConfig.sAppId);
											extras.putInt("CallingPid", iCallingPid);
											intent.putExtras(extras);
										} catch (Exception e) {
											e.printStackTrace();
										}

										// 在新任务中启动，并清除该任务中已有的Activity
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

										// These extras are set after putExtras, so they override
										// any same-named keys that came from bundlePara.
										intent.putExtra("order", orderInfo);
										intent.putExtra("cp_channel_id", cpChannel);
										intent.putExtra("use_cp_channel", "1");
										intent.putExtra("packageName", currentActivity.getPackageName());
										GnLogUtil.i(TAG, "intent.getExtras()=" + intent.getExtras());
										currentActivity.startActivity(intent);
										
										GnLogUtil.i(TAG, "orderInfo---" + orderInfo);
										GnLogUtil.i(TAG, "start activity with flag new task");
									}

									@Override
									public void payEnd(String stateCode) throws RemoteException {
										GnLogUtil.i(TAG, "payEnd ----stateCode----" + stateCode);
										// The caller is notified before the activity check, so the
										// result reaches PayCallback even if the activity is gone.
										payCallBack.payEnd(stateCode);

										Activity currentActivity = wRActivity.get();
										if (GnCommonUtil.isNull(currentActivity)) {
											GnLogUtil.i(TAG, "currentActivity is null,payEnd");
											return;
										}
									}
								}, type);
					} catch (Exception e) {
						GnLogUtil.w("支付sdk异常：" + e);
					}
				}
			}).start();
		}
    }
    
    /**
     * Same as the full overload, with no extra Bundle.
     */
    public void pay(Activity context, final String orderInfo, final PayCallback payCallBack, final int type, Bitmap bitmapIcon
    		) {
    	pay(context, orderInfo, payCallBack, type, bitmapIcon, null);
    }
    
    /**
     * Targets the IGnPay action in the com.obtatec.gsp package, bound through the application
     * context so the binding does not depend on the activity; BIND_AUTO_CREATE starts the service
     * if it is not running.
     */
    private void bindPay(Context context) throws Exception {
        GnLogUtil.i("---开始绑定支付");
        Intent serviceIntent = new Intent(IGnPay.class.getName());
        serviceIntent.setPackage("com.obtatec.gsp");
        if (!context.getApplicationContext().bindService(serviceIntent, mAlixPayConnection, Context.BIND_AUTO_CREATE)) {
            throw new Exception("bind pay service failed");
        }
    }

    /**
     * gnPay is cleared before unbinding; if the connection is not bound, unbindService throws and
     * the exception is only logged.
     */
    public void unBindPay(Context context) {
    	try {
    		GnLogUtil.i("---解绑支付");
    		gnPay = null;
    		context.getApplicationContext().unbindService(mAlixPayConnection);
    	} catch (Exception e) {
    		GnLogUtil.i("---解除支付异常：" + e);
    	}
    }

    private ServiceConnection mAlixPayConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            GnLogUtil.d("GSPSDK","支付sdk内部绑定钱包服务耗时---->" + (System.currentTimeMillis() - sGetOrderTime));
        	// The proxy is stored before notify, so the woken thread finds gnPay non-null.
        	gnPay = IGnPay.Stub.asInterface(service);
            GnLogUtil.i(TAG, "onServiceConnected");
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            gnPay = null;
        }
    };
    

    
    /**
     * Returns at once when isGionee is true; otherwise it launches TempActivity by action, and if
     * that throws, by explicit component in com.obtatec.gsp.
     */
    private void compatible() {
    	if (GnCommonUtil.isGionee() == true) {
    		return;
    	}
    	
    	Activity currentActivity = wRActivity.get();
		try {
			  Intent intent = new Intent("com.obtatec.gsp.pay.components.activities.TempActivity");
			  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  currentActivity.startActivity(intent);
		  } catch (Exception e) {
				GnLogUtil.e(TAG, "---pay---=" + e);
				try {
					GnLogUtil.e(TAG, "当前gsp版本:" + GnCommonUtil.getVersionName(currentActivity, "com.obtatec.gsp") + ",切换为旧版本的启动方式");
				    Intent intent=new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ComponentName cn = new ComponentName("com.obtatec.gsp", "com.obtatec.pay.components.activities.TempActivity");
					intent.setComponent(cn);
					currentActivity.startActivity(intent);
				} catch (Exception e1) {
					e1.printStackTrace();
					GnLogUtil.e(TAG, "---pay---=" + e1);
				}
	        }
    }
    
    /**
     * Unchecked exception that carries only a message.
     */
    public static class GNIconTooLargeException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public GNIconTooLargeException(String detailMessage) {
			super(detailMessage);
		}
	}

    /**
     * 注册CP支付等待广播接收器
     * @param context
     */
    private void registerReceiver(Activity context) {
		// Unregistering first stops repeated pay calls from registering the receiver twice; on the
		// first call nothing is registered, so the exception is logged and ignored.
		try {
			context.unregisterReceiver(mCPPayBroadcastReceiver);
		} catch (Exception e) {
			GnLogUtil.w(e.getMessage());
		}
		try {
			// For package com.example.app the filter matches the action
			// waiting_for_cp_payment_com.example.app.
			IntentFilter filter = new IntentFilter(getCPWaitingPayAction(context));
			context.registerReceiver(mCPPayBroadcastReceiver, filter);
			GnLogUtil.i(TAG, "CPWatingPayBroadcastReceiver注册成功:" + context.hashCode());
		} catch (Exception e) {
			GnLogUtil.w(e.getMessage());
		}
    	
    }
    
    public static String getCPWaitingPayAction(Activity activity) {
    	return WAITING_FOR_CP_PAYMENT_PREFIX + activity.getPackageName();
    }
    
    /**
     * CP支付等待广播接收器
     */
	private class CPWatingPayBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String channel = intent.getStringExtra("channel");
			String tradeData = intent.getStringExtra("trade_data");
			
			GnLogUtil.i(TAG, "channel:" + channel);
			GnLogUtil.i(TAG, "tradeData:" + tradeData);
			
			// 408：微信渠道，交由微信SDK支付
			if ("408".equals(channel)) {
				// JSONObject.quote escapes trade_data and wraps it as a JSON string, so trade data
				// a"b becomes "a\"b" inside the order passed to the CP payer.
				GNPayByCPPayer.getInstance().pay(wRActivity.get(), "{\"channel\":\"408\",\"trade_data\":"
						+ JSONObject.quote(tradeData) + "}", mPayCallback);
			} else {
				GnLogUtil.w(TAG, "忽略不支持的支付渠道:" + channel);
			}
		}
	}
}
