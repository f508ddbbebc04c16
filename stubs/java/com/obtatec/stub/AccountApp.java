/*
 * Stand-in for the account app com.evbeto.account (S3), given to Robolectric's package manager:
 * its package (version and <application> meta-data the facade's capability checks read), its
 * account provider (authority com.evbeto.account: accountStatus, accountStatusByUid,
 * fingerPrintStatus, getUrInfo), its account service (SSUIAccountInterface) and its screens,
 * which answer the request a caller started for result. The account is signed out until a test
 * calls signIn.
 */
package com.obtatec.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.evbeto.account.aidl.SSUIAccountInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountApp {
    public static final String PACKAGE = "com.evbeto.account";
    public static final int VERSION_CODE = 2003011000;

    public static volatile String userId;
    public static volatile String telNo;
    public static volatile String passKey;
    public static volatile int fingerPrintStatus;
    /** The profile the service answers and stores ("md" of getProfileInfo). */
    public static final Map<String, Object> profile = new HashMap<String, Object>();

    private AccountApp() {
    }

    /** Installs the account app: its package, provider and service. Signed out. */
    public static void install(Application app) {
        userId = null;
        telNo = null;
        passKey = null;
        fingerPrintStatus = 0;
        profile.clear();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionName = "4.0.5.a";
        info.versionCode = VERSION_CODE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putBoolean("SUPPORT_GET_UR", true);
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(Provider.class, PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SSUIAccountInterface.class.getName()).setPackage(PACKAGE),
                new ComponentName(PACKAGE, PACKAGE + ".service.AccountService"), new Service());
    }

    public static void signIn(String uid, String tel, String pk) {
        userId = uid;
        telNo = tel;
        passKey = pk;
    }

    /** The account status JSON the app hands back (accountStatus), with a token for appId if given. */
    public static String accountStatus(String appId) {
        JSONObject json = new JSONObject();
        try {
            if (userId == null) {
                return json.put("status", "unlogin").toString();
            }
            json.put("status", "login").put("user_id", userId).put("tel_no", telNo);
            if (appId != null) {
                json.put("token", "acc-token-" + userId + "-" + appId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * The account app's screen (its activity class name, e.g. ".activity.LoginActivity") receiving
     * the request the caller started for result, waiting up to two seconds; null if none came.
     */
    public static ShadowActivity.IntentForResult nextRequest(Activity caller, String activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(caller);
        for (int i = 0; i < 40; i++) {
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            if (request != null && request.intent.getComponent() != null
                    && (PACKAGE + activity).equals(request.intent.getComponent().getClassName())) {
                return request;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The screen ending the caller's request: RESULT_OK with the account status, or canceled. */
    public static boolean answer(Activity caller, String activity, boolean ok) throws InterruptedException {
        ShadowActivity.IntentForResult request = nextRequest(caller, activity);
        if (request == null) {
            return false;
        }
        if (ok) {
            shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra("accountStatus", accountStatus(request.intent.getStringExtra("app_id"))));
        } else {
            shadowOf(caller).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        }
        return true;
    }

    /** The account provider. */
    public static final class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String path = uri.getLastPathSegment();
            if ("accountStatus".equals(path)) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"status", "username", "userid", "emailname", "encrypedpk"});
                cursor.addRow(new Object[] {userId == null ? "unlogin" : "login", telNo, userId, null, passKey});
                return cursor;
            }
            if ("accountStatusByUid".equals(path)) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
                if (userId != null && userId.equals(selection)) {
                    cursor.addRow(new Object[] {"{\"u\":\"" + userId + "\",\"tn\":\"" + telNo + "\"}"});
                }
                return cursor;
            }
            if ("fingerPrintStatus".equals(path)) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"status"});
                cursor.addRow(new Object[] {fingerPrintStatus});
                return cursor;
            }
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            fingerPrintStatus = 1;
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            fingerPrintStatus = 0;
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    /** The account service: answers for the signed-in account, or as signed out. */
    static final class Service extends SSUIAccountInterface.Stub {
        @Override
        public String getInfo(String key) {
            return accountStatus(key);
        }

        @Override
        public String getAccountStatusV2() {
            return accountStatus(null);
        }

        @Override
        public String getProfileInfo(String token, String appId) {
            return "{\"md\":" + new JSONObject(profile) + "}";
        }

        @Override
        public boolean setProfileInfo(String token, String appId, String nickName, String gender, String headPortrait,
                String backGround, int proList, String proAdd, String proCar, String proCarNo, String proFamily,
                String proFriend, String proMobile, String proMail, String proEnterprise) {
            if (userId == null) {
                return false;
            }
            // the facade sends the nick name (nim) and gender (gnd) in these two places
            profile.put("nim", backGround);
            profile.put("gnd", proList);
            return true;
        }

        @Override
        public boolean isAccountLoginByAppid(String appid) {
            return userId != null;
        }

        @Override
        public String getAccountStatus() {
            return accountStatus(null);
        }

        @Override
        public String getWeiboAccessToken(String appKey, String weiboAppId) {
            return null;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getBaiduPcsToken(String apiKey, String secretKey) {
            return null;
        }

        @Override
        public void logoutGioneeAccount() {
            userId = null;
        }

        @Override
        public boolean hasAccountInfo() {
            return userId != null;
        }

        @Override
        public void dataStatistics(String biInfoKey) {
        }

        @Override
        public String preOneKeyRegister(int type) {
            return null;
        }

        @Override
        public void getOneKeyRegisterResult(String code, String password) {
        }

        @Override
        public int getUserLevel() {
            return userId == null ? 0 : 3;
        }

        @Override
        public Bitmap getCurrentPortrait() {
            return null;
        }

        @Override
        public String getTokenInfo(String token, String appId) {
            return accountStatus(appId);
        }

        @Override
        public String getLastAppidTokenInfo(String token) {
            return accountStatus(token);
        }

        @Override
        public Map getBIInfo(String key) {
            HashMap<String, String> biInfo = new HashMap<String, String>();
            if (userId != null) {
                biInfo.put("u", userId);
                biInfo.put("tn", telNo);
                biInfo.put("pid", "player-" + userId + "-" + key);
            }
            return biInfo;
        }

        @Override
        public boolean callAccountLogin(String appkey, String backurl, String appid) {
            return false;
        }

        @Override
        public String getLastAppidToken(String appId, String appKey) {
            return accountStatus(appId);
        }

        @Override
        public List<String> getLoginedPhoneNumbers() {
            return null;
        }

        @Override
        public boolean callAccountLoginPt(String appkey, String backurl, String appid) {
            return false;
        }

        @Override
        public Map getLastLoginedInfo() {
            return null;
        }

        @Override
        public boolean syncMainAccount(String appid) {
            return userId != null;
        }

        @Override
        public int loginAccountPt(String appId, String appKey, String customId, String token, String bindMobile, String uid) {
            return -1;
        }

        @Override
        public Bitmap getCurrentPortrait2() {
            return null;
        }

        @Override
        public String getTokenInfoForStandalone(String token, String appId) {
            return accountStatus(token);
        }

        @Override
        public int verify(String token, String appId) {
            return userId != null && userId.equals(token) ? 0 : -1;
        }

        @Override
        public String request(int code, String appId, Bitmap bitmap) {
            return null;
        }
    }
}
