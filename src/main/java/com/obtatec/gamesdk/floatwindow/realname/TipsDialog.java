/*
 * Shows a tips dialog whose body is HTML taken from a JSON string and rendered in a web view, with
 * a TipsBottomView anchored at the bottom. The constructor only stores the content and the flags;
 * the web view and the bottom view are built in createFooter. The WebViewAgent created there is
 * destroyed in dismiss. Links tapped inside the tips open outside the dialog through an
 * ACTION_VIEW intent.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.GioneeWebViewClient;
import com.obtatec.webviewagent.core.WebViewAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsDialog extends BaseRealNameDialog {
    private static final String TAG = "RealNameTipsDialog";
    private String tipsContent;
    private boolean tipsFlag = false;
    /**
     * Returning true stops the web view from navigating. The URL goes to whichever activity
     * handles ACTION_VIEW, and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private GioneeWebViewClient urlClient = new GioneeWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent in = new Intent();
            in.setAction(Intent.ACTION_VIEW);
            in.setData(Uri.parse(url));
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(in);
            return true;
        }
    };
    private WebViewAgent webViewAgent;

    /**
     * disabled goes into the inherited hideClose field; together with flag, it is passed on to
     * TipsBottomView.
     */
    public TipsDialog(Activity activity , String content , boolean disabled , boolean flag) {
        super(activity);
        hideClose = disabled;
        tipsFlag = flag;
        tipsContent = content;
    }

    @Override
    protected void addHeader(View dialogView) {
        dialogView.setBackgroundDrawable(GameUtils.getDrawableRes(ResourceIds.DrawableRes.floatRealnameTitleBg));
    }

    @Override
    protected View createFooter() {
        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameTipsContentHeight)));
        container.setBackgroundColor(GameUtils.getColorRes(ResourceIds.ColorRes.white));
        container.addView(createContentView());
        container.addView(createHeader());
        return container;
    }

    /**
     * The agent is wired to urlClient before loadTipsContent runs, so links in the loaded HTML are
     * routed through it.
     */
    private View createContentView() {
        GioneeWebView webView = new GioneeWebView(activity);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, 
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameTipsContentHeight));
        llp.leftMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameTipsContentMarginHorizon);
        llp.rightMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameTipsContentMarginHorizon);
        llp.topMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameTipsContentMarginTop);
        webView.setLayoutParams(llp);
        webViewAgent = WebViewAgent.initWith(getContext() , webView).setWebViewClient(urlClient).builder().ready();
        loadTipsContent(webView , this.tipsContent);
        return webView;
    }

    /**
     * The bottom view spans the width, is pinned to the container bottom with a margin, and is
     * added after the web view, so the RelativeLayout draws it on top wherever the two overlap.
     */
    private View createHeader() {
        TipsBottomView tipsView = new TipsBottomView(activity , this.hideClose ,this.tipsFlag);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL , RelativeLayout.TRUE);
        params.bottomMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameTipsBottomMarginBottom);
        tipsView.setLayoutParams(params);
        return tipsView;
    }

    /**
     * 描述:从json中取出tips内容并加载到webView
     */
    private void loadTipsContent(GioneeWebView webView , String html) {
        // html must be a JSON object. Its tipsContent field is passed to GameUtils.loadBase64Html,
        // or an empty string if the field is absent. For malformed JSON the error is logged and
        // the zoom and text-size settings below are skipped.
        JSONObject json;
        try {
            json = new JSONObject(html);
            String content = json.optString("tipsContent");
            GameUtils.loadBase64Html(webView, content);
        } catch (JSONException e) {
            GameSdkLog.logDebug(TAG, "realname tip json err");
            return;
        }
        final WebSettings ws = webView.getSettings();
        ws.setSupportZoom(true);
        ws.setTextSize(WebSettings.TextSize.NORMAL);
    }

    @Override
    public void dismiss() {
        // webViewAgent is assigned in createContentView, so this relies on the footer having been
        // built.
        super.dismiss();
        webViewAgent.onDestroy();
    }
    
    
}
