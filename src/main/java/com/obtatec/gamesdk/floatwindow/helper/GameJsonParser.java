/*
 * Parses server response bodies for real-name tips, the welfare guide, real-name submission,
 * ticket lists and anti-addiction tips, and hands the results to the SDK managers that act on
 * them. Each public parser first passes the body through isValidResponse, then reads its fields
 * with org.json. It forwards what it finds to RealNameManager, TicketManager, AddtictionTipManager
 * or UiInitializer and reports statistics along the way. Parse errors end a parser early, either
 * logged or silently. Only parseRealnameCommit turns an error into a failure that is shown to the
 * user.
 */
package com.obtatec.gamesdk.floatwindow.helper;

import android.text.TextUtils;

import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.core.ui.UiInitializer;
import com.obtatec.gamesdk.floatwindow.antictiontip.AddtictionTipManager;
import com.obtatec.gamesdk.floatwindow.login.LoginFlow;
import com.obtatec.gamesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gamesdk.floatwindow.ticket.TicketManager;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameJsonParser {
    /**
     * Filled once by the static initializer with three entries, each lowercased with Locale.US:
     * "activity", "gift" and "strategy".
     */
    private static ArrayList<String> guideTypes;

    static {
        initGuideTypes();
    }

    public static void parseRealnameTips(String body) {
        // The check only looks for a marker substring, so a body that passes can still fail JSON
        // parsing below.
        if (!isValidResponse(body)) {
            return;
        }
        try {
            JSONObject result = new JSONObject(body);
            JSONObject data = result.getJSONObject("data");
            // optInt yields 0 when the key is absent, so a missing flag takes the same path as an
            // explicit "do not show".
            int shown = data.optInt("showRealname");
            if (1 != shown) {
                // If tips are not shown for any value other than 1, control moves straight on to
                // the welfare guide check.
                LoginFlow.checkWelfareGuide();
                return;
            }
            // isForce defaults to false, and isThirdPart is true only when the field is exactly 1;
            // a missing field or a value of 2 both give false.
            boolean isForce = data.optBoolean("isForce", false);
            boolean isThirdPart = (1 == data.optInt("isThirdPart", 0));
            // The whole data object is passed on as re-serialized JSON text, so the dialog can
            // read fields this method does not.
            RealNameManager.getInstance().showTipsDialog(isForce, isThirdPart, data.toString());
            StatReporter.getInstance().report("realnameTips", "访问实名认证页面");
            GameSdkLog.logInfo("nb","jsonParser Tips show  = " + shown);
        } catch (JSONException e) {
            GameSdkLog.logWarnThrowable("JSONParser", GameSdkLog.getCallerTrace(), e);
        }
    }

    public static void parseWelfareGuide(String body) {
        if (!isValidResponse(body)) {
            return;
        }        
        // After the try block, items is non-null, because getJSONArray throws rather than
        // returning null when "list" is missing or is not an array.
        JSONArray items = null;
        try {
            JSONObject data = new JSONObject(body).getJSONObject("data");  
            items = data.getJSONArray("items");
        } catch (JSONException e) {
            GameSdkLog.logInfo("nb"," WelfareGuide JSONException");
            return ;
        }        	
        // An empty items array stops here, so nothing is cached and no welfare-shown report is
        // sent.
        if (items.length() == 0) {	
           return;	
        }
        // Cached value format: epoch milliseconds, then "@", then the raw body, for example
        // "123@{...}". A reader must split at the first "@" to get the timestamp back.
        String timestampAndValue = System.currentTimeMillis() + "@" + body;
        
        UiInitializer.save("http://gamecenter.example/Api/Sdk_Wealguide/index", timestampAndValue); 
        ActionReporter.reportWelfareShown();
    }

    public static void parseRealnameCommit(String body) {
        if (!isValidResponse(body)) {
            // A body that fails the marker check is reported as a failed submission, but the
            // commit dialog is not updated.
            StatReporter.getInstance().sendStatistics("realnameCommit", "点击提交实名认证信息", "状态", "失败");
            return ;
        }
        try {
            JSONObject result = new JSONObject(body);
            String msg = result.optString("msg");
            // Both fields use opt defaults: a missing "success" counts as false, and a missing
            // "msg" becomes "", so failure can show an empty message.
            boolean success = result.optBoolean("success");
            if (success) {
                onRealnameCommitSuccess();
            } else {
                onRealnameCommitFailure(msg);
            }
        } catch (final JSONException e) {
            // On malformed JSON, a localized request-error string is shown in place of a server
            // message.
            onRealnameCommitFailure(GameUtils.getStringRes(ResourceIds.StringRes.codeRequestError));
            GameSdkLog.logWarnThrowable("JSONParser", GameSdkLog.getCallerTrace(), e);
        }
    }
    
    private static void onRealnameCommitSuccess() {
            RealNameManager mng = RealNameManager.getInstance();
            // The commit dialog is dismissed before the countdown dialog opens, so the two are not
            // shown at the same time.
            mng.dismissCommit();
            mng.showCountdownDialog();
            StatReporter.getInstance().sendStatistics("realnameCommit", "点击提交实名认证信息", "状态", "成功");
    }

    private static void onRealnameCommitFailure(String msg) {
        RealNameManager mng = RealNameManager.getInstance();
        // The failure text goes in through setCommitName, and refreshBottomView then redraws so it
        // appears.
        mng.setCommitName(msg);
        mng.refreshBottomView();
        StatReporter.getInstance().sendStatistics("realnameCommit", "点击提交实名认证信息", "状态", "失败");
    }

    public static void parseTicketList(String body) {
        if (!isValidResponse(body)) {
            return;
        }
        JSONArray ticketJa;
        try {
            JSONObject data = new JSONObject(body).getJSONObject("data");
            ticketJa = data.getJSONArray("list");
        } catch (JSONException e) {
            // A missing "data" or "list" returns silently and leaves TicketManager's previous
            // ticket numbers in place.
            return;
        }
        List<String> ticketNums = new ArrayList<String>();
        ticketNums.addAll(parseTickets(ticketJa));
        final TicketManager ticketManager = TicketManager.getInstance();
        // Ticket numbers are stored before the window task is posted, so addTicketWindow sees the
        // new list when it runs.
        ticketManager.setTicketNums(ticketNums);
        // Adding the window is deferred through FloatingWindowService.post rather than done inline
        // in this parser.
        FloatingWindowService.post(new Runnable() {
            @Override
            public void run() {
                ticketManager.addTicketWindow();
            }
        });
    }
       
    public static void parseAntiAddictionTip(String body){
    	if (!isValidResponse(body)) {
            return;
        }        
    	try {
    		JSONObject data = new JSONObject(body).getJSONObject("data");  
            String config = data.toString();                      
            // The "data" object is passed as JSON text. A missing "data" throws, and the tip
            // config is then not updated.
            AddtictionTipManager.getInstance().parseConfig(config);
		} catch (JSONException e) {
			//如果数据格式有问题，则不再向下执行
			return;
		}                  	
    }

    /**
     * Keeps the array order and drops entries that are not objects or have an empty ticket. For
     * example, [{"ticket":"A"},{},"x"] gives ["A"].
     */
    private static List<String> parseTickets(JSONArray ja) {
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < ja.length(); i++) {
            String ticketNum = readTicket(ja, i);
            if (!TextUtils.isEmpty(ticketNum)) {
                ret.add(ticketNum);
            }
        }
        return ret;
    }

    private static String readTicket(JSONArray ja, int index) {
        try {
            JSONObject obj = ja.getJSONObject(index);
            // optString returns "" when "ticket" is absent, and parseTickets then filters that
            // out.
            return obj.optString("ticket");
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * Case-sensitive substring test on the raw text; it returns false for null.
     */
    public static boolean isValidResponse(String body) {
        return body != null && (body.contains("GameSDK")
                || body.contains("GioneeGameHall"));
    }

    private static void initGuideTypes() {
        guideTypes = new ArrayList<String>();
        guideTypes.add(toLowerCase("Activity"));
        guideTypes.add(toLowerCase("Gift"));
        guideTypes.add(toLowerCase("Strategy"));
    }

    private static String toLowerCase(String msg) {
        // Locale.US keeps lowercasing independent of the device locale; under a Turkish locale,
        // for example, "I" would not become "i".
        return msg.toLowerCase(Locale.US);
    }
}
