/*
 * Runs the steps that follow a game account login and the network requests tied to them.
 * startLogin and relogin perform the same steps: marking messages read, sending login info, a
 * real-name check, a delayed ticket request and an unread refresh. They differ only in whether the
 * game hall login may be skipped. The real-name check leads to the welfare guide request when its
 * own fetch times out. Each request builds signed parameters inside a TimeoutFetcher and hands the
 * response to a GameJsonParser method, while a shared daemon Timer delays ticket requests until
 * cancelTimer tears it down.
 */
package com.obtatec.gamesdk.floatwindow.login;

import android.content.Context;

import com.obtatec.gamesdk.floatwindow.helper.GameJsonParser;
import com.obtatec.gamesdk.floatwindow.helper.TimeoutFetcher;
import com.obtatec.gamesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gamesdk.floatwindow.unread.UnreadManager;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gameservice.user.account.AccountManager;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.net.RequestParams;
import com.obtatec.gameservice.realname.RealNameVerifier;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.DeviceInfoUtils;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoginFlow {
    /**
     * Shared by every scheduleTicketRequest call, created on demand and set back to null by
     * cancelTimer; both methods are static synchronized, so access to it is serialized on the
     * class.
     */
    private static Timer timer = null; 
    
    public static void startLogin(Context context) {
        // Not forced: a session already logged into the game hall skips the hall login.
        runLoginSteps(context);
        finishLogin(false);
    }
    
    public static void relogin(Context context) {
        runLoginSteps(context);
        // Forced: the game hall login runs even if one was already done.
        finishLogin(true);
    }
    
    private static void finishLogin(boolean forceLogin) {
        if (canSkipLogin(forceLogin)) {
            GameSdkLog.logDebug("NetworkUtil", "Account not changed, jump login gameHall procedure");
            // Already logged in: only the forum token is refreshed and event 1 is dispatched.
            AccountManager.fetchForumToken();
            EventCenter.dispatch(1);
        } else {
            StatReporter.getInstance().recordEvent("登录", "登录游戏大厅");
            // The hall-login flag is cleared before event 34 is dispatched.
            FloatingWindowService.setLoginGameHall(false);
            EventCenter.dispatch(34);
        }
    }

    // Skip the game hall login when it is not forced and already done
    private static boolean canSkipLogin(boolean forceLogin) {
        return !forceLogin && FloatingWindowService.isLogonGameHall();
    }
    
    private static void runLoginSteps(Context context) {
        // uploadLoginInfo and the ticket request complete later on other threads, so finishLogin
        // does not wait for them.
        UnreadManager.markMessageRead();
        uploadLoginInfo();
        checkRealname(context);
        scheduleTicketRequest("login");
        UnreadManager.refreshUnread();
    }

    private static void checkRealname(Context context) {
        // Every result, whatever its statusCode, leads to the same server check; the cancel and
        // account callbacks do nothing.
        RealNameVerifier.verify(context, new RealNameVerifier.Callback() {
            
            @Override
            public void onResult(int statusCode) {
                new TimeoutFetcher() {
                    
                    @Override
                    public String requestData() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("gamePackage", GameUtils.getPackageName2());
                        return RequestParams.signUrl("http://game-api.example/Api/User/realnameCheck", params);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        GameJsonParser.parseRealnameTips(jsonData);
                    }

                    @Override
                    public void onTimeout() {
                        // Only the timeout path continues to the welfare guide; a successful
                        // response is handled by parseRealnameTips alone.
                        checkWelfareGuide();
                    }
                    
                }.fetchWithTimeout(3000, 1000L);
            }
            
            @Override
            public void onCancel() {
            }
            
            @Override
            public void onAccount(String userName) {
            }
        });
    }

    public static void checkWelfareGuide() {
        // Real-name prompting is switched off before the welfare guide is considered.
        RealNameManager.getInstance().setRealNameEnabled(false);
        boolean neverTipedShowToday = isWelfareDue();
        if (neverTipedShowToday) {
            requestWelfareGuide();
        }
    }

    // True once more than a day has passed since the welfare guide was dismissed
    private static boolean isWelfareDue() {
        // This is 86,400,000 ms. Example: a dismissal stored two hours ago gives 7,200,000, so it
        // is not due; with no stored value the default 0 makes the gap the whole current epoch
        // time, so it is due. A gap of exactly one day is not yet due because the comparison is
        // strict.
        long duration = 1000 * 60 * 60 * 24L;
        return duration < timeSinceWelfareShown();
    }

    private static long timeSinceWelfareShown() {
        // Reads the dismissal time stored under not_show_welfare_one_day, defaulting to 0 when
        // absent.
        return System.currentTimeMillis() - PreferenceUtils.getLong("not_show_welfare_one_day", 0L);
    }

    public static void requestWelfareGuide() {
        new TimeoutFetcher() {

            @Override
            public String requestData() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("gameId", AppConfig.getGameId());
                return RequestParams.signUrl("http://game-api.example/Api/Sdk_Wealguide/index", params);
            }

            @Override
            public void onSuccess(String jsonData) {
                GameJsonParser.parseWelfareGuide(jsonData);
            }

            @Override
            public void onTimeout() {
                GameSdkLog.logInfo("test", "Check WelfareGuide timeout");
            }
        }.fetch(5000);
    }
    
    /**
     * Both values are final so the anonymous fetcher can read them inside requestData.
     */
    public static void commitRealname(final String realname, final String realnameId) {
        new TimeoutFetcher() {
            
            @Override
            public String requestData() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("realname", realname);
                params.put("realname_id", realnameId);
                return RequestParams.signUrl("https://game-api.example/Api/User/realname?jarType=online", params);
            }

            @Override
            public void onSuccess(String jsonData) {
                GameJsonParser.parseRealnameCommit(jsonData);
            }
            
            @Override
            public void onTimeout() {
                // On timeout the real-name bottom view is refreshed, a failed-commit stat is
                // recorded and a timeout toast is shown.
                RealNameManager.getInstance().refreshBottomView();
                StatReporter.getInstance().recordEventWithState("realnameCommit", "点击提交实名认证信息", "状态", "失败");
                ToastUtils.showResToast(ResIds.StringRes.realnameCommitTimeout);
            }
        }.fetch(3000);
    }

    private static void uploadLoginInfo() {
        // Runs on a new thread, so runLoginSteps returns before the account and device values are
        // gathered and signed.
        new Thread() {
            @Override
            public void run() {
                String apiKey = GnCommonConfig.sAppId;
                String account = GameAccountInfoManager.getInstance().getAccount();
                String clientId = GameUtils.buildSecretKey();
                String puuid = GameAccountInfoManager.getInstance().getAccountName();
                String imei = DeviceInfoUtils.getHashedDeviceId();
                String jarVersion = GameUtils.getChannelId();
                // serverId carries a signature built from the request address, not a server
                // number.
                String serverId = GameUtils.buildSignature("https://union-api.example/Api/Unionlogin/Unionlogin");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("apiKey", apiKey);
                params.put("uname", account);
                params.put("clientId", clientId);
                params.put("puuid", puuid);
                params.put("imei", imei);
                params.put("jarVersion", jarVersion);
                params.put("serverId", serverId);
                RequestParams.signUrl("https://union-api.example/Api/Unionlogin/Unionlogin", params);
            }
        }.start();
    }
    
    public static synchronized void scheduleTicketRequest(final String type) {
        if (timer == null) {
            // Passing true makes the timer's thread a daemon, so it does not keep the process
            // alive.
            timer = new Timer(true);
        }
        TimerTask task = new TimerTask() {
            
            @Override
            public void run() {
                requestTicket(type);
            }
        };
        // Each call adds its own one-shot task, run after 5000 ms on the timer thread; two calls
        // within that window make two requests.
        timer.schedule(task, 5000L);
    }

    private static void requestTicket(final String type) {
        new TimeoutFetcher() {
            
            @Override
            public String requestData() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", type);
                // The signed result is logged before being returned to the fetcher.
                String jsonData = RequestParams.signUrl("http://game-api.example/api/sdk_ad/ticket", params);
                GameSdkLog.logInfo("test", "ticket jsondata = " + jsonData);
                return jsonData;
            }

            @Override
            public void onSuccess(String jsonData) {
                GameJsonParser.parseTicketList(jsonData);
            }
            
        }.fetch(5000);
    }
    
    public static void requestAntiAddiction() {
        new TimeoutFetcher() {
            
            @Override
            public String requestData() {
                // Uses the same seven parameters as uploadLoginInfo, but signed against the
                // anti-addiction address and returned to the fetcher.
                String apiKey = GnCommonConfig.sAppId;
                String account = GameAccountInfoManager.getInstance().getAccount();
                String clientId = GameUtils.buildSecretKey();
                String puuid = GameAccountInfoManager.getInstance().getAccountName();
                String imei = DeviceInfoUtils.getHashedDeviceId();
                String jarVersion = GameUtils.getChannelId();
                String serverId = GameUtils.buildSignature("http://game-api.example/api/User/antiAddiction");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("apiKey", apiKey);
                params.put("uname", account);
                params.put("clientId", clientId);
                params.put("puuid", puuid);
                params.put("imei", imei);
                params.put("jarVersion", jarVersion);
                params.put("serverId", serverId);
                String jsonData = RequestParams.signUrl("http://game-api.example/api/User/antiAddiction", params);
                GameSdkLog.logInfo("test", "getAntiAddictionInfoFromNet jsondata = " + jsonData);
                return jsonData;
            }

            @Override
            public void onSuccess(String jsonData) {
                // The response goes to parseAntiAddictionTip; a timeout is only logged.
                GameJsonParser.parseAntiAddictionTip(jsonData);
                GameSdkLog.logDebug("cyTest", "getAntiAddiction-onSuccess");
            }

            @Override
            public void onTimeout() {
                GameSdkLog.logDebug("cyTest", "getAntiAddiction-onTimeout");
            }
            
        }.fetch(3000);
    }
    
    public static synchronized void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer cannot accept new tasks, so it is nulled to let the next
            // scheduleTicketRequest build a fresh one; any pending ticket tasks are discarded.
            timer.cancel();
            timer = null;
        }
    }
}
