package com.obtatec.account.sdk.itf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evbeto.account.sdk.itf.SSUIAccount;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.ResultListener;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

/**
 * What the account core's screens ask of the account facade: the logged-in name, the main
 * account of the account app, and handing a fresh login to the account app.
 */
public class GioneeAccount {
    private static GioneeAccount sInstance;
    private final Context mContext;

    /**
     * The application context is kept, so the singleton never holds on to an activity;
     * initInstance runs once, with the first caller's context.
     */
    private GioneeAccount(Context context) {
        mContext = context.getApplicationContext();
        GNAccountSDKApplication.getInstance().initInstance(mContext);
    }

    /**
     * Synchronized, so threads racing on the first call share one instance; the context of later
     * calls is ignored.
     */
    public static synchronized GioneeAccount getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GioneeAccount(context);
        }
        return sInstance;
    }

    /**
     * The login name of the logged-in account (call it off the UI thread).
     */
    public String getUsername() {
        return GNAccountSDKApplication.getInstance().getUsername();
    }

    /**
     * Logs the account app in with the account just logged in here, when that app is installed.
     */
    public void callPhoneAutoLoginTask(Context context, String userId, String pk) {
        // When the account app is missing, nothing happens and the caller is not told.
        if (!GnSDKCommonUtils.isAmigoAccountInstalled(context)) {
            return;
        }
        try {
            Intent i = new Intent();
            i.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
            // Required to start an activity from a context that is not an activity, such as the
            // application context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("task_id", 2);
            bundle.putString("u", userId);
            bundle.putString("pk", pk);
            i.putExtras(bundle);
            context.startActivity(i);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Has the account app take the main account over for the app (SSUIAccount.syncMainAccount);
     * without it the listener fails at once.
     */
    public void syncMainAccount(Context context, String appId, ResultListener listener) {
        SSUIAccount.getInstance(context).syncMainAccount(context, appId, listener);
    }

    /**
     * Gets the app's token for the account logged in on this device and reports the
     * accountStatus JSON, on the main thread.
     */
    public void loginMainAccount(Context context, final String appId, final LoginResultListener listener) {
        // The listener always runs on the main thread, whichever thread calls this.
        final Handler handler = new Handler(mContext.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
                // Only a logged-in device asks for a token; the request blocks, hence the worker
                // thread.
                String token = app.isLogined() ? GnSDKCommonUtils.GetToken(new GetTokenHttpParVo(appId, null)) : null;
                final Object result;
                boolean success = false;
                try {
                    JSONObject tokenJson = new JSONObject(token);
                    // Success only when the reply carries "as"; otherwise the reply itself goes to
                    // onError.
                    success = tokenJson.has("as");
                    JSONObject status = new JSONObject();
                    status.put("status", "login");
                    status.put("user_id", app.getUser_id());
                    status.put("tel_no", app.getUsername());
                    status.put("token", tokenJson.opt("as"));
                    result = success ? status.toString() : tokenJson.toString();
                } catch (Exception e) {
                    // A reply that does not parse is reported as onError(null), without the reply.
                    LogUtil.e(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(null);
                        }
                    });
                    return;
                }
                // Copied into a final local, which the posted runnable can capture.
                final boolean ok = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onSucess(result);
                        } else {
                            listener.onError(result);
                        }
                    }
                });
            }
        }).start();
    }
}
