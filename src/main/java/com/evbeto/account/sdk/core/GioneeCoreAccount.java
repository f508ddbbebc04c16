package com.evbeto.account.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.evbeto.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.Md;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GetPhotoUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The in-process account the facade falls back to when the account app is absent: the account
 * the SDK login screens stored (GNAccountSDKApplication, the account database), and the account
 * server reached through the core's HTTP commands, run here on the caller's (worker) thread.
 */
public class GioneeCoreAccount {
    private static final String TAG = "GioneeCoreAccount";
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static GioneeCoreAccount sInstance = new GioneeCoreAccount();

    public static GioneeCoreAccount getInstance() {
        return sInstance;
    }

    /**
     * Hands the context to the core application object that the account getters below read from.
     */
    public void inite(Context context) {
        GNAccountSDKApplication.getInstance().initInstance(context);
    }

    public String getUsername() {
        return GNAccountSDKApplication.getInstance().getUsername();
    }

    public String getUserId() {
        return GNAccountSDKApplication.getInstance().getUser_id();
    }

    public void logout() {
        AccountUtil.logout();
    }

    /**
     * Answered from the account database alone, with no server call.
     */
    public boolean isAccountLoginByAppid(String appId) {
        return DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId) != null;
    }

    public boolean hasAppidLogined() {
        return DaoFactory.getAccountInfoMainDao().getLastPlayerInfo() != null;
    }

    public void deleteAcocuntInfo(String uid) {
        DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(uid);
    }

    public void deletePlayerInfo(String appId) {
        DaoFactory.getAccountInfoMainDao().deletePlayerInfo(appId);
    }

    public void deletePlayerInfo(String uid, String appId) {
        DaoFactory.getAccountInfoMainDao().deletePlayerInfo(uid, appId);
    }

    public boolean isPlayerInfoExist(String uid) {
        return DaoFactory.getAccountInfoMainDao().isPlayerInfoExist(uid);
    }

    /**
     * The BI info of the player last logged in for appid, or 91021 when there is none.
     */
    public void getBiInfo(String appid, GetInfoListener listener, Context context) {
        HashMap<String, String> biInfoMap = GnSDKCommonUtils.getBiInfoMap(context, appid);
        // An empty map means no player for appid. 91021 is the same code GetLoginInfoTask gives
        // when no account is logged in.
        if (biInfoMap.isEmpty()) {
            listener.onError(91021);
        } else {
            // The task is not executed here. Only its getBiInfo is called on the map, and the
            // result goes to the listener on this thread.
            listener.onSucess(new GetBiInfoTask(listener, context).getBiInfo(biInfoMap));
        }
    }

    public void openForgetPasswordWeb(Context context) {
        GnSDKCommonUtils.openForgetPasswordWeb(context);
    }

    /**
     * GVC and UR are kept in the core's account preferences ("gv", "ur"), which a logout clears
     * back to GVC 0 and UR 10.
     */
    public int getGv() {
        // 0 and 10 are what these reads return when nothing is stored.
        return GNAccountSDKApplication.getSp().getInt("gv", 0);
    }

    public int getUr() {
        return GNAccountSDKApplication.getSp().getInt("ur", 10);
    }

    public Bitmap getCurrentPortrait() {
        return GetPhotoUtil.getPriorityLocalPortrait();
    }

    /**
     * Fetches a new GVC (text form) from the account server; its id, or null on failure.
     */
    public String refreshGvc() {
        // excute returns the reply on this thread, so callers such as RefreshGvcTask run this from
        // doInBackground.
        Object result = new RefreshGVCGnHttpTaskHandler(new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(9), new RefreshGVCHttpParVo("vtext"))).excute();
        // Any reply that is not a Bundle, such as an error, becomes null.
        return result instanceof Bundle ? ((Bundle) result).getString("vid") : null;
    }

    /**
     * Single-signature token: MAC of the timestamp and data, keyed with the account's pass key,
     * under the key identifier sigIdentifier.
     */
    public String getToken(String sigIdentifier, String data, String timestamp) {
        // Example: id "k1", timestamp "100" and data "abc" sign the text "100\nabc\n", giving MAC
        // id="k1",ts="100",mac="<base64>".
        return "MAC id=\"" + sigIdentifier + "\",ts=\"" + timestamp + "\",mac=\"" + mac(timestamp + "\n" + data + "\n") + "\"";
    }

    /**
     * Double-signature token: the data signed under both key identifiers.
     */
    public String getTokenWithSignatures(String sigIdentifier1, String sigIdentifier2, String data) {
        // Local seconds corrected by the stored server time difference; for example, 1000 plus a
        // difference of -5 gives "995". Both tokens share one timestamp, so their MACs cover
        // identical text.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000
                + GNAccountSDKApplication.getInstance().getTimeDiff());
        return getToken(sigIdentifier1, data, timestamp) + "," + getToken(sigIdentifier2, data, timestamp);
    }

    private String mac(String text) {
        try {
            // Base64.DEFAULT breaks lines with '\n'. Removing them keeps the MAC on one line
            // inside the quoted value.
            return Base64.encodeToString(Utils.hmacSHA1Encrypt(GNAccountSDKApplication.getInstance().getPass_key(), text),
                    Base64.DEFAULT).replace("\n", "");
        } catch (Exception e) {
            LogUtil.e(e);
            // On failure the mac value is empty and the token is still returned.
            return "";
        }
    }

    public String GetUserProfile(String appId, String uid) {
        // Any reply to command 69 that is not a String is returned as null.
        Object result = new GetUserProfileParTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(69),
                new GetUserProfileParVo(appId, uid, GNAccountSDKApplication.getInstance().getPass_key()))).excute();
        return result instanceof String ? (String) result : null;
    }

    public boolean SetUserProperties(String appId, String uid, Md md) {
        SetUserPropertiesParVo vo = new SetUserPropertiesParVo(appId, uid, GNAccountSDKApplication.getInstance().getPass_key());
        vo.setMd(md);
        Object result = new SetUserPropertiesTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(70), vo)).excute();
        // A null or non-Boolean reply counts as false.
        return Boolean.TRUE.equals(result);
    }

    /**
     * Token for payAppId of the player last logged in for appId (of any app when appId is empty),
     * in the account status form; channel is not sent by the core's token request.
     */
    public String getPlayerTokenInfo(String appId, String payAppId, String channel) {
        // A null or empty appId falls back to the last player of any app.
        PlayerInfoRowEntity player = TextUtils.isEmpty(appId) ? DaoFactory.getAccountInfoMainDao().getLastPlayerInfo()
                : DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
        if (player == null) {
            return "{\"status\":\"unlogin\"}";
        }
        // A player whose host account is missing is also reported as unlogin.
        AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(player.getU());
        if (account == null) {
            return "{\"status\":\"unlogin\"}";
        }
        // The stored pass key is decoded before it goes into the request.
        return getTokenInfo(new GetTokenHttpParVo(payAppId, account.getU(), PassKeyUtil.decodePasskey(account.getPk())),
                account.getU(), account.getTn());
    }

    /**
     * Token for appId of the logged-in main account, in the account status form.
     */
    public String getMainAccountTokenInfo(Context context, String appId) {
        String userId = getUserId();
        // Without a core user id there is no logged-in main account.
        if (TextUtils.isEmpty(userId)) {
            return "{\"status\":\"unlogin\"}";
        }
        // Uses the two-argument GetTokenHttpParVo, unlike getPlayerTokenInfo, which passes the
        // player's decoded pass key.
        return getTokenInfo(new GetTokenHttpParVo(appId, null), userId, getUsername());
    }

    /**
     * Runs the token request. The app's token (the reply's "as", as the login screens answer it)
     * comes back with the account's user_id and tel_no; an error comes back as the request's own
     * JSON (status, reason).
     */
    private String getTokenInfo(GetTokenHttpParVo vo, String userId, String telNo) {
        Object token = new GetTokenGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(71), vo)).excute();
        try {
            // String.valueOf turns a null reply into "null", which does not parse, so the catch
            // returns null.
            JSONObject tokenJson = new JSONObject(String.valueOf(token));
            if (!tokenJson.has("as")) {
                // A reply without "as" is handed back unchanged.
                return tokenJson.toString();
            }
            JSONObject json = new JSONObject();
            json.put("status", "login");
            json.put("user_id", userId);
            json.put("tel_no", telNo);
            json.put("token", tokenJson.get("as"));
            return json.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            return null;
        }
    }
}
