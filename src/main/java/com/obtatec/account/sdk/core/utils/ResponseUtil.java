package com.obtatec.account.sdk.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps what the account server's replies carry: the account's nick name, the player of the app,
 * the server clock and the portrait picture.
 */
public class ResponseUtil {
    /**
     * Observers registered on this uri are told whenever the login state changes.
     */
    private static final String ACCOUNT_STATUS_URI = "content://com.obtatec.account/accountStatus";

    /**
     * Stores the nick name ("na") of the reply in the account's row (host 0).
     */
    public static void saveResponseInfo(boolean host, String u, String content, ResponseSourceTpye type) throws Exception {
        // content must be a JSON object, otherwise the JSONException goes to the caller; a reply
        // without "na" stores nothing.
        JSONObject json = new JSONObject(content);
        if (!json.has("na")) {
            return;
        }
        // The dao must return a row here; its user id is set again before the row is written back.
        AccountInfoMainRowEntity entity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(u, 0);
        entity.setU(u);
        entity.setNa(json.getString("na"));
        DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(entity);
        // Only the host account's nick name updates the name held in memory.
        if (host) {
            GNAccountSDKApplication.getInstance().setmCurrentNickName(json.getString("na"));
        }
    }

    /**
     * Stores the player the reply names for the app as the app's latest player.
     */
    public static void savePlayerInfo(String appId, ResponseLoginVo responseLoginVo) {
        // A reply without a player id stores nothing.
        if (responseLoginVo == null || TextUtils.isEmpty(responseLoginVo.getPid())) {
            return;
        }
        // The app id is set on the caller's object itself before it is persisted.
        responseLoginVo.setA(appId);
        DaoFactory.getAccountInfoMainDao().persistAccountPlayerInfoRowEntityToDB(responseLoginVo);
    }

    /**
     * Sets the offset to the server clock, in seconds, from the reply's Date header.
     */
    public static void ajustTime(Map<String, String> responseMap) {
        try {
            String date = responseMap.get("Date");
            if (TextUtils.isEmpty(date)) {
                return;
            }
            // The HTTP Date format, with English day and month names, hence Locale.US.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            long serverTime = format.parse(date).getTime();
            // Positive when the server is ahead; 90,500 ms ahead gives 90, because integer
            // division drops the rest.
            GNAccountSDKApplication.getInstance().setTimeDiff((serverTime - System.currentTimeMillis()) / 1000);
        } catch (Exception e) {
            com.evbeto.account.sdk.itf.utils.LogUtil.e(e);
        }
    }

    public static void contentResolverNotifyChange() {
        GNAccountSDKApplication.getInstance().getContext().getContentResolver()
                .notifyChange(Uri.parse(ACCOUNT_STATUS_URI), null);
    }

    /**
     * Writes the picture bytes to path and returns the path.
     */
    public static String getBitmapPath(String path, byte[] data) throws Exception {
        // An existing file at path is overwritten; the stream is closed even when the write fails.
        File file = new File(path);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(data);
        } finally {
            fos.close();
        }
        return file.getPath();
    }
}
