/*
 * Shows Android toasts using the context held by the GNAccountSDKApplication singleton, and turns
 * numeric account return codes into messages from string resources. The plain show methods build a
 * new Toast with makeText each time. showToast instead reuses whatever toast is stored in the
 * shared static field and positions it. handleResponse chooses a resource by code and passes it
 * through showShortToast.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

public class ToastUtil {
    /**
     * Holds the most recent toast. The show*Toast methods replace it on every call, and showToast
     * reuses it when it is set.
     */
    private static Toast mToast;

    /**
     * The context comes from GNAccountSDKApplication.getInstance(), so that instance must be set
     * up before any toast method runs.
     */
    public static void showShortToast(String message) {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showLoginSuccess() {
        showShortToast(ResourceUtil.getStringId("gn_account_login_success"));
    }

    public static void showLongToast(String message) {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showShortToast(int resId) {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        mToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showLongToast(int resId) {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        mToast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Reuses mToast when present and changes only its text, so it may be a toast that
     * showLongToast created. Duration is reset to short on every call. A later showShortToast or
     * showLongToast replaces the instance, so the gravity and offsets set here are lost.
     */
    public static void showToast(String info, int gravity, int xoffset, int yoffset) {
        if (mToast == null) {
            mToast = Toast.makeText(GNAccountSDKApplication.getInstance().getContext(), info, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(info);
        }
        mToast.setGravity(gravity, xoffset, yoffset);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Maps a return code to a short toast. type is read only for code 1011. Example: retCode 1011
     * with type 1 shows gn_account_account_or_password_error, and with any other type it shows
     * gn_account_error_1011.
     */
    public static void handleResponse(int retCode, int type) {
        switch (retCode) {
            // Codes 0 and -1 end here without showing any toast.
            case 0:
            case -1:
                break;
            // 1009 and 1010 fall through to the same gn_account_error_1009 message.
            case 1009:
            case 1010:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1009"));
                break;
            case 1011:
                if (type == 1) {
                    ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_account_or_password_error"));
                } else {
                    ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1011"));
                }
                break;
            case 1012:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1012"));
                break;
            case 1020:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1020"));
                break;
            case 1030:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1030"));
                break;
            case 1031:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1031"));
                break;
            case 1040:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1040"));
                break;
            case 1041:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1041"));
                break;
            // The key for 1042 does not follow the gn_account_error_<code> pattern that most cases
            // use.
            case 1042:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1042_reset_ready"));
                break;
            case 1050:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1050"));
                break;
            case 1051:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1051"));
                break;
            case 1100:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1100"));
                break;
            case 1101:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1101"));
                break;
            case 1102:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1102"));
                break;
            case 1103:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1103"));
                break;
            case 1104:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1104"));
                break;
            case 1105:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1105"));
                break;
            case 1106:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1106"));
                break;
            case 1107:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1107"));
                break;
            case 1108:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1108"));
                break;
            case 1109:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1109"));
                break;
            case 1110:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1110"));
                break;
            case 1111:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1111"));
                break;
            case 1114:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1114"));
                break;
            case 1115:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1115"));
                break;
            case 1116:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1116"));
                break;
            case 1117:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1117"));
                break;
            case 1118:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1118"));
                break;
            case 1201:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1201"));
                break;
            case 1222:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1222"));
                break;
            case 1223:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1223"));
                break;
            case 1224:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1224"));
                break;
            case 1251:
            	ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_1251"));
            	break;
			// 1253 also uses a key outside the gn_account_error_<code> pattern.
			case 1253:
				ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_rigistered_error"));
				break;
            // 9998 and 9999 share the gn_account_error_9999 message.
            case 9998:
            case 9999:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_9999"));
                break;
            // Any code without a case, such as 1112, 1113 or 1200, gets the generic unknown
            // message. A new code needs its own case to get specific text.
            default:
                ToastUtil.showShortToast(ResourceUtil.getStringId("gn_account_error_unknow"));
                break;
        }
    }

}
