/*
 * Runs one account HTTP task and turns its outcome into an Android Message for the screen named in
 * the command. excute() posts the request and passes the response map to responseAnalyze. It then
 * branches on that verdict: success sets the success code, a server "r" error fills mBundle with
 * an "info" text and extra keys, and empty or wrongly typed responses get fixed local codes.
 * Afterwards it pads the elapsed time up to the command's minimum stay, delivers msg with mBundle
 * attached and calls the end() hook. Subclasses supply the two codes and may override the handle
 * and hook methods; msg, mBundle and mResult are shared state that these steps fill in order.
 */
package com.obtatec.account.sdk.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.inferface.ITaskHandler;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.utils.HttpUtil;
import com.obtatec.account.sdk.core.utils.RequestUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.GnHttpTaskResultVo;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GnHttpTaskBaseHandler implements ITaskHandler {

	protected String activityName;
	protected String source;
	/**
	 * msg and mBundle belong to the instance and are reused by a clock-correction retry, so a
	 * retried request sends the same Message object.
	 */
	protected Message msg = new Message();
	protected Bundle mBundle = new Bundle();
	protected HttpTaskCommand commondVo;
	protected BaseHttpParVo httpParVo;
	protected Map<String, String> responseMap;
	protected int taskId;
	public static final int FAIL = 0;
	public static final int SUCESS = 1;
	public static final int VMT_NEED_VERIFY = 2001;
	public static final int GVC_ERROR = 2002;
	/**
	 * Counts clock-correction retries for codes 1050 and 1051; it is static, so every handler
	 * instance shares one count.
	 */
	private static int retryCount = 0;
	protected boolean mNeedShowNotifycation = false;
	/**
	 * Set after a nested retry has already delivered its own message, so the outer excute()
	 * returns early without sleeping or sending again.
	 */
	protected boolean isOver = false;
	protected Object mResult;
	protected String mResponseContent;
	protected JSONObject mResponseJSONObject;
	/**
	 * When false, excute() skips sendMsg() but still calls end().
	 */
	protected boolean mNeedMsg = true;

	public GnHttpTaskBaseHandler(HttpTaskCommand commondVo) {
		this.activityName = commondVo.getHttpTaskCommondAssistInfo().getActivityName();
		this.taskId = commondVo.getHttpTaskCommondAssistInfo().getCommondID();
		this.source = commondVo.getHttpTaskCommondAssistInfo().getSource();
		this.commondVo = commondVo;
		this.httpParVo = commondVo.getHttpParVo();
	}

	@Override
	public Object excute() {
		// Failure is the default; only handleResponseSuccess() replaces it, so any exception below
		// still yields a fail message.
		msg.what = getFailCode();
		try {
			responseMap = excuteHttpRequest();
			responseAnalyze.setResponse(responseMap);
			mResponseContent = responseMap.get("content");
			if (!TextUtils.isEmpty(mResponseContent)) {
				try {
					// On a parse failure mResponseJSONObject keeps its earlier value, which is
					// null on a first run, and "guide" notifications receive it as is.
					mResponseJSONObject = new JSONObject(mResponseContent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			handleResponse();
			if (isOver()) {
				return getResult();
			}
		} catch (Throwable t) {
			// Any throwable from the request or its handling is only logged; control still goes on
			// to the stay delay and the message.
			LogUtil.e(t);
		}

		try {
			// Blocks the calling thread for whatever part of the minimum stay is still missing.
			Thread.sleep(getStayTime());
		} catch (InterruptedException e) {
			LogUtil.e(e);
		}
		if (mNeedMsg) {
			sendMsg();
		}
		end();
		return getResult();
	}

	/**
	 * Returns how long to wait so that the time since httpParVo's start reaches its minimum stay.
	 * With start 1000, now 1300 and minimum 500, the interval is 300 and the wait is 200; at now
	 * 1600 it is 0. A clock behind the start time, or a minimum of zero or less, also gives 0.
	 */
	private long getStayTime() {
		long startTime = httpParVo.getStartTime();
		long minStayTime = httpParVo.getMinStayTime();
		long endTime = System.currentTimeMillis();

		if (endTime <= startTime) {
			return 0;
		}

		long timeInterval = endTime - startTime;
		if (timeInterval >= minStayTime) {
			return 0;
		}
		long timeLacking = minStayTime - timeInterval;
		if (0 < timeLacking && timeLacking < minStayTime) {
			return timeLacking;
		}
		return 0;
	}

	/**
	 * Hook that runs after the message step; it does nothing by default.
	 */
	protected void end() {
	};

	protected Object getResult() {
		return mResult;
	}

	protected void setResult(Object result) {
		mResult = result;
	}

	public abstract int getFailCode();

	public abstract int getSuccessCode();

	/**
	 * Hook called after each non-success outcome with the server code, or with 9998 for empty,
	 * wrongly typed or unrecognised responses.
	 */
	protected void onResponsenNotSuccess(int status) {
	}

	private void sendMsg() {
		// The bundle is attached only at send time, so everything the handlers put into it before
		// this point travels with the message.
		msg.setData(mBundle);
		Handler handler = HandlerManager.getHandler(activityName);
		if (null != handler) {
			handler.sendMessage(msg);
		} else {
			// With no handler registered for activityName, the message is stored as that screen's
			// last message instead of being sent.
			HandlerManager.setLastMessage(activityName, msg);
		}
		// source must be non-null, because this runs outside excute()'s try block. For "guide"
		// tasks a notification is also built from the bundle's "r" code, which is 0 when no code
		// was stored.
		if (source.equals("guide")) {
			NotificationMgr.showNotifycationByGnHttpTaskResultVo(new GnHttpTaskResultVo(taskId, mBundle.getInt("r"), source, mResponseJSONObject));
		}
	}

	/**
	 * An anonymous subclass with no overrides; excute() hands it each response map before
	 * analyze() is called.
	 */
	protected GNResponseAnalyze responseAnalyze = new GNResponseAnalyze() {};

	private void handleResponse() throws Throwable {
		switch (responseAnalyze.analyze()) {
		case ResponseHasR: {
			// This re-parses the raw content instead of using mResponseJSONObject, so a non-JSON
			// body throws here and ends in excute()'s catch with the fail code.
			int status = HttpUtil.getErrorCode(new JSONObject(responseMap.get("content")));
			handleResponseHasR(status);
			onResponsenNotSuccess(status);
			break;
		}
		case ResponseSuccess: {
			handleResponseSuccess();
			break;
		}
		case responseIsEmpty: {
			handleResponseIsEmpty();
			onResponsenNotSuccess(9998);
			break;
		}
		case responseContentTypeIsWrong: {
			handleContentTypeIsWrong();
			onResponsenNotSuccess(9998);
			break;
		}
		default:
			onResponsenNotSuccess(9998);
			// analyze() is called a second time only to log the unrecognised kind.
			LogUtil.e(responseAnalyze.analyze());
			break;
		}
	}

	public boolean ismNeedShowNotifycation() {
		return mNeedShowNotifycation;
	}

	public void setmNeedShowNotifycation(boolean mNeedShowNotifycation) {
		this.mNeedShowNotifycation = mNeedShowNotifycation;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Message getMsg() {
		return msg;
	}

	public void setMsg(Message msg) {
		this.msg = msg;
	}

	public Bundle getB() {
		return mBundle;
	}

	public void setB(Bundle b) {
		this.mBundle = b;
	}

	public GNResponseAnalyze getResponseAnalyze() {
		return responseAnalyze;
	}

	public void setResponseAnalyze(GNResponseAnalyze responseAnalyze) {
		this.responseAnalyze = responseAnalyze;
	}

	/**
	 * @describe 发送请求
	 * @return 响应信息
	 * @throws Exception
	 * @throws Throwable
	 */
	protected Map<String, String> excuteHttpRequest() throws Exception, Throwable {
		// Default transport, which posts httpParVo through RequestUtil; subclasses may override it
		// to send a different request.
		return RequestUtil.postRequest(httpParVo);
	}

	/**
	 * @describe 请求成功后的处理
	 * @throws Throwable
	 * @throws Exception
	 */
	public void handleResponseSuccess() throws Throwable, Exception {
		// This is the only place msg.what becomes the success code; an override that skips this
		// call leaves the fail code in place.
		msg.what = getSuccessCode();
	}

	/**
	 * For 1050 or 1051 it corrects the clock from the response and reruns the whole task, at most
	 * twice in a row. Trace: retryCount 0 and 1 each retry, while at 2 the count resets to 0 and
	 * the code is handled as an ordinary error.
	 */
	protected void handleResponseHasR(int errorCode) throws Exception, Throwable {
		if (timeIsWrong(errorCode)) {
			ResponseUtil.ajustTime(getResponseMap());
			if (retryCount < 2) {
				retryCount++;
				// The nested excute() sends its own message and calls end(), so setOver(true)
				// stops the outer call from doing both again.
				excute();
				setOver(true);
				return;
			} else {
				retryCount = 0;
			}
		}
		// Every other code, and the third clock error in a row, gets its bundle entries here.
		doSomeThingWhenHasR(errorCode, mBundle, mResponseContent);
	}

	protected void handleERROR_1011() {
		mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext()
				.getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd")));
	}

	protected void handleERROR_1020() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1020")));
	}

	protected void handleERROR_1031() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1031")));
	}

	/**
	 * The bundle keeps "vmt" = "1" and the result GVC_ERROR unless the response itself carries
	 * "vmt", which overwrites both in doSomeThingWhenHasR.
	 */
	protected void handleERROR_1101() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_auth_code")));
		mBundle.putString("vmt", "1");
		setResult(GVC_ERROR);
	}

	protected void handleEERROR_1104() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1104")));
	}

	protected void handleERROR_1110() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_auth_code")));
	}

	protected void handleERROR_1222() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1222")));
	}

	protected void handleERROR_1221() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1221")));
	}

	protected void handleERROR_1223() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1223")));
	}

	protected void handleERROR_1102() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1102")));
	}

	protected void handleERROR_1042() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1042")));
	}

	protected void handleERROR_1111() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1111")));
	}

	protected void handleERROR_1012() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1012")));
	}

	protected void handleERROR_1114() {
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1114")));
	}

	/**
	 * "notificationMessage" tags the bundle with a kind number that only some outcomes set: 3
	 * here, 2 for 1103, and 4 for empty or wrongly typed responses.
	 */
	protected void handleERROR_1100() {
		mBundle.putInt("notificationMessage", 3);
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1100")));
	}

	private void handleERROR_1103() {
		mBundle.putInt("notificationMessage", 2);
		mBundle.putString("info",
				GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1103")));
	}

	/**
	 * Puts an "info" text into the bundle for errorCode: each listed code gets its own string
	 * resource, and any other code gets the generic status text with the code appended as digits.
	 * Then it stores "r" and adds verification data when the response has "vmt". The listed
	 * handlers write to mBundle while the default branch writes to b, which is the same bundle
	 * when the call comes from handleResponseHasR.
	 */
	protected void doSomeThingWhenHasR(int errorCode, Bundle b, String responseContent) {

		/**
		 * 针对不同错误做相应的处理
		 */
		try {
			switch (errorCode) {
			case 1114:
				handleERROR_1114();
				break;
			case 1103:
				handleERROR_1103();
				break;
			case 1100:
				handleERROR_1100();
				break;
			case 1042:
				handleERROR_1042();
				break;
			case 1102:
				handleERROR_1102();
				break;
			case 1012:
				handleERROR_1012();
				break;
			case 1020:
				handleERROR_1020();
				break;
			case 1031:
				handleERROR_1031();
				break;
			case 1104:
				handleEERROR_1104();
				break;
			case 1101:
				handleERROR_1101();
				break;
			case 1110:
				handleERROR_1110();
				break;
			case 1011:
				handleERROR_1011();
				break;
			case 1221:
				handleERROR_1221();
				break;
			case 1222:
				handleERROR_1222();
				break;
			case 1223:
				handleERROR_1223();
				break;
			case 1111:
				handleERROR_1111();
				break;
			default:
				b.putString("info", GNAccountSDKApplication.getInstance().getContext()
						.getString(ResourceUtil.getStringId("gn_account_status_error")) + errorCode);
				break;
			}
			b.putInt("r", errorCode);
			JSONObject responseJsonObject = new JSONObject(responseContent);
			if (responseJsonObject.has("vmt")) {
				String vmt = responseJsonObject.getString("vmt");
				// "vty" must be an array with at least one element; only the first element is
				// kept, and a missing or empty array lands in the catch.
				JSONArray vtyarray = responseJsonObject.getJSONArray("vty");
				String vty = vtyarray.getString(0);
				b.putString("vmt", vmt);
				b.putString("vty", vty);
				// This replaces any earlier result, including GVC_ERROR set by handleERROR_1101.
				setResult(VMT_NEED_VERIFY);
			}

		} catch (Exception e) {
			// A JSON failure after "r" was stored keeps "r" but overwrites "info" with the
			// unknown-error text.
			b.putString("info", GNAccountSDKApplication.getInstance().getContext()
					.getString(ResourceUtil.getStringId("gn_account_error_unknow")));
			e.printStackTrace();
		}
	}

	protected void handleResponseIsEmpty() {
		// Local code 10001 marks an empty response; wrongly typed content uses 10002 below.
		mBundle.putInt("r", 10001);
		mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext()
				.getString(ResourceUtil.getStringId("gn_account_network_error")));
		mBundle.putInt("notificationMessage", 4);
	}

	protected void handleContentTypeIsWrong() {
		mBundle.putInt("r", 10002);
		mBundle.putString(
				"info",
				GNAccountSDKApplication.getInstance().getContext()
						.getString(ResourceUtil.getStringId("gn_account_response_exception")));
		mBundle.putInt("notificationMessage", 4);
	}

	public Map<String, String> getResponseMap() {
		return responseMap;
	}

	public void setResponseMap(Map<String, String> responseMap) {
		this.responseMap = responseMap;
	}

	public boolean isOver() {
		return isOver;
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	// 1050/1051: 客户端时间有误，需要校正时间后重试
	private boolean timeIsWrong(int errorCode) {
		if (errorCode == 1050 || errorCode == 1051) {
			return true;
		} else {
			return false;
		}
	}

}
