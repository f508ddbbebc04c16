/*
 * Shows account registration results as system notifications. showNotifycationByGnHttpTaskResultVo
 * picks out registration task results, maps the server result to a status code, reads the u and pk
 * values from the reply and calls sendNotification. That builds a DisplayModel of texts from the
 * status code and, if the model allows it, posts a notification whose tap opens the account app's
 * service screen with those values. getRegisteringNotification builds a separate notification that
 * cannot be cleared, for the caller to post, and cancelAll removes all of them.
 */
package com.obtatec.account.sdk.core.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.GnHttpTaskResultVo;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMgr {
    public static final String GIONEE_ACCOUTN_PACKAGE_NAME = "com.obtatec.account";
    private static final String GN_SERVICE_ACTIVITY_ACTION = "com.obtatec.gnservice.GNServiceActivity";

    /**
     * Texts and switches chosen for one status code by getDisplayModel.
     */
    private static class DisplayModel {
        public int statusCode;

        public String username;

        public String password;

        public String contentTitle = null;

        public String contentText = null;

        public String ticker = null;

        /**
         * Cleared only for status 11, which makes sendNotification log a warning instead of
         * posting.
         */
        public boolean supportNotification = true;

        public boolean supportDialog = true;

        @Override
        public String toString() {
            return "DisplayModel [statusCode=" + statusCode + ", username=" + username
                        + ", password=" + password + ", contentTitle=" + contentTitle
                        + ", contentText=" + contentText + ", ticker=" + ticker
                        + ", supportNotification=" + supportNotification + ", supportDialog="
                        + supportDialog + "]";
        }

    }

    /**
     * Cancels every notification this app has posted, including the registering notice that the
     * user cannot clear.
     */
    public static void cancelAll() {
        NotificationManager notificationManager = (NotificationManager) GNAccountSDKApplication
                    .getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * u and pk are not shown in the notification; they only travel as extras on the tap intent.
     */
    public static void sendNotification(int statusCode, String username, String password, String u,
                String pk) {
        DisplayModel model = getDisplayModel(GNAccountSDKApplication.getInstance().getContext(),
                    statusCode, username, password);
        if (model.supportNotification) {
            sendNotification(statusCode, model, u, pk);
        } else {
            LogUtil.w("本广播消息不支持通知显示" + statusCode);
        }
    }

    /**
     * Builds, but does not post, a notification saying registration is in progress; the caller
     * must post it.
     */
    public static Notification getRegisteringNotification() {
        Notification notification = new Notification.Builder(
                GNAccountSDKApplication.getInstance().getContext())
                .setSmallIcon(ResourceUtil.getDrawableId("gn_account_id"))
                .setContentTitle(
                        GNAccountSDKApplication
                                .getInstance()
                                .getContext()
                                .getString(
                                        ResourceUtil
                                                .getStringId("gn_account_Amigo_hui_yuan_zhu_ce")))
                .setContentText(
                        GNAccountSDKApplication.getInstance().getContext()
                                .getString(ResourceUtil.getStringId("gn_account_is_registering_wait")))
                .getNotification();
        Intent intent = new Intent();
        // The intent carries no action or target; request code 101 keeps this PendingIntent
        // distinct from the one sendNotification makes with code 0.
        notification.contentIntent = PendingIntent.getActivity(GNAccountSDKApplication
                .getInstance().getContext(), 101, intent, PendingIntent.FLAG_IMMUTABLE);
        // FLAG_NO_CLEAR keeps the notification from being removed by clear-all, so it stays until
        // cancelled in code.
        notification.flags = Notification.FLAG_NO_CLEAR;
        return notification;
    }

    private static void sendNotification(int statusCode, DisplayModel model, String u, String pk) {
        // Title, text and ticker come straight from the model, and for a status code that
        // getDisplayModel does not map they are null.
        Notification notification = new Notification.Builder(
                GNAccountSDKApplication.getInstance().getContext())
                .setSmallIcon(ResourceUtil.getDrawableId("gn_account_id"))
                .setContentTitle(model.contentTitle).setContentText(model.contentText)
                .setTicker(model.ticker).getNotification();
        Intent intent = buildIntent(statusCode);
        intent.putExtra("u", u);
        intent.putExtra("pk", pk);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any earlier PendingIntent that matches
        // this intent and replaces its extras, so the status code, u and pk are those of the
        // latest result.
        notification.contentIntent = PendingIntent.getActivity(GNAccountSDKApplication
                    .getInstance().getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) GNAccountSDKApplication
                    .getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every result uses notification ID 1, so a new result replaces the one already showing.
        notificationManager.notify(1, notification);
    }

    private static DisplayModel getDisplayModel(Context context, int statusCode, String username,
                String password) {
        DisplayModel model = new DisplayModel();
        model.statusCode = statusCode;
        model.username = username;
        model.password = password;
        // Code 0 is success and shows the account name and password. Codes 1 to 8, 10 and 12 are
        // failures, and 11 turns the notification off. Any other code, such as 9, leaves title and
        // text null while supportNotification stays true, so the notification is still posted
        // without texts.
        if (model.statusCode == 0) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_notification_register_success"));
            // For username "a" and password "b", the text is the account label, "a", a space, the
            // password label, then "b".
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_account")) + model.username
                        + " " + context.getString(ResourceUtil.getStringId("gn_account_password")) + model.password;
        } else if (model.statusCode == 1) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            // Codes 1, 5, 6, 7, 8 and 10 share the same status-error text, while 2, 3, 4 and 12
            // each have their own message.
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
        } else if (model.statusCode == 2) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_no_receive_sms"));
        } else if (model.statusCode == 3) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_account_exist"));
        } else if (model.statusCode == 4) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
        } else if (model.statusCode == 5) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
        } else if (model.statusCode == 6) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
        } else if (model.statusCode == 7) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
        } else if (model.statusCode == 8) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
        } else if (model.statusCode == 10) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
        } else if (model.statusCode == 11) {
            model.contentTitle = null;
            model.contentText = null;
            model.supportNotification = false;
        } else if (model.statusCode == 12) {
            model.contentTitle = context.getString(ResourceUtil.getStringId("gn_account_register_fail"));
            model.contentText = context.getString(ResourceUtil.getStringId("gn_account_register_no_simcard_1"));
        }
        // Set after the branches so the ticker always matches the chosen title, null included.
        model.ticker = model.contentTitle;
        return model;
    }

    /**
     * The account app's service screen, told the registration's status code (the account's u and
     * pk are added by the caller).
     */
    private static Intent buildIntent(int statusCode) {
        // setPackage limits the intent to the account app package, so only that app's activity for
        // this action can receive it.
        Intent intent = new Intent(GN_SERVICE_ACTIVITY_ACTION);
        intent.setPackage(GIONEE_ACCOUTN_PACKAGE_NAME);
        intent.putExtra("statusCode", statusCode);
        return intent;
    }

    /**
     * Acts only on task IDs 22 and 64; all other results are ignored.
     */
    public static void showNotifycationByGnHttpTaskResultVo(GnHttpTaskResultVo gnHttpTaskResultVo) {
        int taskId = gnHttpTaskResultVo.getTaskId();
        if (taskId == 22 || taskId == 64) {
            LogUtil.d("gnHttpTaskResultVo:" + gnHttpTaskResultVo.toString());
            // GnSDKCommonUtils converts the task's r value into the status code that
            // getDisplayModel switches on.
            int statusCode = GnSDKCommonUtils.getRegistResultNotifycationCodeByR(gnHttpTaskResultVo
                        .getR());
            JSONObject responseJSONObject = gnHttpTaskResultVo.getResponseJSONObject();
            String u = null;
            String pk = null;
            // A reply with no JSON object leaves u and pk null; if reading pk fails after u was
            // read, u is kept and pk stays null.
            if (responseJSONObject != null) {
                try {
                    u = responseJSONObject.getString("u");
                    pk = responseJSONObject.getString("pk");
                } catch (JSONException e) {
                    LogUtil.e(e);
                }
            }
            // The username and password shown for code 0 come from the application object, not
            // from the reply; pk is encoded with PassKeyUtil only when present.
            sendNotification(statusCode, GNAccountSDKApplication.getInstance().getUsername(),
                        GNAccountSDKApplication.getInstance().getPassword(), u,
                        pk != null ? PassKeyUtil.encodePasskey(pk) : null);
        }
    }
}
