package com.obtatec.gamesdk.business.core.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
