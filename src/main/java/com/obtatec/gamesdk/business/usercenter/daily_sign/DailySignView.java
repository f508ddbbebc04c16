/*
 * Shows the user-center daily sign screen. The base view loads prize data and hands it to
 * parseData, which fills the prize grid and texts and sets the sign button state. Pressing the
 * button either posts a sign request on a pool thread or, once a gift prize has been reached,
 * opens the gift detail and finishes the activity. canSign blocks repeated presses while a request
 * runs. The view listens for event 46 so GiftDialog can trigger a sign, and reports each outcome
 * as event 47 with 0 for failure and 1 for success.
 */
package com.obtatec.gamesdk.business.usercenter.daily_sign;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.BaseActivity;
import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.core.ui.AlphaAnimImageView;
import com.obtatec.gamesdk.business.core.ui.GradientTitleView;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.AsyncFetcher;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**本类代表用户中心的签到界面*/
public class DailySignView extends GradientTitleView {
    private TextView signButton;
    private ArrayList<PrizeItem> prizes;

    /**
     * Set false on each press and set true again only in the fetch's onResult or onTimeout, so
     * taps during a request are ignored.
     */
    private boolean canSign = true;// 是否可以签到
    /**
     * Becomes true once a sign reaches a gift prize with a non-empty giftId; from then on a press
     * opens the gift detail instead of signing.
     */
    private boolean giftReady = false;
    private FlowLabelsView giftLabels;
    private DataResultListener listener;
    private TextView currentPrizeText;
    private TextView nextPrizeText;
    private TextView activityTipsText;
    private TextView signCountText;
    private AlphaAnimImageView bannerImage;
    private View.OnClickListener signClickListener;
    /**
     * Registered for event 46 in the constructor and unregistered in onDestroy. It replays a
     * button press, so it obeys the same canSign and giftReady checks.
     */
    private EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(int nothing, Object... data) {
            signButton.performClick();
        }
    };
    /**
     * gainType, giftType and giftId are filled by applyGiftState from the sign response and passed
     * on to ActionReporter.openGiftDetail.
     */
    private String gainType;
    private String giftType;
    private String giftId;

    public DailySignView(BaseActivity activtiy, String baseUrl,
            int backgroundColor) {
        super(activtiy, baseUrl, backgroundColor);
        EventCenter.register(eventListener, 46);
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        return DailySignHelper.getPostParams();
    }

    private void createClickListener() {
        signClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canSign) {
                    return;
                }
                // Cleared before branching; the gift branch finishes the activity and never sets
                // it back.
                canSign = false;
                if (giftReady) {
                    ActionReporter.openGiftDetail(activity, giftId, AppConfig.getGameId(), gainType,
                            giftType);
                    StatReporter.getInstance().report("签到", "点击访问礼包列表详情");
                    activity.finish();
                } else {
                    StatReporter.getInstance().report("签到", "点击签到");
                    requestSign();
                }
            }
        };
    }
    
    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // findViews must run before createClickListener and bindListener, because bindListener
        // attaches signClickListener to the signButton found here.
        findViews(contentView);
        createClickListener();
        bindListener();
    }

    private void findViews(View contentView) {
        bannerImage = (AlphaAnimImageView) contentView
                .findViewById(ResourceIds.IdRes.dailySignIcon);
        giftLabels = (FlowLabelsView) contentView
                .findViewById(ResourceIds.IdRes.giftContent);
        signButton = (TextView) contentView.findViewById(ResourceIds.IdRes.sign);
        currentPrizeText = (TextView) contentView.findViewById(ResourceIds.IdRes.dailySignGiftTip);
        nextPrizeText = (TextView) contentView.findViewById(ResourceIds.IdRes.dailySignNextGift);
        activityTipsText = (TextView) contentView.findViewById(ResourceIds.IdRes.dailySignDesc);
        signCountText = (TextView) contentView.findViewById(ResourceIds.IdRes.dailySignCurrentDate);
    }

    @Override
    protected void initTitle() {
        setTitleText(GameUtils.getStringRes(ResourceIds.StringRes.dailySign));
    }

    private void bindListener() {
        signButton.setOnClickListener(signClickListener);
    }

    public void setOnGetDataResultListener(DataResultListener listener) {
        this.listener = listener;

    }

    @Override
    public void onResume() {
        super.onResume();
        dataLoader.resume();
    }

    /**
     * The HTTP post runs on a pool thread; any widget change in the callbacks goes through
     * GameSdkManager.post.
     */
    private void requestSign() {
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                new AsyncFetcher() {
                    @Override
                    public String requestData() {
                        return HttpUtils.post(
                                "https://game-service.example/api/Sdk_Webcheckin/checkin",
                                DailySignHelper.getPostParams());
                    }

                    @Override
                    public void onResult(final String result) {
                        // Reset first so that every outcome, an expired login included, lets the
                        // user press again.
                        canSign = true;
                        // An expired login goes to onLoginExpired through a posted runnable and
                        // skips both the validity check and the event 47 dispatch.
                        if (AccountManager.isDataExpired(result)) {
                            GameSdkLog.logDebug("DailySignView",
                                    "message come from server, login status has expired");
                            handleLoginExpired();
                            return;
                        }
                        GameSdkLog.logDebug("DailySignView", "Sign result:"
                                + result);
                        // An invalid response shows a failure toast, relabels the button through
                        // resetSignButton and dispatches 47 with 0, so an open GiftDialog switches
                        // to its retry background.
                        if (!HttpUtils.isValidResponse(result)) {
                            ToastUtils.showResToast(ResIds.StringRes.requestFailed);
                            resetSignButton();
                            EventCenter.dispatch(47, new Object[] { 0 });
                            return;
                        }
                        // Parsing touches widgets, so it runs through post instead of on
                        // the fetch callback thread.
                        GameSdkManager.getInstance().post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        handleSignResult(result);
                                    }
                                });
                    }

                    @Override
                    public void onTimeout() {
                        // Handled the same way as an invalid response, so GiftDialog also receives
                        // 0 on a timeout.
                        canSign = true;
                        resetSignButton();
                        EventCenter.dispatch(47, new Object[] { 0 });
                        ToastUtils.showResToast(ResIds.StringRes.requestFailed);
                    }
                }.fetch();
            }
        });
    }

    private void handleLoginExpired() {
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onLoginExpired();
            }
        });
    }

    /**
     * Any non-null msg is toasted before success is checked, so a failed sign still shows the
     * server's text. A false or missing success stops here without touching the button or
     * dispatching 47.
     */
    private void handleSignResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (!json.isNull("msg")) {
                ToastUtils.showToast(json.optString("msg"));
            }
            boolean success = json.optBoolean("success");
            if (!success) {
                return;
            }
            // getJSONObject throws if data is missing; that lands in the catch, which shows a
            // failure toast.
            JSONObject data = json.getJSONObject("data");

            DailySignHelper.setSignCount(data.optString("signCount"));
            DailySignHelper.setDaySignEnabled(true);
            EventCenter.dispatch(13);
            nextPrizeText.setText(data.optString("nextPrize"));
            int achievePrizeNo = data.optInt("achievePrizeNo");
            // Passes "2" as the status. Example: achievePrizeNo 3 matches a prize with prizeNo 3
            // and prizeType "gift", and giftId is "17", so the button turns into the check-gift
            // button. With an empty giftId, or with no matching gift prize, the button goes to the
            // "2" state instead.
            applyGiftState("2", achievePrizeNo, data);
            // Sets the reached prize's status to "2" and rebinds the item views.
            giftLabels.setGiftAchieve(achievePrizeNo);
            EventCenter.dispatch(47, new Object[] { 1 });
            StatReporter.getInstance().report("签到", "签到成功");
        } catch (JSONException e) {
            GameSdkLog.logWarnThrowable("DailySignView",
                    GameSdkLog.getCallerTrace(), e);
            ToastUtils.showResToast(ResIds.StringRes.requestFailed);
        }
    }

    /**
     * Changes only the text, to tryAgain; clickability and background stay as they were, and the
     * caller has already reset canSign.
     */
    private void resetSignButton() {
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                signButton.setText(GameUtils
                        .getStringRes(ResourceIds.StringRes.tryAgain));
            }
        });
    }

    /**
     * Returns false and shows the failed view when success is false or missing, when the list
     * parses to zero prizes, or on a JSON error; only the JSON error also shows a toast. The
     * prizes field is replaced only after bindPrizeInfo has run, so on failure it keeps its
     * earlier value.
     */
    @Override
    protected boolean parseData(String result) {
        try {
            GameSdkLog.logDebug("DailySignView", "get result:" + result);
            JSONObject json = new JSONObject(result);
            boolean success = json.optBoolean("success", false);
            if (!success) {
                notifyFailure();
                return false;
            }
            JSONObject data = json.getJSONObject("data");
            ArrayList<PrizeItem> prizes = DailySignHelper.parsePrizes(data
                    .optJSONArray("list"));
            if (prizes.size() == 0) {
                notifyFailure();
                return false;
            }
            bindPrizeInfo(data);
            this.prizes = prizes;
            giftLabels.setPrizes(prizes);
        } catch (JSONException error) {
            GameSdkLog.logWarnThrowable("DailySignView",
                    GameSdkLog.getCallerTrace(), error);
            ToastUtils.showResToast(ResIds.StringRes.requestFailed);
            notifyFailure();
            return false;
        }
        notifySuccess();
        return true;
    }

    @Override
    protected int getMaxScrollHeight() {
        // Returns the banner's current height, which is 0 until the banner has been laid out.
        return bannerImage.getHeight();
    }

    private void notifySuccess() {
        showContentView();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void notifyFailure() {
        showFailedView();
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * An empty nextPrize hides its text instead of showing a blank line. updateButtonState runs
     * before updateSignCount, and both use the same signStatus.
     */
    private void bindPrizeInfo(JSONObject dataJson) {
        currentPrizeText.setText(dataJson.optString("currentPrize"));
        String signCount = dataJson.optString("signCount");
        String nextPrize = dataJson.optString("nextPrize");
        if (TextUtils.isEmpty(nextPrize)) {
            nextPrizeText.setVisibility(View.GONE);
        } else {
            nextPrizeText.setText(nextPrize);
            nextPrizeText.setVisibility(View.VISIBLE);
        }
        activityTipsText.setText(dataJson.optString("activityTips"));
        String signStatus = dataJson.optString("signStatus");
        updateButtonState(signStatus);
        updateSignCount(signCount, signStatus);
    }

    /**
     * When signStatus is "2", the server count is shown as it is. Otherwise one is added: a count
     * of "4" with status "1" shows 5. In that second case the count must be an integer string,
     * since Integer.valueOf parses it.
     */
    private void updateSignCount(String serverSignCount, String signStatus) {
        
        if (TextUtils.equals(signStatus, "2")) {
            signCountText.setText(String.valueOf(serverSignCount));
        } else {
            signCountText.setText(String.valueOf(Integer.valueOf(serverSignCount) + 1));
        }
    }

    /**
     * Only a prize found by hasGiftPrize can lead to giftReady. The signStatus argument is used
     * only when no gift prize matches.
     */
    private void applyGiftState(String signStatus, int achievePrizeNo,
            JSONObject data) {
        if (hasGiftPrize(achievePrizeNo)) {
            gainType = data.optString("gainType");
            giftType = data.optString("giftType");
            giftId = data.optString("giftId");
            if (TextUtils.isEmpty(giftId)) {
                GameSdkLog.logDebug("DailySignView", "did not achieve gift:"
                        + giftId);
                updateButtonState("2");
                return;
            }
            giftReady = true;
            signButton.setText(GameUtils
                    .getStringRes(ResourceIds.StringRes.checkGiftPrize));
            signButton.setClickable(true);
            currentPrizeText.setVisibility(View.GONE);
            signButton.setBackgroundResource(ResourceIds.DrawableRes.daily_sign_btn);
            return;
        } else {
            updateButtonState(signStatus);
        }
    }

    /**
     * "2" shows the dailyAlreadySignText string, hides the current prize and disables clicks. Any
     * other value, empty included, re-enables the button, shows the current prize and sets the
     * normal background.
     */
    private void updateButtonState(String signStatus) {
        if ("2".equals(signStatus)) {
            signButton.setText(GameUtils
                    .getStringRes(ResourceIds.StringRes.dailyAlreadySignText));
            currentPrizeText.setVisibility(View.GONE);
            signButton.setClickable(false);
            signButton.setBackgroundResource(ResourceIds.DrawableRes.daily_sign_btn_press);
        } else {
            signButton.setClickable(true);
            signButton.setText(GameUtils
                    .getStringRes(ResourceIds.StringRes.signNow));
            currentPrizeText.setVisibility(View.VISIBLE);
            signButton.setBackgroundResource(ResourceIds.DrawableRes.daily_sign_btn);
        }
    }

    /**
     * Scans the prizes that parseData stored. Returns true only when the number matches and
     * prizeType is exactly "gift".
     */
    private boolean hasGiftPrize(int achievePrizeNo) {
        for (PrizeItem prize : prizes) {
            if (achievePrizeNo == prize.prizeNo
                    && TextUtils.equals(prize.prizeType, "gift")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        EventCenter.unregister(eventListener);
    }

    @Override
    public boolean isScrolledToTop() {
        // Counts as top only when the scroll offset is exactly 0.
        return scrollView.getScrollY() == 0;
    }

    /**
     * Called from notifySuccess and notifyFailure after the content view or the failed view is
     * shown.
     */
    public static interface DataResultListener {
        void onSuccess();

        void onFailure();
    }

}
