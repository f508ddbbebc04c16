/*
 * Handles the server reply for a registration step that gets SMS details, sends the registration
 * SMS and reports the outcome through subclass hooks. On success it parses the WWW-Authenticate
 * response header into resultMap, requires both s and sn, then calls
 * GnSDKCommonUtils.sendRegisterSms and blocks the handling thread on a CountDownLatch until one of
 * the send callbacks fires. Each callback and failure path sets resultString before calling the
 * abstract setResult, and the failure paths also call registeEnd to clear AccountService's
 * registering state. Subclasses supply the registration type, a follow-up step that runs once the
 * session is saved, and how resultString is published.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.RegisteType;
import com.obtatec.account.sdk.core.inferface.GnAccountListenrInterface;
import com.obtatec.account.sdk.core.manager.SessonManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class BaseGetSMSInfoGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private static final String TAG = "GetSMSInfoGnHttpTaskHandler";
    //发送短信不成功。
    private static final int SEND_SMS_FAIL = 9000;
    private static final int SEESION_OR_SN_IS_NULL = 9001;
    /**
     * Header fields parsed from WWW-Authenticate, keyed by name (s, sn and others); a "fail" entry
     * holds the failure code of the path taken.
     */
    protected Map<String, String> resultMap = new HashMap<String, String>();
    /**
     * Text handed to the subclass setResult: a plain localized message on most failures, a JSON
     * object on the SMS callbacks, and still null if the reply had no WWW-Authenticate header.
     */
    protected String resultString = null;

    public BaseGetSMSInfoGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        LogUtil.i(TAG, "handleResponseSuccess");
        // Without this header nothing is parsed or sent, and only the final setResult call runs.
        if (responseMap.containsKey("WWW-Authenticate")) {
            String value = responseMap.get("WWW-Authenticate");
            resultMap = parseHeaderValue(resultMap, value);
            // Both the session s and the SMS key sn are needed for sending; if either is missing,
            // the flow records fail "1", stores the network-error text, ends registration,
            // publishes and returns without sending.
            if (TextUtils.isEmpty(resultMap.get("s")) || TextUtils.isEmpty(resultMap.get("sn"))) {
                resultMap.put("fail", "1");
                resultString = GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
                registeEnd();
                setResult();
                return;
            }
            final String session = resultMap.get("s");
            if (TextUtils.isEmpty(session)) {
                resultString = "{\"fail\":\"" + GNAccountSDKApplication.getInstance()
                        .getContext().getString(ResourceUtil.getStringId("gn_account_network_error")) + "\"}";
                handleResponseIsEmpty();
                return;
            }
            mNeedMsg = false;
            // Blocks until the SMS send callback reports back
            CountDownLatch latch = new CountDownLatch(1);
            // The parsed map, the SIM id from the command's assist info and the subclass
            // registration type are passed to the SMS sender; exactly one callback must count the
            // latch down, or await blocks this thread.
            GnSDKCommonUtils.sendRegisterSms(resultMap, commondVo.getHttpTaskCommondAssistInfo().getRegisterSimId(), getRegisteType(), new GnAccountListenrInterface() {
                @Override
                public void onFail() {
                    // The register message with codes 5 and 9997 is sent only when the command has
                    // no source set.
                    if (TextUtils.isEmpty(commondVo.getHttpTaskCommondAssistInfo().getSource())) {
                        GnSDKCommonUtils.sendRegisterMessage(activityName,
                                5, 9997);
                    }
                    // Failure result is JSON with the localized text, for example
                    // {"fail":"<message>"}.
                    resultString = "{\"fail\":\"" + GNAccountSDKApplication
                            .getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_register_fail_no_send_sms")) + "\"}";
                    registeEnd();
                    setOver(true);
                    setResult();
                    latch.countDown();
                }

                @Override
                public void onComplete() {
                    // Order: save the session, delete the SMS by its sn, send progress code 10,
                    // run the subclass follow-up, then build the result, so getRegisterResult sees
                    // resultString not yet updated. With s = abc the result is {"session":"abc"}.
                    SessonManager.saveSesson(resultMap.get("s"));
                    GnSDKCommonUtils.deleteSMS(resultMap.get("sn"));
                    GnSDKCommonUtils.sendRegisterMessage(activityName, 10, -1);
                    getRegisterResult(session);
                    resultString = "{\"session\":\"" + session + "\"}";
                    setOver(true);
                    setResult();
                    latch.countDown();
                }
            });
            // Returns once either callback has counted down; an InterruptedException is caught and
            // execution goes on to the final setResult.
            try {
                latch.await();
                LogUtil.d("latch.await()");
            } catch (InterruptedException e) {
            }
        }
        // Also runs after the latch is released, so setResult is called again after the callback's
        // own call.
        setResult();
    }

    /**
     * Splits a header such as s="abc", sn="123" on commas, then each part on "=", trims it and
     * strips quotes, giving {s=abc, sn=123}. Each part must contain "=", or vs2[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private Map<String, String> parseHeaderValue(Map<String, String> resultMap, String value) {
        String[] vs1 = value.split(",");
        for (int i = 0; i < vs1.length; i++) {
            String[] vs2 = vs1[i].split("=");
            String name = vs2[0].trim();
            String val = vs2[1].trim().replace("\"", "");
            resultMap.put(name, val);
        }
        return resultMap;
    }

    @Override
    protected void doSomeThingWhenHasR(int R, Bundle mBundle, String content) {
        resultMap.put("fail", "8");
        mBundle.putInt("r", R);
        resultString = GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
        setResult();
        registeEnd();
    }

    @Override
    protected void handleContentTypeIsWrong() {
        resultMap.put("fail", "1");
        mBundle.putInt("r", 6);
        resultString = GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
        setResult();
        registeEnd();
    }


    @Override
    protected void handleResponseIsEmpty() {
        mBundle.putInt("r", 4);
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("fail", "4");
        resultString = GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
        setResult();
        Context mContext = GNAccountSDKApplication.getInstance().getContext();
        DataStatisticsUtils.record(mContext.getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE),
                "stat_register_fail_network_error");
        registeEnd();
    }

    /**
     * Acts only while an AccountService instance exists: it clears the registering flag and takes
     * the service out of the foreground.
     */
    private void registeEnd() {
        if (AccountService.getsInstance() != null) {
            AccountService.setRegisteringFalse();
            AccountService.getsInstance().stopForeground();
        }
    }

    @Override
    public int getFailCode() {
        return 0;
    }

    @Override
    public int getSuccessCode() {
        return 100;
    }

    @Override
    protected void onResponsenNotSuccess(int httpStatus) {
    }

    protected abstract RegisteType getRegisteType();

    /**
     * Called with the saved session after the SMS is sent successfully, before resultString is
     * set.
     */
    protected abstract void getRegisterResult(String session);

    /**
     * Called on every exit path; implementations decide how resultString is delivered.
     */
    protected abstract void setResult();
}
