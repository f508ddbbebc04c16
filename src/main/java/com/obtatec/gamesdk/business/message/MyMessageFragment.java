package com.obtatec.gamesdk.business.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The player's messages from the game hall, newest first as the server sends them; once shown
 * they count as read.
 */
public class MyMessageFragment extends DialogThemeBaseFragment {
    private static final String URL = "http://games.example/Api/Sdk_Message/list";

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.myMessage;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitle(GameUtils.getStringRes(ResourceIds.StringRes.myMessage));
        final LinearLayout content = (LinearLayout) view.findViewById(ResourceIds.IdRes.messageContent);
        final View empty = view.findViewById(ResourceIds.IdRes.messageEmpty);
        // The request runs on a pool thread; the views are touched only in show, which is posted
        // back through GameSdkManager.
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("gameId", AppConfig.getGameId());
                params.put("uname", AccountManager.getAccountUid());
                final JSONArray messages = parse(HttpUtils.post(URL, params));
                GameSdkManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        show(content, empty, messages);
                    }
                });
            }
        });
    }

    /**
     * Any failure, including a null or invalid response or a missing data or list, gives an empty
     * array, so the empty view shows.
     */
    private static JSONArray parse(String response) {
        try {
            return new JSONObject(response).getJSONObject("data").getJSONArray("list");
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private void show(LinearLayout content, View empty, JSONArray messages) {
        // With no activity there is no context to build rows from, so the answer is dropped.
        if (activity == null) {
            return;
        }
        empty.setVisibility(messages.length() == 0 ? View.VISIBLE : View.GONE);
        // 12dp in pixels, e.g. 36 px at density 3.0.
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            TextView row = new TextView(activity);
            row.setPadding(padding, padding, padding, padding);
            // Three lines per message: title, content, time. A missing field leaves its line
            // blank.
            row.setText(message.optString("title") + "\n" + message.optString("content") + "\n"
                    + message.optString("time"));
            content.addView(row);
        }
        // Cleared only when at least one message was shown; an empty or failed list leaves the
        // unread count as it was.
        if (messages.length() > 0) {
            MessageBadge.setUnreadMessages(0);
        }
    }
}
