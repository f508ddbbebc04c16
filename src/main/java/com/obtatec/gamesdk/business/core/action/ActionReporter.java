package com.obtatec.gamesdk.business.core.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.stat.StatReporter;

/**
 * Opens the game hall's screens the player asked for, with the extras each screen reads.
 */
public class ActionReporter {

    public static void openGiftDetail(Activity activity, String giftId, String gameId, String gainType,
            String giftType) {
        Bundle args = new Bundle();
        args.putString("contentId", giftId);
        args.putString("gameId", gameId);
        args.putString("gainType", gainType);
        args.putString("giftType", giftType);
        openFragment(activity, "amigoplay.intent.action.GIFT_DETAIL", args);
    }

    /**
     * Opens the page in the game hall's WebViewActivity under the title.
     */
    public static void openUrl(Activity activity, String url, int titleRes) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.obtatec.gamesdk.business.core.WebViewActivity");
        intent.putExtra("url", url);
        intent.putExtra("title", activity.getString(titleRes));
        activity.startActivity(intent);
    }

    /**
     * Opens the page of a content (a lottery, ...) the player came to from the source.
     */
    public static void report(String url, String contentId, String source) {
        Context context = GameSdkManager.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(context, "com.obtatec.gamesdk.business.core.WebViewActivity");
        intent.putExtra("url", url);
        intent.putExtra("contentId", contentId);
        intent.putExtra("curSource", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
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
        intent.putExtra("fragmentArgs", args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
