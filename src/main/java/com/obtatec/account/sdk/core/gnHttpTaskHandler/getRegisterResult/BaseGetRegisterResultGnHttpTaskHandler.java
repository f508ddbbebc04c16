/*
 * Base for handlers that fetch the outcome of a registration and keep polling while the server
 * answers r=1103. excute first marks AccountService as registering, in the foreground when the
 * source is "guide". It then either asks the subclass to request SMS info, when there is no
 * session and registration is needed, or runs the base request. end clears the flag and stops the
 * foreground service. Success saves the account for host requests and returns "pt" and "tn" as a
 * map. Subclasses supply the password, the SMS request and the re-register policy.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult;

import android.os.Bundle;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.SessonManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取注册结果的基类，短信尚未送达（返回1103）时轮询查询
 */
public abstract class BaseGetRegisterResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    /**
     * Minimum spacing, in milliseconds, between the starts of two polling requests.
     */
    private static final int SEVEN_SECOND = 7000;

    private static final int FIVE_SECOND = 5000;

    /** 注册轮询总时长70s */
    private static final int ROLL_POLING_TIME = 70000;

    private static final String TAG = "BaseGetRegisterResultGnHttpTaskHandler";

    public BaseGetRegisterResultGnHttpTaskHandler(HttpTaskCommand httpTaskCommond) {
        super(httpTaskCommond);
    }

    /**
     * The flag is set only once. If a registration is already marked, the foreground state is not
     * touched. source must be non-null, or equals throws.
     */
    private void prepare() {
        AccountService appService = AccountService.getsInstance();
        if (appService != null) {
            if (!AccountService.isRegistering()) {
                AccountService.setRegisteringTrue();
                String source = commondVo.getHttpTaskCommondAssistInfo().getSource();
                if (source.equals("guide")) {
                    appService.setRegistingForeground();
                }
            }
        }
    }


    @Override
    protected void end() {
        // Runs only when a service instance exists. It clears the flag and leaves the foreground
        // state whatever the outcome.
        super.end();
        AccountService appService = AccountService.getsInstance();
        if (appService != null) {
            AccountService.setRegisteringFalse();
            appService.stopForeground();
        }
    }

    @Override
    public int getSuccessCode() {
        return 100;
    }

    @Override
    public int getFailCode() {
        return 0;
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        super.handleResponseSuccess();
        BaseHttpParVo httpP = (BaseHttpParVo) commondVo.getHttpParVo();
        Map<String, String> resultMap = new HashMap<String, String>();
        // Comes from the subclass and may be null if the reply lacks the value.
        String password = getPtWhenSuccess();
        // Only host requests persist the account, record the account type, save the response and
        // notify other apps. Non-host requests just return values.
        if (httpP.isHost()) {
            GnSDKCommonUtils.initStatus();
            // Application先记一下
            GNAccountSDKApplication.getInstance().setPassword(password);
            GnSDKCommonUtils.saveAccount(httpP.isHost(), mResponseJSONObject.getString("u"),
                    GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject), password);
            mBundle.putString("password", password);
            mBundle.putString("tn", GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject));
            GNAccountSDKApplication.getSp().edit().putString("accountType", "gionee").commit();

            ResponseUtil.saveResponseInfo(httpP.isHost(), commondVo.getHttpParVo().getU(),
                    mResponseContent, ResponseSourceTpye.GIONEE);
            GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);

            // 通知其他应用
            ResponseUtil.ajustTime(responseMap);
            ResponseUtil.contentResolverNotifyChange();
            mBundle.putInt("notificationMessage", 0);
            GnSDKCommonUtils.setUserLevel(30);
        }
        mBundle.putString("password", password);
        mBundle.putString("tn", GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject));
        mBundle.putInt("notificationMessage", 0);
        resultMap.put("pt", password);
        resultMap.put("tn", GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject));
        // The result map always has "pt" and "tn" keys, whether or not the request is a host
        // request.
        setResult(resultMap);
    }

    @Override
    public Object excute() {
        prepare();
        // With no session and a registration needed, an SMS-info request starts instead. This
        // handler then sends nothing and returns null.
        if (sessionIsNullAndNeedRegister()) {
            int registerSimId = commondVo.getHttpTaskCommondAssistInfo().getRegisterSimId();

            getSMSInfo(GnSDKCommonUtils.getgetCarrier(registerSimId), registerSimId);
            return null;
        }
        return super.excute();
    }

    protected abstract void getSMSInfo(String operartor, int registerSimId);


    abstract boolean sessionIsNullAndNeedRegister();

    @Override
    protected Map<String, String> excuteHttpRequest() throws Exception, Throwable {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long t0 = System.currentTimeMillis();

        // Example: a 2000 ms request answered 1103, with 10 s elapsed in total, sleeps 5000 ms and
        // tries again. A request that took 8000 ms retries at once. Once more than 70000 ms have
        // passed since t0, the last response is returned even if it is still 1103 or null.
        while (true) {
            long t1 = System.currentTimeMillis();
            Map<String, String> responseMap = super.excuteHttpRequest();
            long t2 = System.currentTimeMillis();

            LogUtil.i(TAG, "t0=" + t0 + ",t1=" + t1 + ",t2=" + t2);
            if (isSmsNoSuccessed(responseMap)) {
                // The bound is inclusive, so a reply at exactly 70000 ms still triggers another
                // poll.
                if (ROLL_POLING_TIME >= t2 - t0) {
                    if (SEVEN_SECOND < t2 - t1) {
                        continue;
                    }
                    try {
                        Thread.sleep(SEVEN_SECOND - (t2 - t1));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
            }
            return responseMap;
        }
    }

    /**
     * Returns true for a null response, after clearing the session, and for r equal to "1103". Any
     * other r, a missing r or a parse error clears the session and gives false. A map without
     * "content" gives false and keeps the session.
     */
    private boolean isSmsNoSuccessed(Map<String, String> responseMap) {
        if (null == responseMap) {
            
            SessonManager.clearSesson();
            return true;
        } else if (responseMap.containsKey("content")) {
            String responseString = responseMap.get("content");
            try {
                JSONObject responseJson = new JSONObject(responseString);
                if (responseJson.has("r")) {
                    String r = responseJson.getString("r");
                    if (r.equals("1103")) {
                        return true;
                    } else {
                        SessonManager.clearSesson();
                        return false;
                    }
                } else {
                    SessonManager.clearSesson();
                    return false;
                }
            } catch (Exception e) {
                SessonManager.clearSesson();
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void doSomeThingWhenHasR(int r, Bundle extras, String bundleResponseContent) {
        // When the subclass allows automatic re-registration, r=1011 starts a fresh SMS-info
        // request and marks the task over, so the base error handling is skipped.
        if (isNeedAutoRegisterAgainIfFail()) {
            if (r == 1011) {
                int registerSimId = commondVo.getHttpTaskCommondAssistInfo().getRegisterSimId();
                getSMSInfo(GnSDKCommonUtils.getgetCarrier(registerSimId), registerSimId);
                setOver(true);
                return;
            }
        }
        super.doSomeThingWhenHasR(r, extras, bundleResponseContent);
    }

    protected abstract boolean isNeedAutoRegisterAgainIfFail();

    /**
     * Saves the old user name from the server. It then exposes "u", which is null when absent, and
     * "pk", which is encoded when present and "" when absent, in the bundle.
     */
    @Override
    protected void handleERROR_1100() {
        super.handleERROR_1100();
        try {
            GnSDKCommonUtils.saveOldUserName2SpFromServer(mResponseJSONObject);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        String u = null;
        String pk = null;
        try {
            u = mResponseJSONObject.has("u") ? mResponseJSONObject.getString("u") : null;
            pk = mResponseJSONObject.has("pk") ? mResponseJSONObject.getString("pk") : null;
            LogUtil.i("handleERROR_1100 hasU=" + (u != null) + ",hasPk=" + (pk != null));
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        mBundle.putString("u", u);
        mBundle.putString("pk", pk == null ? "" : PassKeyUtil.encodePasskey(pk));
    }

    protected abstract String getPtWhenSuccess();
}
