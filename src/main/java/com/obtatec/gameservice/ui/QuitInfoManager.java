/*
 * Fetches quit-related display settings from a remote endpoint on a pool thread and caches them in
 * shared preferences. requestQuitInfo sends the SDK jar type. parseResponse reads the data object,
 * remaps one game id for event-detail entries, stores every field and then downloads the image in
 * the background. When the JSON cannot be read, fixed defaults from string resources are stored
 * instead. getImage and isShowImage read back two of the cached values.
 */
package com.obtatec.gameservice.ui;

import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.net.RequestParams;
import com.obtatec.gameservice.utils.GameSdkInfo;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitInfoManager {
    private static QuitInfoManager instance;

    /**
     * Creation and lookup both happen under the class lock, so concurrent first calls share one
     * instance.
     */
    public static QuitInfoManager getInstance() {
        synchronized (QuitInfoManager.class) {
            if (null == instance) {
                instance = new QuitInfoManager();
            }
            return instance;
        }
    }

    /**
     * Returns at once. The network call, parsing and storing all run later on a pool thread, so
     * the cached values change asynchronously.
     */
    public void requestQuitInfo() {
        ThreadPoolUtils.execute2(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("jarType", GameSdkInfo.getInstance().getJarType());
                String url = "http://store-api.example/Api/Sdk_Drainage/getDrainageSet";
                // Whatever signUrl returns is parsed as the JSON response body.
                String response = RequestParams.signUrl(url, params);
                parseResponse(response);
            }
        });
    }

    private void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-object data field throws here, which sends the whole response to
            // the defaults. The fields inside use opt getters, so a missing one becomes an empty
            // string or false.
            JSONObject data = json.getJSONObject("data");
            String type = data.optString("type");
            String content = data.optString("content");
            String text = data.optString("text");
            String eventId = data.optString("id");
            String packageName = data.optString("packageName");
            String gameId = adjustGameId(data.optString("gameId"), type);
            String image = data.optString("image");
            boolean showImage = data.optBoolean("showImage");
            // Saved before the preload starts, so the cached image URL is in place however long
            // the download takes.
            saveQuitInfo(type, content, text, eventId, packageName, gameId, image, showImage);
            preloadImage(image);
        } catch (JSONException e) {
            GameSdkLog.logWarnThrowable("QuitInfoManager", GameSdkLog.getCallerTrace(), e);
            saveDefaultInfo();
        }
    }

    private void preloadImage(final String imageUrl) {
        ThreadPoolUtils.execute2(new Runnable() {

            @Override
            public void run() {
                BitmapManager.downloadToFile(imageUrl);
            }
        });
    }

    /**
     * Only the EventDetail type is changed, and for it one id per mode maps to 0. Outside test
     * mode, gameId 117 gives 0 while 66 is returned unchanged; in test mode it is the other way
     * round.
     */
    private String adjustGameId(String gameId, String type) {
        if ("EventDetail".equals(type)) {
            if (GameUtils.isTestMode()) {
                if ("66".equals(gameId)) {
                    return "0";
                }
            } else {
                if ("117".equals(gameId)) {
                    return "0";
                }
            }
        }
        return gameId;
    }

    private void saveDefaultInfo() {
        // These defaults leave image empty and showImage false, so isShowImage reports false after
        // a failed parse.
        String type = "GameHallHome";
        String content = GameUtils.getStringRes(ResIds.StringRes.quitContent);
        String text = GameUtils.getStringRes(ResIds.StringRes.quitText);
        String eventId = "";
        String packageName = "";
        String gameId = "";
        String image = "";
        boolean showImage = false;
        saveQuitInfo(type, content, text, eventId, packageName, gameId, image, showImage);
    }

    private void saveQuitInfo(String type, String content, String quitText, String eventId,
            String packageName, String gameId, String image, boolean showImage) {
        String keyType = "quit_game_type";
        String keyContent = "quit_game_content_new";
        String keyQuitText = "quit_game_text";
        String keyEventId = "quit_game_event_id";
        String keyPackageName = "quit_game_package";
        String keyGameId = "quit_game_id";
        // The image and show_image keys must stay equal to the literals read in getImage and
        // isShowImage.
        String keyImage = "image";
        String keyShowImage = "show_image";

        PreferenceUtils.putString(keyType, type);
        PreferenceUtils.putString(keyContent, content);
        PreferenceUtils.putString(keyQuitText, quitText);
        PreferenceUtils.putString(keyEventId, eventId);
        PreferenceUtils.putString(keyPackageName, packageName);
        PreferenceUtils.putString(keyGameId, gameId);
        PreferenceUtils.putString(keyImage, image);
        PreferenceUtils.putBoolean(keyShowImage, showImage);
    }

    public String getImage() {
        return PreferenceUtils.getString("image");
    }

    public boolean isShowImage() {
        // Returns false when nothing has been stored yet.
        return PreferenceUtils.getBoolean("show_image", false);
    }

}
