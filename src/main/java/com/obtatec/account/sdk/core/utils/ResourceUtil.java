/*
 * Looks up resource IDs by name and type at run time through Resources.getIdentifier, searching
 * the package of the context used. Each lookup has an overload that takes a Context. Most also
 * have one that reads the context held by the GNAccountSDKApplication singleton on every call.
 * getIdentifier returns 0 when no resource has that name, so callers must check for 0 before using
 * an ID.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

public class ResourceUtil {
    /**
     * resRule is the bare resource name, such as "activity_login" for R.layout.activity_login. The
     * package searched comes from the given context, not from this SDK.
     */
    public static int getLayoutId(Context context, String resRule) {
        return context.getResources().getIdentifier(resRule, "layout", context.getPackageName());
    }

    /**
     * Same lookup as the overload above, but the singleton's context supplies both the Resources
     * and the package name.
     */
    public static int getLayoutId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "layout", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }

    public static int getStringId(Context context, String resRule) {
        return context.getResources().getIdentifier(resRule, "string", context.getPackageName());
    }

    public static int getStringId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "string", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }

    public static int getDrawableId(Context context, String resRule) {
        return context.getResources().getIdentifier(resRule, "drawable", context.getPackageName());
    }

    public static int getDrawableId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "drawable", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }

    public static int getStyleId(Context context, String resRule) {
        return context.getResources().getIdentifier(resRule, "style", context.getPackageName());
    }

    /**
     * Raw resources are named without their file extension, so res/raw/beep.mp3 is looked up as
     * "beep".
     */
    public static int getRawId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "raw", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }

    public static int getStyleId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "style", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }

    public static int getId(Context context, String resRule) {
        return context.getResources().getIdentifier(resRule, "id", context.getPackageName());
    }

    public static int getId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "id", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }

    public static int getColorId(Context context, String resRule) {
        return context.getResources().getIdentifier(resRule, "color", context.getPackageName());
    }

    public static int getColorId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "color", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }

    public static int getAnimId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "anim", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }
    
    public static int getStyleableId(String resRule) {
        return GNAccountSDKApplication.getInstance().getContext().getResources()
                .getIdentifier(resRule, "styleable", GNAccountSDKApplication.getInstance().getContext().getPackageName());
    }
}
