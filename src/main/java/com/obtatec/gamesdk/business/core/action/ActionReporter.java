package com.obtatec.gamesdk.business.core.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;

/**
 * Opens the game hall's screens the player asked for, with the extras each screen reads.
 */
public class ActionReporter {

    public static void openGiftDetail(Context context, String giftId, String gameId, String gainType,
            String giftType) {
        Bundle args = new Bundle();
        args.putString("contentId", giftId);
        args.putString("gameId", gameId);
        args.putString("gainType", gainType);
        args.putString("giftType", giftType);
        openFragment(context, "amigoplay.intent.action.GIFT_DETAIL", args);
    }

    public static void openAccountCenter(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.obtatec.account.sdk.core.activity.SDKPersonalDataActivity");
        GameUtils.startActivitySafely(activity, intent);
    }

    public static void openSpendRecord() {
        // This context may not be an Activity. openFragment then adds FLAG_ACTIVITY_NEW_TASK.
        openFragment(GameSdkManager.getInstance().getContext(), "amigoplay.intent.action.MY_ACOIN_DETAIL", null);
    }

    public static void openGameTickets() {
        openFragment(GameSdkManager.getInstance().getContext(), "com.obtatec.pay.ic.GAME_TICKETS", null);
    }

    public static void openMoreGameTickets(Context context) {
        openFragment(context, "com.obtatec.pay.ic.MORE_GAME_TICKET", null);
    }

    public static void openMessages() {
        openFragment(GameSdkManager.getInstance().getContext(), "com.obtatec.pay.ic.MESSAGE", null);
    }

    public static void openCustomerService() {
        openFragment(GameSdkManager.getInstance().getContext(), "com.obtatec.pay.ic.CUSTOMER_SERVICE", null);
    }

    /**
     * Opens the wallet app's A-coin recharge.
     */
    public static void openRecharge(Activity activity) {
        GameUtils.startActivitySafely(activity, new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity"));
    }

    public static void onRechargeClick(Activity activity) {
        openRecharge(activity);
    }

    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer. It does not place the call.
        GameUtils.startActivitySafely(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openQq(Activity activity, String qq) {
        GameUtils.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    /**
     * Opens what a tapped item points at: the game-hall screen its view type names
     * (amigoplay.intent.action.* or com.obtatec.pay.ic.*), else its page in the browser.
     */
    public static void report(Activity activity, String viewType, String title, String url, String source) {
        // View types with these prefixes are SdkHoldingActivity fragment keys and get only the
        // source. A null or other view type falls through to the url.
        if (viewType != null && (viewType.startsWith("amigoplay.intent.action.")
                || viewType.startsWith("com.obtatec.pay.ic."))) {
            Bundle args = new Bundle();
            args.putString("source", source);
            openFragment(activity, viewType, args);
            return;
        }
        // With neither a known screen nor a url, nothing opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = pageIntent(activity, url);
        intent.putExtra("title", title);
        intent.putExtra("curSource", source);
        activity.startActivity(intent);
    }

    public static void reportDefault() {
        StatReporter.getInstance().report("消费排行榜", "领取奖励");
    }

    /**
     * Opens the page in the game hall's WebViewActivity under the title.
     */
    public static void openUrl(Activity activity, String url, int titleRes) {
        Intent intent = pageIntent(activity, url);
        intent.putExtra("title", activity.getString(titleRes));
        activity.startActivity(intent);
    }

    /**
     * Opens the page of a content (a lottery, ...) the player came to from the source.
     */
    public static void report(String url, String contentId, String source) {
        Context context = GameSdkManager.getInstance().getContext();
        Intent intent = pageIntent(context, url);
        intent.putExtra("contentId", contentId);
        intent.putExtra("curSource", source);
        // Android refuses to start an activity from a non-Activity context without NEW_TASK, and
        // this context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The game hall's WebViewActivity, opening the url.
     */
    private static Intent pageIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.obtatec.gamesdk.business.core.WebViewActivity");
        intent.putExtra("url", url);
        return intent;
    }

    public static void reportWelfareShown() {
        StatReporter.getInstance().report("福利引导", "显示福利引导");
    }

    /**
     * Starts SdkHoldingActivity showing the fragment of that FragmentFactory key.
     */
    private static void openFragment(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.obtatec.gamesdk.business.SdkHoldingActivity");
        intent.putExtra("fragmentName", fragmentName);
        // args may be null, and then the extra holds null.
        intent.putExtra("fragmentArgs", args);
        // An Activity context keeps the screen in its own task. Any other context needs a new task
        // to start it at all.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
