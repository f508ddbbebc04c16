/*
 * Bridges JavaScript in a hosted web page to native actions: the @JavascriptInterface methods open
 * new SDK screens or the system browser, pass named events and value lookups to JsEventHandler,
 * and answer a not-logged-in event with an automatic login when FloatingWindowService reports
 * isLogonGameHall. Screen and browser launches share one one-second debounce kept in
 * lastClickTime. reload and the two page callbacks are empty hooks for subclasses; loginGameHall
 * calls reload when the login listener receives event 1.
 */
package com.obtatec.gamesdk.business.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.obtatec.gamesdk.business.core.helper.ActivityLauncher;
import com.obtatec.gamesdk.business.core.ui.JsEventHandler;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GNCordovaActivity extends BaseActivity {
    private long lastClickTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @JavascriptInterface
    public void startlistactivity(Object api, Object plugin, String args) {
        startNewActivity(args);
    }

    @JavascriptInterface
    public void startdetailsactivity(Object api, Object plugin, String args) {
        startNewActivity(args);
    }

    /**
     * args must be JSON holding a newArgs string, which ActivityLauncher receives unchanged; bad
     * JSON, a missing key or any exception from the launch is dropped silently.
     */
    private void startNewActivity(String args) {
        if (!allowClick()) {
            return;
        }

        try {
            JSONObject jo = new JSONObject(args);
            String nextArgs = jo.getString("newArgs");
            ActivityLauncher.start(this, nextArgs, "");
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void startlocalbrowser(Object api, Object plugin, String args) {
        if (!allowClick()) {
            return;
        }

        // Only a JSONException is caught here, so malformed args or a missing url key ends
        // quietly, while the VIEW intent itself goes through GameUtils.startActivitySafely.
        try {
            JSONObject jo = new JSONObject(args);
            String targetUrl = jo.getString("url");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(targetUrl));
            GameUtils.startActivitySafely(this, intent);
        } catch (JSONException e) {

        }
    }

    private boolean allowClick() {
        long nextClickTime = System.currentTimeMillis();
        // Math.abs also blocks calls when the clock has stepped back by under a second. A refused
        // call leaves lastClickTime alone: accepted at 5000, a call at 5600 is refused and one at
        // 6100 passes, since 6100 - 5000 = 1100.
        if (Math.abs(nextClickTime - lastClickTime) < 1000L) {
            return false;
        }
        lastClickTime = nextClickTime;
        return true;
    }

    @JavascriptInterface
    public boolean onEvent(String event, String data) {
        try {
            // The not-login event is matched case-insensitively and needs no data; every other
            // event needs data that parses as JSON, or false is returned.
            if ("gamehall.notLogin".equalsIgnoreCase(event)) {
                loginGameHall();
                return true;
            } else {
                return JsEventHandler.handleEvent(event, this, new JSONObject(data));
            }
        } catch (JSONException e) {
            return false;
        }
    }

    private void loginGameHall() {
        if (FloatingWindowService.isLogonGameHall()) {
            GameSdkLog.logDebug("WebViewPlugin", "game has login,  start login gameHall");
            // The listener is registered before autoLogin is called, so a result raised during
            // that call is not missed; event 1 reloads the page and the other registered event
            // shows the login-failed toast, both run through GameSdkManager.post.
            EventCenter.registerOnce(new EventListener() {
                @Override
                public void onEvent(final int eventType, Object... args) {
                    GameSdkManager.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (eventType == 1) {
                                GameSdkLog.logDebug("WebViewPlugin", "start reload H5");
                                reload();
                            } else {
                                ToastUtils.showToast(GameUtils.getStringRes(ResIds.StringRes.loginFailedTip));
                            }
                        }

                    });

                }

            }, new int[] {
                    1, 11
            });

            AccountManager.autoLogin();
        }
    }

    @JavascriptInterface
    public String getValue(String key, String arg) {
        String value = "";
        try {
            JSONObject jo = new JSONObject(arg);
            value = JsEventHandler.getValue(key, jo);
        } catch (JSONException e) {
        }
        return value;
    }

    protected void reload() {

    }
    
    @JavascriptInterface
    public void onPageStarted(String url){
        
    }
    
    @JavascriptInterface
    public void onWebViewPageFinished(){
        
    }
}
