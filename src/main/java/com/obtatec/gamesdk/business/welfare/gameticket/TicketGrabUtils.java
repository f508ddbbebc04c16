/*
 * Starts grabs for game tickets and draws their grab buttons, for both list rows and the header
 * grid. grabTicket checks the pending mark, the network and SDK readiness, then marks the ticket
 * id and runs a GrabTask on the thread pool. The task posts the request, clears the mark, sets
 * ticket.grabbed from the reply and dispatches event 18 with the ticket and a message.
 * updateButtonState draws the button from the mark, ticket.grabbed and ticket.status.
 */
package com.obtatec.gamesdk.business.welfare.gameticket;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obtatec.gamesdk.business.welfare.WelfareHelper;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.ColorRes;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.DrawableRes;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.StringRes;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gsp.common.GnCommonConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class TicketGrabUtils extends WelfareHelper {
    /**
     * Works on the caller's own GameTicket object, so the grabbed flag it sets on the pool thread
     * is seen by every holder of that object.
     */
    private static class GrabTask implements Runnable {
        private GameTicket ticket;

        public GrabTask(GameTicket ticket) {
            this.ticket = ticket;
        }

        @Override
        public void run() {
            String result = HttpUtils.post("http://api.example/Api/Sdk_Voucher/grabVoucher",
                    buildRequestParams());
            // The id is unmarked before the reply is handled and the event goes out, so a refresh
            // caused by event 18 draws the button from the ticket state rather than the pending
            // state.
            unmarkRead(ticket.ticketId);
            handleGrabResponse(result);
        }

        protected HashMap<String, String> buildRequestParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ticketId", ticket.ticketId);
            params.put("apiKey", GnCommonConfig.sAppId);
            params.put("jarVersion", GameUtils.getChannelId());
            return params;
        }

        private void handleGrabResponse(String result) {
            checkGrabStatus(result);
            String msg = extractMessage(result);
            // Listeners read params[0] as the GameTicket and params[1] as the message text, so
            // this argument order must stay.
            postEvent(18, ticket, msg);
        }

        private void checkGrabStatus(String result) {
            if (false == HttpUtils.isValidResponse(result)) {
                setTicketStatus(false);
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                json = json.getJSONObject("data");
                // An invalid reply counts as a failure. optBoolean gives false when status is
                // missing. If data is absent, the exception is logged and grabbed keeps its old
                // value.
                boolean isSuccess = json.optBoolean("status");
                setTicketStatus(isSuccess);
                if (true == isSuccess) {
                    ToastUtils.showResToast(StringRes.grabTicketSuccess);
                    StatReporter.getInstance().report("\u798f\u5229", "\u62a2\u6e38\u620f\u5238\u6210\u529f");
                }
            } catch (Exception e) {
                GameSdkLog.logWarnThrowable("GiftGrabRunnable", GameSdkLog.getCallerTrace(), e);
            }
        }

        private void setTicketStatus(boolean isSuccess) {
            ticket.grabbed = isSuccess;
        }

        private String extractMessage(String result) {
            String defaultMsg = GameUtils.getStringRes(StringRes.grabTicketFail);
            String msg = "";
            // Outside test mode the server's msg is ignored and the fallback failure text is
            // returned. A parse failure also falls through to that text.
            if (GameUtils.isTestMode()) {
                try {
                    JSONObject json = new JSONObject(result);
                    msg = json.optString("msg", defaultMsg);
                } catch (Exception e) {
                }
            }
            msg = TextUtils.isEmpty(msg) ? defaultMsg : msg;
            return msg;
        }

        private void postEvent(int eventId, Object... values) {
            EventCenter.dispatch(eventId, values);
        }
    }

    /**
     * 抢游戏券
     */
    public static void grabTicket(GameTicket item, Button grabButton, View statusView) {
        // A marked ticket already has a request running, so repeated taps do nothing until the
        // task unmarks it.
        if (isRead(item.ticketId)) {
            return;
        }
        if (false == GameUtils.isNetworkAvailable()) {
            // When offline, the button becomes a clickable retry button. Its label is what the
            // click handlers compare against to report a retry.
            setupButton(grabButton, ColorRes.grapTryAgainTextColor, StringRes.tryAgain,
                    DrawableRes.grapTryAgainBtn, true, statusView);
            ToastUtils.showResToast(StringRes.noNetMsg);
            return;
        }
        if (!GameUtils.isGameSdkReady()) {
            ToastUtils.showResToast(StringRes.pleaseLogin);
            return;
        }
        // The id is marked before the task is queued, so a second tap that comes before the task
        // starts is already turned away.
        markRead(item.ticketId);
        ThreadPoolUtils.execute2(new GrabTask(item));
        grabButton.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * 更新抢游戏券按钮状态
     */
    public static void updateButtonState(GameTicket ticket, Button grabButton, View statusView) {
        if (isRead(ticket.ticketId)) {
            grabButton.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.VISIBLE);
            return;
        }

        boolean isClickable = true;
        int drawableRes = DrawableRes.shapCornerBtn;
        int textRes = StringRes.grap;
        int textColorRes = ColorRes.greenTextColor;
        int itemStatus = ticket.status;

        // grabbed takes precedence over status. A grabbed ticket or status 7 gets the graped
        // label; status 5 or 6 keeps the grab label. Both cases get exception styling and are not
        // clickable. For example, grabbed false with status 6 gives grap, exceptionCorner and not
        // clickable. Any other status keeps the green clickable default.
        if (true == ticket.grabbed || 7 == itemStatus) {
            textRes = StringRes.graped;
            drawableRes = DrawableRes.exceptionCorner;
            textColorRes = ColorRes.exceptionTextColor;
            isClickable = false;
        } else if (5 == itemStatus
                || 6 == itemStatus) {
            textRes = StringRes.grap;
            drawableRes = DrawableRes.exceptionCorner;
            textColorRes = ColorRes.exceptionTextColor;
            isClickable = false;
        }

        setupButton(grabButton, textColorRes, textRes, drawableRes, isClickable, statusView);
    }

}
