/*
 * Calls the prize countdown service and reports results only through EventCenter events.
 * fetchLotteryInfo posts the game id on a pool thread and, when the response carries a non-empty
 * countDownEventInfo, dispatches it as event 32. onCountDownEnd posts the countdown id and
 * dispatches event 33 with whether a draw chance was granted. An SDK that is not ready, an invalid
 * response and a parse error each dispatch false.
 */
package com.obtatec.gamesdk.business.welfare.lottery;

import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryDrawManager {

    private static final String TAG = "LotteryDrawViewManager";
    /**
     * Created eagerly. The class has no other fields, so requests from different threads share no
     * mutable state here.
     */
    private static LotteryDrawManager instance = new LotteryDrawManager();

    private LotteryDrawManager() {
    }

    public static LotteryDrawManager getInstance() {
        return instance;
    }

    /**
     * 获取游戏抽奖倒计时
     */
    public void fetchLotteryInfo() {

        // HttpUtils.post returns its result directly inside the runnable, so the network wait
        // stays off the caller's thread.
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.post("http://service.example/api/sdk_prize/countdown", buildGameIdParams());
                GameSdkLog.logDebug(TAG, "getLotteryInfo :" + result);
                handleLotteryInfo(result);
            }
        });
    }

    private HashMap<String, String> buildGameIdParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", AppConfig.getGameId());
        return params;
    }

    private void handleLotteryInfo(String result) {
        // An invalid response is only logged here, and no event is dispatched, unlike the
        // countdown-end path.
        if (HttpUtils.isInvalidResponse(result)) {
            GameSdkLog.logDebug(TAG, "getGameLottyDrawInfo signInvalid false");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // data is read with getString and parsed a second time. A missing key throws
            // JSONException, which is only logged.
            JSONObject data = new JSONObject(json.getString("data"));
            JSONObject countDownEventInfo = data.optJSONObject("countDownEventInfo");
            // An absent or empty countDownEventInfo means there is nothing to dispatch.
            if (countDownEventInfo == null || countDownEventInfo.length() == 0) {
                GameSdkLog.logDebug(TAG, "getGameLottyDrawInfo data is null:" + json);
                return;
            }
            // 处理成功返回event
            EventCenter.dispatch(32, new Object[]{countDownEventInfo});
        } catch (JSONException e) {
            GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
        }
    }

    public void onCountDownEnd(String id) {
        // When the SDK is not ready, the request is skipped and listeners still receive a false
        // result.
        if (!GameUtils.isGameSdkReady()) {
            GameSdkLog.logDebug(TAG, "onCountDownEnd isLogin false");
            notifyLotteryResult(false);
            return;
        }
        requestCountDownEnd(id);
    }

    private void requestCountDownEnd(final String id) {

        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.post("http://service.example/api/sdk_prize/countdownend", buildIdParams(id));
                GameSdkLog.logDebug(TAG, "lotteryResult:" + result);
                handleCountDownEndResult(result);
            }
        });
    }

    private HashMap<String, String> buildIdParams(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        return params;
    }

    private void handleCountDownEndResult(String result) {
        if (HttpUtils.isInvalidResponse(result)) {
            GameSdkLog.logDebug(TAG, "onCountDownEnd signInvalid false");
            notifyLotteryResult(false);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = new JSONObject(json.getString("data"));
            // A missing flag counts as no chance. The outcome is dispatched either way, and only a
            // refusal is logged.
            boolean receiveLotteryDrawChance = data.optBoolean("receiveLotteryDrawChance", false);
            if (!receiveLotteryDrawChance) {
                GameSdkLog.logDebug(TAG, "parseCountDownEndResult:" + data);
            }
            notifyLotteryResult(receiveLotteryDrawChance);
        } catch (JSONException e) {
            GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
            // A parse error also reports false, so a waiting listener still gets a result.
            notifyLotteryResult(false);
        }
    }

    private void notifyLotteryResult(boolean result) {
        EventCenter.dispatch(33, new Object[]{result});
    }
}
