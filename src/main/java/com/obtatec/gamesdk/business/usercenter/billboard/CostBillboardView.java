package com.obtatec.gamesdk.business.usercenter.billboard;

import android.app.Activity;
import android.view.View;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the spending billboard of the game for the account and shows it in the UserRankingView
 * of its layout: the ranks, the account's own rank and, when it won one, its prize button.
 */
public class CostBillboardView {

    public interface OnGetDataResultListener {
        void onGetDataFailed();

        void onGetDataSuccess();
    }

    private final String url;
    private final View rootView;
    private final UserRankingView rankingView;
    private OnGetDataResultListener listener;
    private boolean released;

    /**
     * Inflated without a parent, so the caller places getRootView in its own layout. The layout
     * must hold a UserRankingView under userRankingContent.
     */
    public CostBillboardView(Activity activity, String url, int layoutId) {
        this.url = url;
        rootView = activity.getLayoutInflater().inflate(layoutId, null);
        rankingView = (UserRankingView) rootView.findViewById(ResourceIds.IdRes.userRankingContent);
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnGetDataResultListener(OnGetDataResultListener listener) {
        this.listener = listener;
    }

    public void loadData() {
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("gameId", AppConfig.getGameId());
                params.put("account", AccountManager.getAccountUid());
                params.put("uuid", AccountManager.getToken());
                // Posted back even when the request fails; showResult sends an invalid response
                // down the failure path.
                final String response = HttpUtils.post(url, params);
                GameSdkManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // release may have run while the request was in flight. The late answer is
                        // then dropped instead of refilling the cleared view.
                        if (!released) {
                            showResult(response);
                        }
                    }
                });
            }
        });
    }

    private void showResult(String response) {
        try {
            if (!HttpUtils.isValidResponse(response)) {
                // Thrown so an invalid response shares the catch below with malformed JSON: the
                // view hides and onGetDataFailed fires.
                throw new IllegalStateException(response);
            }
            JSONObject data = new JSONObject(response).getJSONObject("data");
            JSONArray list = data.getJSONArray("list");
            ArrayList<UserRankingView.RankingEntry> ranking = new ArrayList<UserRankingView.RankingEntry>();
            for (int i = 0; i < list.length(); i++) {
                ranking.add(parseEntry(list.getJSONObject(i)));
            }
            // host, the account's own entry, is optional; without it updateRanking gets null.
            JSONObject host = data.optJSONObject("host");
            rankingView.updateRanking(host == null ? null : parseEntry(host), ranking);
            // Only a positive state shows the prize. id, state and rank must then be present, or
            // the whole result counts as failed.
            if (host != null && host.optInt("state") > 0) {
                rankingView.updateUserInfo(host.getInt("id"), host.getInt("state"), host.optString("prize"),
                        host.getInt("rank"), host.optString("extra"));
            }
            rootView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onGetDataSuccess();
            }
        } catch (Exception e) {
            rootView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onGetDataFailed();
            }
        }
    }

    /**
     * A missing rank becomes 999; missing text fields become empty.
     */
    private UserRankingView.RankingEntry parseEntry(JSONObject json) {
        UserRankingView.RankingEntry entry = new UserRankingView.RankingEntry();
        entry.rank = json.optInt("rank", 999);
        entry.name = json.optString("name");
        entry.score = json.optString("score");
        entry.avatarUrl = json.optString("avatarUrl");
        return entry;
    }

    public void release() {
        // Only sets a flag. A request already started still completes, but its result is
        // discarded.
        released = true;
        rankingView.clearRanking();
    }
}
