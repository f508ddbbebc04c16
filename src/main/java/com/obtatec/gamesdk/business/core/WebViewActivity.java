/*
 * Shows a web page in a pull-to-refresh WebView whose address, title, recharge button and pull
 * setting come from the launching intent. onCreate inflates the layout first, since the setup
 * steps look up views in it, then reads the intent and reports where the screen was opened from.
 * The page callbacks inherited from GNCordovaActivity keep the title in step with the page, and
 * back presses and title taps walk the WebView history to an earlier distinct page, finishing the
 * activity when there is none.
 */
package com.obtatec.gamesdk.business.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.core.helper.ActivityLauncher;
import com.obtatec.gamesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.gamesdk.business.core.ui.WebAgent;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.IdRes;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.LayoutRes;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.IntentHandler;
import com.obtatec.webviewagent.core.GioneeWebView;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends GNCordovaActivity {
    protected String gameId;
    private WebAgent webAgent;
    protected GioneeWebView webView;
    /**
     * URL of the last started page other than the blank data URL; null until the first load
     * starts.
     */
    private String lastPageUrl;
    private static final String[] accountUrls = { 
       "bbs.portal.example/member.php",
       "id.portal.example/user/login?tel=undefined"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.webview_page);
        initFromIntent();
        trackEntry();
    }
    
    @Override
    public void onPageStarted(String url) {
        if ("data:text/html,".equals(url)) {
            return;
        }
        // When a page follows an earlier one, the old title is cleared until onWebViewPageFinished
        // sets the new one; the first page keeps the title from the intent.
        if (!TextUtils.isEmpty(lastPageUrl)) {
            showTitle("");
        }
        lastPageUrl = url;
    }

    @Override
    public void onWebViewPageFinished() {
        String title = webView.getTitle();
        // Pages with no title, or whose title is the blank data URL, leave the current title in
        // place.
        if (TextUtils.isEmpty(title) || "data:text/html,".equals(title)) {
            return;
        }
        showTitle(title);
    }

    private void initFromIntent() {
        gameId = getIntent().getStringExtra("gameId");
        applyAccountArgs();
        setTitleFromIntent();
        configurePullRefresh();
        setupRechargeButton();
        initWebView();
    }

    private void trackEntry() {
        Intent intent = getIntent();
        String source = intent.getStringExtra("curSource");
        String contentId = intent.getStringExtra("contentId");
        // Only sources starting with strategy (reported along with contentId) or sdkmyprize are
        // reported; a missing or other source reports nothing.
        if (!TextUtils.isEmpty(source) && source.startsWith("strategy")) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("来源", "COMPANY");
            params.put("攻略id", contentId);
            StatReporter.getInstance().report("攻略", "显示攻略详情", params);
        } else if (!TextUtils.isEmpty(source) && source.startsWith("sdkmyprize")) {
            StatReporter.getInstance().report("我的奖品", "我的奖品详情");
        }
    }

    private void applyAccountArgs() {
        IntentHandler.handle(getIntent());
    }

    private void setTitleFromIntent() {
        String title = getIntent().getStringExtra("title");
        showTitle(title);
    }

    private void setupBindBackButton(final String url) {
        final String mailBindUrl = "https://id.partner.example/members/changebind#/";
        // Only the bind-change page shows the close button; unlike the title, which steps back
        // through history, it finishes the activity at once.
        if (url == null || !url.contains(mailBindUrl)) {
            return;
        }
        View close = findViewById(IdRes.titleClose);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    @Override
    protected void showTitle(String title) {
        TextView titleView = (TextView) findViewById(IdRes.titleName);
        titleView.setText(title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Scans backward from the entry before the current one for the first URL canGoBackTo accepts.
     * backCount works out to tempIndex - currentIndex: at index 3 with the first match at 1 it is
     * -2, so goBackOrForward(-2) moves two pages back. A match always gives a negative count, so 0
     * means no match and the activity finishes.
     */
    protected void goBack() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();
        int tempIndex = currentIndex - 1;
        int backCount = 0;
        // the nearest earlier entry the page can go back to
        while (tempIndex >= 0) {
            String url = backForwardList.getItemAtIndex(tempIndex).getUrl();
            if (canGoBackTo(url)) {
                backCount = tempIndex - (currentIndex - 1) - 1;
                break;
            }
            tempIndex--;
        }
        if (backCount == 0) {
            finish();
        } else {
            webView.goBackOrForward(backCount);
        }
    }

    protected boolean canGoBackTo(String url) {
        return isOtherUrl(url);
    }

    private boolean isOtherUrl(String url) {
        String currentUrl = webView.getUrl();
        // Accepts a URL only if it differs from the current page and neither it nor the current
        // page is the blank data URL, so back never lands on the same page again or on the blank
        // placeholder.
        if (!url.equals(currentUrl) && !url.equals("data:text/html,")
                && !currentUrl.endsWith("data:text/html,")) {
            return true;
        }
        return false;
    }

    private void setupRechargeButton() {
        View rechargeParent = findViewById(IdRes.rechargeParent);
        Button recharge = (Button) findViewById(IdRes.recharge);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.onRechargeClick(WebViewActivity.this);
                StatReporter.getInstance().report("活动", "点击充值");
            }
        });
        boolean isShow = getIntent().getBooleanExtra("is_show_recharge", false);
        // Shown only if the intent sets is_show_recharge, which defaults to false, and GameUtils
        // reports gold recharge as available.
        rechargeParent
                .setVisibility(isShow && GameUtils.isGoldRechargeAvailable((Context) this) ? View.VISIBLE
                        : View.GONE);
    }

    private void configurePullRefresh() {
        boolean disablePull = getIntent().getBooleanExtra("disablePull", false);
        if (disablePull) {
            PullToRefreshWebView pullRefreshWebView = (PullToRefreshWebView) findViewById(IdRes.pageWebview);
            pullRefreshWebView.setPullRefreshEnable(false);
        }
    }

    private void initWebView() {
        // The agent wraps the inflated root view; getExtraParam is null here, and subclasses may
        // supply a value.
        webAgent = new WebAgent(this, getContentView(), getExtraParam());
        webView = (GioneeWebView) webAgent.getRefreshView().getWebView();
        String url = getLoadUrl();
        setupBindBackButton(url);
        if (url != null) {
            webAgent.loadUrl(url, false);
        }
    }

    public WebAgent getWebAgent() {
        return webAgent;
    }

    public View getContentView() {
        // The first child of android.R.id.content is the root of the layout given to
        // setContentView.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void reload() {
        webAgent.reload();
    }

    /**
     * Lookup order is webview_url, then url, then the address ActivityLauncher maps viewType to;
     * the result is null when all three extras are absent.
     */
    protected String getLoadUrl() {
        Intent intent = getIntent();
        String sUrl = intent.getStringExtra("webview_url");
        if (!TextUtils.isEmpty(sUrl)) {
            return sUrl;
        }

        sUrl = intent.getStringExtra("url");
        if (TextUtils.isEmpty(sUrl)) {
            String viewType = intent.getStringExtra("viewType");
            if (!TextUtils.isEmpty(viewType)) {
                sUrl = ActivityLauncher.getUrlByViewType(viewType);
            }
        }
        return sUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first and detaches the activity from GameSdkManager before the
        // agent is destroyed.
        webAgent.destroy();
    }

    protected String getExtraParam() {
        return null;
    }
}
