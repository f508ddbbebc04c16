/*
 * Holds customer-service and feedback settings taken from a server config, with the defaults below
 * until a config is parsed. loadCachedConfig restores the last stored response. fetchConfig asks
 * the server through a ThrottledTask, sending the stored dataVersion, and on a parseable response
 * stores both the raw text and the new version. Both paths go through parseConfig, which
 * overwrites the static fields, and the getters filter what they return.
 */
package com.obtatec.gameservice.common;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ServerConfig {
    private static String servicePhone = "";
    private static String serviceQQ = "";
    private static String workTime = "";
    private static String wechat = "";
    /**
     * Defaults to "2", so isStrategyEnabled is false until a config sets it to "1".
     */
    private static String strategySource = "2";
    private static String feedbackHint = "";
    private static boolean feedbackHasFaq = true;

    public static void loadCachedConfig() {
        String content = PreferenceUtils.getString("server_config_data");
        parseConfig(content);
    }

    public static void fetchConfig() {
        ThrottledTask task = new ThrottledTask("server_config") {
            @Override
            protected String getSource() {
                String version = PreferenceUtils.getString("server_config_version");
                HashMap<String, String> params = new HashMap<>();
                params.put("dataVersion", version);
                return HttpUtils.httpGet("http://games.example/Api/Local_Index/ServerConfig?", params);
            }

            @Override
            protected void onResponse(String response) {
                String newVersion = parseConfig(response);
                // "-1" marks an empty or unparseable response. In that case nothing is stored, so
                // the previous cached response and version are kept.
                if (!newVersion.equals("-1")) {
                    PreferenceUtils.putString("server_config_data", response);
                    PreferenceUtils.putString("server_config_version", newVersion);
                    onConfigChanged();
                }
            }
        };
        task.refreshDaily();
    }

    private static String parseConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return "-1";
        }

        try {
            // data and dataVersion are required and are read before any field changes, so a
            // response lacking either leaves all current values in place. The other keys are
            // optional, and absent ones become empty strings.
            JSONObject json = new JSONObject(response);
            JSONObject data = json.getJSONObject("data");
            String newVersion = json.getString("dataVersion");

            servicePhone = data.optString("cuphone");
            serviceQQ = data.optString("cuQQ");
            workTime = data.optString("cuWorkTime");
            strategySource = data.optString("strategySource", "2");
            feedbackHint = data.optString("feedbackContentHint");
            wechat = data.optString("cuWechat");
            feedbackHasFaq = HttpUtils.parseBoolean(data.optString("feedbackHasFAQ", "true"));
            return newVersion;
        } catch (Exception e) {
            return "-1";
        }
    }

    private static void onConfigChanged() {
    }

    public static String getServicePhone() {
        // Only an all-numeric value is exposed; anything else yields an empty string.
        if (GameUtils.isNumeric(servicePhone)) {
            return servicePhone;
        } else {
            return "";
        }
    }

    public static String getServiceQQ() {
        if (GameUtils.isNumeric(serviceQQ)) {
            return serviceQQ;
        } else {
            return "";
        }
    }

    public static String getWechat() {
        // The literal text null is treated the same as an empty value.
        if (!TextUtils.isEmpty(wechat) && !"null".equals(wechat)) {
            return wechat;
        } else {
            return "";
        }
    }

    public static String getWorkTime() {
        return workTime;
    }

    public static boolean isStrategyEnabled() {
        return strategySource.equalsIgnoreCase("1");
    }

    public static String getFeedbackHint() {
        return feedbackHint;
    }
}
