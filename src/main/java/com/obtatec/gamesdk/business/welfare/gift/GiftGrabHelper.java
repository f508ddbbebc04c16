/*
 * Drives the grab button on a gift card and the grab request behind it. updateButtonState picks
 * the button look from the gift's state. grabGift checks network, SDK readiness and VIP level,
 * then marks the gift and hands a GiftGrabRunnable to the thread pool while the card shows its
 * grabbing layout. The runnable posts the grab and, when the server reports an expired login, runs
 * the grab again after a login success event. It then clears the mark, writes the key and counts
 * back into the shared GiftInfo, and dispatches event 12 with the gift and a message.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.view.View;
import android.widget.Button;

import com.obtatec.gamesdk.business.welfare.WelfareHelper;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.GiftKeyUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

import java.util.HashMap;

import org.json.JSONObject;

public class GiftGrabHelper extends WelfareHelper {

    public static void updateButtonState(GiftInfo gift, Button button, View grabbingLayout) {
        // A marked gift means a request is pending: the grabbing layout replaces the button and
        // the styling below is skipped.
        boolean isRead = isRead(gift.giftId);
        if (isRead) {
            button.setVisibility(View.INVISIBLE);
            grabbingLayout.setVisibility(View.VISIBLE);
            return;
        }

        int bg = ResourceIds.DrawableRes.shapCornerBtn;
        int text = ResourceIds.StringRes.grap;
        int color = ResourceIds.ColorRes.greenTextColor;

        boolean showButton;
        if (gift.isGrabbed) {
            bg = ResourceIds.DrawableRes.exceptionCorner;
            text = ResourceIds.StringRes.graped;
            color = ResourceIds.ColorRes.exceptionTextColor;
            // Stays tappable: grabGift then hands the player the gift's key.
            showButton = true;
        } else if (gift.remainCount != 0) {
            // Any remainCount other than zero, including a negative one, keeps the normal grab
            // style.
            showButton = true;
        } else {
            // No keys left: the button gets the exhausted style and is not shown.
            bg = ResourceIds.DrawableRes.exceptionCorner;
            text = ResourceIds.StringRes.noGiftGrap;
            color = ResourceIds.ColorRes.exceptionTextColor;
            showButton = false;
        }

        setupButton(button, color, text, bg, showButton, grabbingLayout);
    }

    public static void grabGift(GiftInfo gift, Button button, View grabbingLayout) {
        boolean isRead = isRead(gift.giftId);
        // Ignores taps while this gift's request is pending.
        if (isRead) {
            return;
        }
        if (gift.isGrabbed) {
            GiftKeyUtils.showGiftKey(gift.giftId, gift.giftKey);
            return;
        }
        boolean noNetwork = !GameUtils.isNetworkAvailable();
        if (noNetwork) {
            // Without network the button switches to a try-again style and stays visible. Nothing
            // is marked, so the next tap runs all checks again.
            setupButton(button, ResourceIds.ColorRes.grapTryAgainTextColor, ResourceIds.StringRes.tryAgain,
                    ResourceIds.DrawableRes.grapTryAgainBtn, true, grabbingLayout);
            ToastUtils.showResToast(ResourceIds.StringRes.noNetMsg);
            return;
        }

        if (!GameUtils.isGameSdkReady()) {
            ToastUtils.showResToast(ResourceIds.StringRes.pleaseLogin);
            return;
        }

        // Example: VIP level 2 against vipLevelLimit 3 fails, so the button returns to the normal
        // grab style and a toast explains. A limit of 0 admits any level of 0 or above.
        boolean reachVipLevel = Integer.valueOf(AccountManager.getVipLevel()).intValue() >= gift.vipLevelLimit;
        if (!reachVipLevel) {
            setupButton(button, ResourceIds.ColorRes.greenTextColor, ResourceIds.StringRes.grap,
                    ResourceIds.DrawableRes.shapCornerBtn, true, grabbingLayout);
            ToastUtils.showResToast(ResourceIds.StringRes.vipLevelInvalid);
            return;
        }

        // Marked before queuing the request, so a tap that arrives before the response returns
        // early above.
        markRead(gift.giftId);
        ThreadPoolUtils.execute2(new GiftGrabRunnable(gift));

        button.setVisibility(View.INVISIBLE);
        grabbingLayout.setVisibility(View.VISIBLE);
    }

    private static class GiftGrabRunnable implements Runnable {

        private static final String TAG = "GiftGrabRunnable";
        private static final String API_URL = "https://game-api.example/Api/Gift/sdkGrab";
        private GiftInfo giftInfo;

        public GiftGrabRunnable(GiftInfo gift) {
            giftInfo = gift;
        }

        @Override
        public void run() {
            // Runs on the pool thread; the same response text feeds both the login-expiry check
            // and the result parsing.
            String message = HttpUtils.post(API_URL, buildParams());
            boolean loginExpired = AccountManager.isDataExpired(message);
            if (loginExpired) {
                GameSdkLog.logDebug(TAG, "message come from server, login status has expired");
                // The mark stays set here; handleLoginExpired clears it itself or leaves that to
                // the retried runnable.
                handleLoginExpired(message);
                return;
            }
            unmarkRead(giftInfo.giftId);
            handleResult(message);
        }

        private void handleLoginExpired(final String loginExpiredMessage) {
            // With the game logged in, this waits for one login outcome and starts an automatic
            // login; otherwise the expired response is handled as an ordinary result.
            if (FloatingWindowService.isGameLoginFlag()) {
                GameSdkLog.logDebug(TAG, "game has login,  start login gameHall");
                // 1: login succeeded, 11: login was cancelled
                EventCenter.registerOnce(new EventListener() {

                    @Override
                    public void onEvent(int eventId, Object... args) {
                        if (1 == eventId) {
                            GameSdkLog.logDebug(TAG, "login success, repeat try grab gift");
                            // A fresh runnable with the same GiftInfo repeats the whole request
                            // under the new login and clears the mark when it finishes.
                            ThreadPoolUtils.execute2(new GiftGrabRunnable(giftInfo));
                            return;
                        }

                        if (11 == eventId) {
                            ToastUtils.showToast(GameUtils.getStringRes(ResourceIds.StringRes.pleaseLogin));
                            unmarkRead(giftInfo.giftId);
                            // A cancelled login is reported through the normal result path, using
                            // the response that reported the expiry.
                            handleResult(loginExpiredMessage);
                            return;
                        }
                    }
                }, new int[] { 11, 1 });
                // Called after registerOnce, so the outcome event already has a listener waiting.
                AccountManager.autoLogin();
            } else {
                unmarkRead(giftInfo.giftId);
                handleResult(loginExpiredMessage);
            }
        }

        protected HashMap<String, String> buildParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("gift_id", giftInfo.giftId);
            params.put("game_id", giftInfo.gameId);
            params.put("giftType", giftInfo.giftType);
            return params;
        }

        private void handleResult(String message) {
            // The message is chosen first, then the gift is updated in place, so listeners of
            // event 12 receive the new state together with the message.
            String resultMessage = parseMessage(message);
            parseGiftResult(message);
            notifyEvent(12, giftInfo, resultMessage);
        }

        private void parseGiftResult(String message) {
            boolean isSuccess = HttpUtils.isValidResponse(message);
            // An invalid response leaves the gift ungrabbed, with its key and counts as they were.
            if (!isSuccess) {
                giftInfo.isGrabbed = false;
                return;
            }

            boolean deprecated = AccountManager.isLoginResponseOk(message);
            if (deprecated) {
                ToastUtils.showResToast(ResourceIds.StringRes.vipLevelInvalid);
                return;
            }

            try {
                JSONObject json = new JSONObject(message);
                giftInfo.giftKey = json.optString("giftKey");
                // A non-empty giftKey counts as a successful grab, and only then is a success stat
                // reported.
                giftInfo.isGrabbed = !giftInfo.giftKey.isEmpty();
                if (giftInfo.isGrabbed) {
                    StatReporter.getInstance().report("礼包", "抢礼包结果", "状态", "成功");
                }
                // giftNum has the form remaining/total, so "3/10" gives remainCount 3 and
                // totalCount 10. If it is missing or malformed, the exception is logged and the
                // key and grabbed flag set above are kept.
                String number = json.getString("giftNum");
                String[] tmp = number.split("/");
                giftInfo.remainCount = Integer.parseInt(tmp[0]);
                giftInfo.totalCount = Integer.parseInt(tmp[1]);

            } catch (Exception e) {
                GameSdkLog.logWarnThrowable(TAG, GameSdkLog.getCallerTrace(), e);
            }
        }

        private String parseMessage(String message) {
            // Outside test mode the player always sees the generic grab-fail text. In test mode
            // the server's msg field is shown, falling back to the generic text when the field is
            // absent or the response is not JSON.
            String resultMessage = GameUtils.getStringRes(ResourceIds.StringRes.grabFail);
            if (!GameUtils.isTestMode()) {
                return resultMessage;
            }

            try {
                JSONObject json = new JSONObject(message);
                return json.optString("msg", resultMessage);
            } catch (Exception e) {
                return resultMessage;
            }
        }

        private void notifyEvent(int eventId, Object... args) {
            EventCenter.dispatch(eventId, args);
        }
    }

}
