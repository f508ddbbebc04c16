/*
 * Shows one gift's details and lets the user grab its activation key. The base view loads the
 * detail URL and passes the reply to parseData. parseData stores giftType, gameId and the VIP
 * limit, fills giftItems, and posts showGiftInfo to update the header and the list. A grab click
 * checks the network and the VIP level first. getActivationKey then posts to the grab endpoint on
 * a pool thread. An expired-login reply can start an auto login and a retry. The final reply
 * reaches parseGrabResult or showGrabFailed on the UI thread. The icon arrives through onLoaded.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.ui.AbstractGameView;
import com.obtatec.gamesdk.business.core.ui.AlphaAnimImageView;
import com.obtatec.gamesdk.business.core.ui.BaseListAdapter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.ui.ConfirmDialog;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailView extends AbstractGameView implements View.OnClickListener, BitmapManager.BitmapCallback {

    private RelativeLayout headerLayout;
    private ListView listView;
    private GiftDetailView.GiftItemAdapter adapter;
    /**
     * Set by the constructor and sent as gift_id in every grab request.
     */
    private String giftId = "";
    /**
     * giftType and gameId stay empty until parseData succeeds, so a grab before that sends empty
     * values.
     */
    private String giftType = "";
    private String gameId = "";
    /**
     * The starting value of 1 is replaced by parseData, where optInt yields 0 when the field is
     * absent, so an absent field never blocks a grab.
     */
    private int vipLevelLimit = 1;
    /**
     * The same list instance is cleared and refilled on each parse, and the adapter holds a
     * reference to it after setItems.
     */
    private ArrayList<GiftDetailView.GiftItem> giftItems = new ArrayList<GiftDetailView.GiftItem>();
    private AlphaAnimImageView giftImage;
    private TextView giftNameText;
    private ImageView progressBar;
    private ImageView progressIcon;
    private Button grabButton;
    private View loadingView;
    private Button copyButton;
    private TextView giftKeyText;
    private TextView statusText;
    /**
     * Holds the icon currently on screen, so it can be recycled when a new icon arrives or when
     * recycle() runs.
     */
    private Bitmap giftBitmap;

    public GiftDetailView(Activity activity, String dataUrl, int layoutId, AbstractGameView.ResultCallback callback, String id) {
        super(activity, dataUrl, layoutId, callback);
        giftId = id;
    }

    @Override
    protected void unregisterListener() {
        eventCenter.unregister(listener);
    }

    @Override
    public void onShow() {
        super.onShow();
        StatReporter.getInstance().report("礼包", "显示礼包详情", "礼包id", giftId);
    }

    @Override
    public void initView(View rootView) {
        setupListView(rootView);
    }

    /**
     * The header is inflated without a parent and added as a list header, so it scrolls together
     * with the item rows. It is added before setAdapter, which older Android versions require.
     */
    private void setupListView(View rootView) {
        View headerView = GameUtils.getLayoutInflater().inflate(ResourceIds.LayoutRes.giftDetailHeaderView, null);
        headerLayout = (RelativeLayout) headerView.findViewById(ResourceIds.IdRes.giftActivation);
        statusText = (TextView) headerView.findViewById(ResourceIds.IdRes.giftTips);
        giftImage = (AlphaAnimImageView) headerView.findViewById(ResourceIds.IdRes.alphaAnimIcon);
        grabButton = (Button) headerView.findViewById(ResourceIds.IdRes.giftGrab);
        loadingView = headerView.findViewById(ResourceIds.IdRes.giftGrabbing);
        giftNameText = (TextView) headerView.findViewById(ResourceIds.IdRes.giftName);
        copyButton = (Button) headerView.findViewById(ResourceIds.IdRes.activationKeyCopy);
        giftKeyText = (TextView) headerView.findViewById(ResourceIds.IdRes.activationKey);
        progressBar = (ImageView) headerView.findViewById(ResourceIds.IdRes.remainderProgress);
        progressIcon = (ImageView) headerView.findViewById(ResourceIds.IdRes.remainderProgressBg);
        grabButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(ResourceIds.IdRes.giftDetailList);
        listView.addHeaderView(headerView);
        adapter = new GiftDetailView.GiftItemAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.IdRes.giftGrab) {
            grabGift();
        } else if (id == ResourceIds.IdRes.activationKeyCopy) {
            // Copies whatever the key text currently shows, which is empty until a key has been
            // set.
            GameUtils.copyToClipboard(giftKeyText.getText().toString());
            ToastUtils.showResToast(ResourceIds.StringRes.copyOk);
        }
    }

    private void grabGift() {
        // With no network, the button becomes a clickable "try again". With an insufficient VIP
        // level, it stays on "grab" but is not clickable.
        if (!GameUtils.isNetworkAvailable()) {
            setButtonState(grabButton, ResourceIds.ColorRes.grapTryAgainTextColor, ResourceIds.StringRes.tryAgain, ResourceIds.DrawableRes.grapTryAgainBtn, true, loadingView);
            ToastUtils.showResToast(ResourceIds.StringRes.noNetMsg);
            return;
        }
        // The account's VIP level is parsed as a decimal integer, so a non-numeric value throws
        // here. Example: limit 3 and level "2" gives 3 > 2, so the grab is refused.
        if (vipLevelLimit > Integer.valueOf(AccountManager.getVipLevel())) {
            setButtonState(grabButton, ResourceIds.ColorRes.greenTextColor, ResourceIds.StringRes.grap, ResourceIds.DrawableRes.shapCornerBtn, false, loadingView);
            ToastUtils.showResToast(ResourceIds.StringRes.vipLevelInvalid);
            return;
        }
        grabButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // getActivationKey only schedules the request, so stopLoading runs before the request is
        // sent.
        getActivationKey();
        stopLoading();
    }

    private void getActivationKey() {
        // The request runs on the thread pool after a 500 ms delay. Its reply is handled on that
        // thread until handleGrabResponse posts to the UI.
        ThreadPoolUtils.executeDelayed(new Runnable() {

            @Override
            public void run() {
                final String data = HttpUtils.httpPost("https://game-service.example/Api/Gift/sdkGrab", getPostData());
                if (AccountManager.isDataExpired(data)) {
                    GameSdkLog.logDebug("GiftDetailView", "message come from server, login status has expired");
                    handleLoginExpired(data);
                } else {
                    handleGrabResponse(data);
                }
            }
        }, 500);
    }

    private void handleLoginExpired(final String data) {
        // Re-login is attempted only when the game itself is logged in; otherwise the expired
        // reply ends the grab as a failure.
        if (FloatingWindowService.isGameLoginFlag()) {
            GameSdkLog.logDebug("GiftDetailView", "game has login,  start login gameHall");
            // The one-shot listener is registered before autoLogin so that a quick login result is
            // not missed. Event 1 repeats the whole grab with a new request. Event 11 treats the
            // expired reply as the grab result, which normally ends in failure.
            EventCenter.registerOnce(new EventListener() {
                @Override
                public void onEvent(int event, Object... args) {
                    if (1 == event) { // 登录成功
                        GameSdkLog.logDebug("GiftDetailView", "login success, repeat try grab gift");
                        getActivationKey();
                    } else if (11 == event) {
                        ToastUtils.showToast(GameUtils.getStringRes(ResourceIds.StringRes.pleaseLogin));
                        handleGrabResponse(data);
                    }
                }
            }, new int[]{11, 1});
            AccountManager.autoLogin();
        } else {
            handleGrabResponse(data);
        }
    }

    private void handleGrabResponse(final String data) {
        // post moves the work onto the view's thread, because callers run on a pool thread or an
        // event callback.
        post(new Runnable() {
            public void run() {
                if (HttpUtils.isValidResponse(data)) {
                    parseGrabResult(data);
                } else {
                    showGrabFailed();
                }
            }
        });
    }

    private void parseGrabResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            String giftKey = jsonObject.optString("giftKey"); // 礼包兑换码

            // An empty key means no key was granted. The reply's giftNum then refreshes the
            // remaining count. A giftNum that is not "a/b" throws inside updateGrabState and ends
            // in the catch below.
            if (giftKey.isEmpty()) {
                updateGrabState(false, jsonObject.optString("giftNum"), giftKey, jsonObject.optString("vipGiftDes"));
                showGrabFailed();
            } else {
                // The header key text must be set before the dialog is shown, because the dialog
                // copies its key from giftKeyText.
                updateGrabState(true, "", giftKey, "");
                showGrabSuccessDialog();

                // Event 8 is dispatched to EventCenter listeners only after a key was obtained.
                EventCenter.dispatch(8);

                StatReporter.getInstance().report("礼包", "抢礼包结果", "状态", "成功");
            }
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable("GiftDetailView", GameSdkLog.getCallerTrace(), e);

            showGrabFailed();
        }
    }

    private void showGrabFailed() {
        // The failure is always reported. The button and the toast are touched only while the
        // activity is still alive.
        StatReporter.getInstance().report("礼包", "抢礼包结果", "状态", "失败");
        if (!activity.isFinishing()) {
            grabButton.setVisibility(View.VISIBLE);
            ToastUtils.showResToast(ResourceIds.StringRes.grabFail);
        }
    }

    @Override
    protected boolean parseData(String data) {
        try {
            // isGrab and data are read with getString and getJSONArray, so if either is missing a
            // JSONException makes this return false. The other fields use opt and default to "" or
            // 0.
            JSONObject jsonObject = new JSONObject(data);
            giftType = jsonObject.optString("giftType");
            gameId = jsonObject.optString("gameId");
            // The icon load starts before the rest is parsed, so it runs even when a later field
            // makes the parse fail.
            setGiftIcon(jsonObject.optString("iconUrl"));
            final String giftName = jsonObject.optString("giftName");
            // parseBoolean gives true only for "true", in any letter case, and false for anything
            // else.
            final boolean isGrab = Boolean.parseBoolean(jsonObject.getString("isGrab"));
            final String giftNum = jsonObject.optString("giftNum");
            final String giftKey = jsonObject.optString("giftKey"); // 礼包兑换码
            final String vipGiftDes = jsonObject.optString("vipGiftDes"); // VIP限制描述

            vipLevelLimit = jsonObject.optInt("vipLevelLimit"); // vip限制等级
            parseGiftItems(jsonObject.getJSONArray("data"));

            showGiftInfo(giftName, isGrab, giftNum, giftKey, vipGiftDes);

            return true;
        } catch (Exception e) {
            GameSdkLog.logWarnThrowable("GiftDetailView", GameSdkLog.getCallerTrace(), e);
            return false;
        }
    }

    private void showGiftInfo(final String giftName, final boolean isGrab, final String giftNum, final String giftKey, final String vipGiftDes) {
        // UI updates are posted because parseData's caller is not assumed to be on the UI thread.
        post(new Runnable() {
            public void run() {
                try {
                    setGiftName(giftName);
                    updateGrabState(isGrab, giftNum, giftKey, vipGiftDes);
                    adapter.setItems(giftItems);
                    adapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {

                }
            }
        });
    }

    private void setGiftIcon(String iconUrl) {
        BitmapManager.loadBitmapInto(this, iconUrl);
    }

    private void setGiftName(String displayName) {
        giftNameText.setText(displayName);
    }

    /**
     * Example for an ungrabbed gift: "30/100" gives current 30, which leaves a clickable grab
     * button and a percentage status with the progress hidden. "0/100" disables the button with
     * the "no gift" text and shows the "gift is over" status.
     */
    private void updateGrabState(boolean isGrab, String giftNum, String activationKey, String vipGiftDes) throws NumberFormatException {
        if (isGrab) {
            setButtonState(grabButton, ResourceIds.ColorRes.exceptionTextColor, ResourceIds.StringRes.graped, ResourceIds.DrawableRes.exceptionCorner, false, loadingView);

            giftKeyText.setText(activationKey);
            statusText.setText(ResourceIds.StringRes.giftIsgrab);

            showHeader();
            resetProgress();
        } else {
            String[] gifts = giftNum.split("/");
            int current = Integer.parseInt(gifts[0]);
            int total = Integer.parseInt(gifts[1]);
            // The progress level is set before the branches, even though both branches then hide
            // the progress views.
            updateProgress(current, total);

            if (current > 0) {
                setButtonState(grabButton, ResourceIds.ColorRes.greenTextColor, ResourceIds.StringRes.grap, ResourceIds.DrawableRes.shapCornerBtn, true, loadingView);

                statusText.setText(formatProgress(current, total, vipGiftDes));

                hideProgressBar();
                hideHeader();
            } else {
                setButtonState(grabButton, ResourceIds.ColorRes.exceptionTextColor, ResourceIds.StringRes.noGiftGrap, ResourceIds.DrawableRes.exceptionCorner, false, loadingView);

                statusText.setText(ResourceIds.StringRes.giftIsover);
                showUnavailable();

            }
        }
    }

    /**
     * The remaining percentage from getPercentage is formatted into the string resource. A
     * non-empty VIP description follows it after three spaces.
     */
    public static String formatProgress(int current, int total, String vipGiftDes) {
        String grapTextFormat = GameUtils.getFormattedString(ResourceIds.StringRes.giftRemainderPercent,
                new Object[]{GameUtils.getPercentage(current, total)});
        StringBuilder builder = new StringBuilder(grapTextFormat);
        if (!TextUtils.isEmpty(vipGiftDes)) {
            builder.append(" ");
            builder.append(" ");
            builder.append(" ");
            builder.append(vipGiftDes);
        }
        return builder.toString();
    }

    /**
     * The parameters shadow the fields of the same names, and every caller passes those fields.
     * The button is always made visible and the loading view hidden.
     */
    private void setButtonState(Button grabButton, int textColorId, int stateStringId,
                                int bgResourceId, boolean isClickable, View loadingView) {
        grabButton.setBackgroundResource(bgResourceId);
        grabButton.setVisibility(View.VISIBLE);
        grabButton.setClickable(isClickable);
        grabButton.setText(stateStringId);
        grabButton.setTextColor(GameUtils.getColorRes(textColorId));
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A row missing title or content throws, which fails the whole parseData call. The list is
     * cleared first, so earlier rows are never kept.
     */
    private void parseGiftItems(JSONArray jsonArray) throws JSONException {
        giftItems.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            GiftDetailView.GiftItem item = new GiftDetailView.GiftItem();
            item.title = jsonArray.getJSONObject(i).getString("title");
            item.content = jsonArray.getJSONObject(i).getString("content");
            giftItems.add(item);
        }
    }

    /**
     * The drawable level runs from 0 to 10000. For example, 30 of 100 gives 3000. A total of 0
     * leaves the level at 0 instead of dividing by zero.
     */
    private void updateProgress(int current, int total) {
        int level = 0;

        if (total > 0) {
            level = current * 10000 / total;
        }

        progressBar.getBackground().setLevel(level);
    }

    private void showUnavailable() {
        hideHeader();
        resetProgress();
    }

    private void showHeader() {
        headerLayout.setVisibility(View.VISIBLE);

    }

    private void hideHeader() {
        headerLayout.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        progressIcon.setVisibility(View.GONE);
    }

    /**
     * Hides the same two views as hideProgressBar.
     */
    private void resetProgress() {
        progressBar.setVisibility(View.GONE);
        progressIcon.setVisibility(View.GONE);
    }

    private void copyGiftKey() {
        GameUtils.copyToClipboard(giftKeyText.getText().toString());
        ToastUtils.showResToast(ResourceIds.StringRes.copyOk);
    }

    /**
     * The dialog's only button copies the key to the clipboard and then dismisses. The key text is
     * set after show, from whatever giftKeyText holds at that moment.
     */
    private void showGrabSuccessDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(ResourceIds.StringRes.grabSucc);
        View layout = GameUtils.getLayoutInflater().inflate(ResourceIds.LayoutRes.giftDialog, null);
        dialog.setContentView(layout);
        dialog.setButton(ResourceIds.StringRes.giftDialogClose,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        copyGiftKey();
                        dialog.dismiss();
                    }
                });
        dialog.show();
        TextView activationTextView = (TextView) layout.findViewById(ResourceIds.IdRes.activation);
        activationTextView.setText(giftKeyText.getText());
    }

    /**
     * Builds the grab request body from the stored ids. The keys gift_id, game_id and giftType are
     * the names the request sends.
     */
    public HashMap<String, String> getPostData() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("gift_id", giftId);
        data.put("game_id", gameId);
        data.put("giftType", giftType);
        return data;
    }

    @Override
    public void recycle() {
        // Frees only the icon bitmap. The list and views are left to the base class.
        GameUtils.recycleBitmap(giftBitmap);
    }

    private static class GiftItem {
        public String title;
        public String content;
    }

    /**
     * The adapter keeps the caller's list. getCount treats a list that was never set as empty, so
     * getView is reached only after setItems. getItem always returns null, so rows are read only
     * through getView.
     */
    private static class GiftItemAdapter extends BaseListAdapter {

        private TextView titleText;
        private TextView contentText;

        public void setItems(List<GiftDetailView.GiftItem> items) {
            this.items = items;
        }

        private List<GiftDetailView.GiftItem> items;

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = GameUtils.getLayoutInflater().inflate(ResourceIds.LayoutRes.giftDetailListItem, null);
            }
            // The views are looked up again on every call and stored in fields, so those fields
            // hold only the last row that was bound.
            titleText = (TextView) convertView.findViewById(ResourceIds.IdRes.giftcontentTitle);
            contentText = (TextView) convertView.findViewById(ResourceIds.IdRes.giftcontent);
            titleText.setText(items.get(position).title);
            contentText.setText(items.get(position).content);
            return convertView;
        }
    }

    @Override
    public boolean isAtTop() {
        // True only when the header row is first and its top edge touches the list's top.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onLoaded(final Bitmap bitmap) {
        // A null bitmap is ignored. When the activity is finishing, the new bitmap is recycled at
        // once and never shown.
        if (bitmap == null) {
            return;
        }
        if (activity.isFinishing()) {
            GameUtils.recycleBitmap(bitmap);
            return;
        }
        // The previous icon is recycled before the new one replaces it, so at most one icon is
        // held. The image is set through runOnUiThread because this callback may arrive off the UI
        // thread.
        GameUtils.recycleBitmap(giftBitmap);
        giftBitmap = bitmap;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                giftImage.setImageBitmap(bitmap);
            }
        });
    }
}
