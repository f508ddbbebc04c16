/*
 * A web view screen whose URL and statistics depend on the "webviewType" extra. getLoadUrl is
 * built from that type: a fixed detail URL with the content id, the caller's url extra with a
 * countdown time and built parameters, or the default URL with an optional fid request and user
 * name appended. Any type that produces an empty string falls back to WebViewActivity's default
 * URL. After super.onCreate, a statistics event is reported for each of the three event-detail
 * types. getExtraParam marks the forum type as "ForumActivity".
 */
package com.obtatec.gamesdk.business;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gamesdk.business.core.WebViewActivity;
import com.obtatec.gamesdk.business.forum.FidRequest;
import com.obtatec.gamesdk.floatwindow.lotterydraw.LotteryDrawViewManager;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.UrlParamBuilder;

import java.util.HashMap;
import java.util.Map;

public class SdkWebViewHoldingActivity extends WebViewActivity {  
	/**
	 * Set both when the URL is built and in applyAccountArgs. Each type reads it from its own
	 * extra key: "contentId", "event_id" or "id".
	 */
	private String contentId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		applyAccountArgs();
	}
	
	@Override
	protected String getLoadUrl() {
		return initFromIntent(); 
	}  

	@Override
	protected String getExtraParam() {
		if("amigoplay.intent.action.FORUM".equals(getIntentAction())) {
			return "ForumActivity";
		} else {
			return null;
		}
	}

	private String getIntentAction() {
		// The type comes from the "webviewType" string extra, not from Intent.getAction().
		return getIntent().getStringExtra("webviewType");
	} 

	private String initFromIntent() {
		String url="";
		String action = getIntentAction();
		if("amigoplay.intent.action.GAMEHALL_EVENT_DETAIL".equals(action)) {
			contentId = getIntent().getStringExtra("contentId"); 
			// contentId is appended as is. A missing extra gives the text "null" as the id.
			url = "http://games.example/client/Activity/addetail?id=" + contentId;
		} else if("amigoplay.intent.action.EVENT.DETAIL".equals(action)){
			// event details open the default url
		} else if("amigoplay.intent.action.LOTTERY_DRAW_DETAIL".equals(action)) { 
			url = setTitleFromIntent();
		} else if("amigoplay.intent.action.FORUM".equals(action)) { 
			url = trackEntry();
		}
		
		// Event detail, the forum case with an empty default URL, and unknown types all reach this
		// fallback. The lottery case never does, because it always contains "&time=".
		if (url.equals("")) {
			url = super.getLoadUrl();
		}
		
		return url;
	} 

	private void applyAccountArgs() {
		String action = getIntentAction();
		if ("amigoplay.intent.action.GAMEHALL_EVENT_DETAIL".equals(action)) {
			contentId = getIntent().getStringExtra("contentId");
			StatReporter.getInstance().report("活动", "显示活动详情", "活动id", contentId);
		} else if ("amigoplay.intent.action.EVENT.DETAIL".equals(action)) {
			contentId = getIntent().getStringExtra("event_id");
			StatReporter.getInstance().report("活动", "显示活动详情", "活动id", contentId);
		} else if ("amigoplay.intent.action.LOTTERY_DRAW_DETAIL".equals(action)) {
			contentId = getIntent().getStringExtra("id");
			StatReporter.getInstance().report("活动", "显示活动详情", "活动id", contentId);
		} else if ("amigoplay.intent.action.FORUM".equals(action)) {
		}
	}

	private String trackEntry() {
		String url = super.getLoadUrl();
		Intent intent = getIntent();
		boolean needFid = intent.getBooleanExtra("needFid", false);
		if (needFid) {
			// The fid request is queued on the web agent only when the caller asks for it through
			// needFid.
			getWebAgent().addRequest(new FidRequest());
		}

		boolean needLogin = intent.getBooleanExtra("needLogin", false);
		if (needLogin) {
			// The user name is appended only when needLogin is true. Otherwise the default URL is
			// returned unchanged.
			url = AccountManager.appendUserName(url);
		}
		return url;
	}

	private String setTitleFromIntent() {
		// The url extra is required: StringBuilder throws NullPointerException when given a null
		// string.
		String url = getIntent().getStringExtra("url");
		
		// The map stays empty, so UrlParamBuilder.build receives no extra entries apart from the
		// url.
		Map<String, Object> map = new HashMap<>();
		// For example, with url "u?b=1" and a countdown of 10, this produces "u?b=1&time=13&"
		// followed by the built parameters.
		return new StringBuilder(url).append(setupRechargeButton())
				.append("&").append(UrlParamBuilder.build(map, url)).toString();
	}
	
	private String setupRechargeButton() { 
		// A positive countdown gets 3 added, and zero or negative values pass through unchanged;
		// for example, 10 becomes 13 and 0 stays 0.
		long time = LotteryDrawViewManager.getInstance(this).countdownSeconds > 0 ? LotteryDrawViewManager
				.getInstance(this).countdownSeconds + 3
				: LotteryDrawViewManager.getInstance(this).countdownSeconds;
		return "&time=" + time;
	}
}
