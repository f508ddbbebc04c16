/*
 * Shows the "my feedback" tab, a list view that fetches the user's feedback pages by POST with the
 * account uid, token and game package. The list is reloaded each time the tab is shown, and
 * loading stops when the tab is hidden. After a successful load it stores the version found in the
 * response and clears the pending-feedback notification.
 */
package com.obtatec.gamesdk.business.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obtatec.gamesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;

import java.util.HashMap;

public class MyFeedbackView extends NormalListGameView<HelpItem> {

    public MyFeedbackView(final Context context) {
        // The URL ends at the page parameter, so a page number is appended to it when requesting.
        super(context, "https://games.example/api/Sdk_Feedback/myFeedback?page=",
                ResourceIds.LayoutRes.myFeedback);
    }

    @Override
    protected void showLoading() {
        loadingHelper.show(loadingView);
    }

    @Override
    protected void addHeader() {
        LayoutInflater inflater = GameUtils.getLayoutInflater();
        View header = inflater.inflate(ResourceIds.LayoutRes.feedbackBlankHeader, null);
        // Passing false makes the blank header non-selectable, so taps on it are ignored by the
        // list.
        listView.addHeaderView(header, null, false);
    }

    @Override
    public void onShow() {
        // Data is reloaded on each show, so replies that arrive while the tab is hidden appear
        // without a manual refresh.
        loadData();
        GameUtils.hideSoftInput(getRootView());
    }

    @Override
    protected void onLoadSuccess(String response) {
        super.onLoadSuccess(response);
        // Storing this version and clearing the notify flag together marks current feedback as
        // seen once the list has loaded.
        PreferenceUtils.saveVersionFromJson("feedback_version_key", response);
        FeedbackHelper.setFeedbackNotify(false);
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("account", AccountManager.getAccountUid());
        paramsMap.put("uuid", AccountManager.getToken());
        paramsMap.put("gamePackage", AppConfig.getPackageName());
        return paramsMap;
    }

    @Override
    protected boolean loadFromServer(String response) {
        // The list view performs the request itself with the same POST map, together with the
        // response passed in.
        return listView.requestData(context, getKeyUrl(), getPostMap(), response);
    }

    @Override
    public void onHide() {
        super.onHide();
        stopLoading();
    }

    @Override
    protected boolean needReload(String response) {
        // Always reloads, whatever the cached response holds.
        return true;
    }
}
