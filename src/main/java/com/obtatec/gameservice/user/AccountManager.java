/*
 * Static account facade: it keeps the session ids in an in-memory AccountInfo2 and the profile and
 * login flag in AccountPrefs, and signals changes through EventCenter ids. autoLogin fetches the
 * account through the account-package AccountManager, then on a worker thread checks the server
 * time and, if that succeeds, fetches the pay token. saveAccountAndLogin stores a login response's
 * profile fields and then flags the user as logged in. Most accessors create accountInfo on first
 * use; saveBiInfo does not.
 */
package com.obtatec.gameservice.user;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.AccountPrefs;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager {
	/**
	 * Created by init, which the getters and savers other than saveBiInfo call when it is null.
	 */
	private static AccountInfo2 accountInfo;

	public static void init() {
		accountInfo = new AccountInfo2();
	}

	public static void reset() {
		if (accountInfo == null) {
			init();
		}
		accountInfo.clear();
	}

	public static boolean isLoggedIn() {
		return AccountPrefs.getBoolean("user_login_status_key", false);
	}

	/**
	 * The flag is stored before listeners are notified, so handlers of event 1 or 2 read the new
	 * isLoggedIn value.
	 */
	public static void setLoginStatus(boolean logined, boolean check) {
		AccountPrefs.setBoolean("user_login_status_key", logined);
		notifyLoginStatus(logined, check);
	}

	private static void notifyLoginStatus(boolean logined, boolean check) {
		if (logined) {
			StatReporter.getInstance().report("\u767b\u5f55", "\u767b\u5f55\u6e38\u620f\u5927\u5385\u6210\u529f");
			EventCenter.dispatch(1);
		} else {
			EventCenter.dispatch(2);
		}

	}

	/**
	 * With no network, event 11 is sent and no request is made. Otherwise the game's account is
	 * taken first, then the server-time check and the login it leads to run in the background.
	 */
	public static void autoLogin() {
		if (!GameUtils.isNetworkAvailable()) {
			EventCenter.dispatch(11);
			return;
		}
		StatReporter.getInstance().report("\u8d26\u6237", "\u81ea\u52a8\u767b\u5f55");
		getAccountInfo(null);
		scheduleServerTimeCheck();
	}

	public static void getAccountInfo(GetInfoListener getInfoListener) {
		com.obtatec.gameservice.user.account.AccountManager
				.getAccountInfo(getInfoListener);
	}

	/**
	 * Assumes init or reset has already run, since accountInfo is dereferenced without a null
	 * check.
	 */
	public static void saveBiInfo(BiInfo biInfo) {
		String pk = biInfo.getPk();
		String uid = biInfo.getUid();
		String tn = biInfo.getTn();
		String playerId = biInfo.getPlayerId();
		accountInfo.setUid(uid);
		accountInfo.setTn(tn);
		accountInfo.setPk(pk);
		accountInfo.setPlayerId(playerId);
	}

	private static void scheduleServerTimeCheck() {
		// Runs off the calling thread because fetchServerTime makes a blocking HTTP request.
		ThreadPoolUtils.execute2(new Runnable() {
			@Override
			public void run() {
				checkServerTime();
			}
		});
	}

	private static void checkServerTime() {
		// An empty string is fetchServerTime's failure signal; the pay token is fetched only after
		// a usable server time.
		if (fetchServerTime().isEmpty()) {
			EventCenter.dispatch(11);
			return;
		}

		com.obtatec.gameservice.user.account.AccountManager.fetchPayToken();
	}

	/**
	 * Expects a JSON body whose "api" field is itself a JSON string holding an HTTP-style "Date"
	 * value. It returns that time in whole seconds since the epoch as a string, or "" on an
	 * invalid response or a JSON or parse error.
	 */
	private static String fetchServerTime() {
		final String url = "https://portal.example/api/account/gettime";
		String response = HttpUtils.httpGet(url, null);
		if (!HttpUtils.isValidResponse(response)) {
			GameSdkLog.logDebug("AccountManager", "getServiceTime" + response);
			return "";
		}

		try {
			JSONObject result = new JSONObject(response);
			String api = result.getString("api");
			JSONObject gmt = new JSONObject(api);
			String date = gmt.getString("Date");
			DateFormat dateFormat = new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			Date backDate = dateFormat.parse(date);
			// Milliseconds are truncated to seconds, e.g. 1699 ms becomes "1".
			long serverTimeStamp = backDate.getTime() / 1000;
			return String.valueOf(serverTimeStamp);

		} catch (JSONException e) {
			GameSdkLog.logWarnThrowable("AccountManager", GameSdkLog.getCallerTrace(), e);
		} catch (ParseException e) {
			GameSdkLog.logWarnThrowable("AccountManager", GameSdkLog.getCallerTrace(), e);
		}
		return "";
	}

	public static void saveAccountAndLogin(String response, boolean check) {
		// Profile fields are stored before the login flag, so listeners of the login event read
		// them.
		parseAccountJson(response);
		setLoginStatus(true, check);
	}

	private static void parseAccountJson(String response) {
		try {
			JSONObject result = new JSONObject(response);
			if (result.has("account")) {
				JSONObject account = result.getJSONObject("account");
				// uuid, uname, lltime and nickname use getString, so a missing one throws and
				// stops parsing, and only the fields saved before it are kept.
				String uuid = account.getString("uuid");
				saveAccountUuid(uuid);

				String uname = account.getString("uname");
				saveAccountName(uname);

				String lastLoginTime = account.getString("lltime");
				saveLastCheckTime(lastLoginTime);

				String nickname = account.getString("nickname");
				saveNickName(nickname);

				String sex = account.optString("sex");
				// optString gives "" for a missing sex, and parseInt("") throws. That skips favor,
				// VIP level, avatar and the forum-token refresh; the catch below logs it, and the
				// caller still marks the user logged in.
				saveSex(Integer.parseInt(sex));

				String favoType = account.optString("favorType");
				saveFavor(favoType);

				String vipLevel = account.optString("vipLevel");
				saveVipLevel(vipLevel);

				String avatar = account.optString("avatar");
				saveIconUrl(avatar);
				cacheAvatar(avatar);

				refreshAccount();
			}
		} catch (Exception e) {
			GameSdkLog.logWarnThrowable("AccountManager", GameSdkLog.getCallerTrace(), e);
		}
	}

	private static void refreshAccount() {
		com.obtatec.gameservice.user.account.AccountManager.fetchForumToken();
	}

	public static boolean isAccountChanged(String uname) {
		// With no in-memory account yet, any name counts as changed.
		if (accountInfo == null) {
			init();
			return true;
		}
		// Compares against the tn field, the same value getAccountUid returns.
		return !TextUtils.equals(uname, accountInfo.getTn());
	}

	public static boolean isTokenChanged(String puuid) {
		if (accountInfo == null) {
			init();
			return true;
		}
		// Compares against the uid field, the same value getToken returns.
		return !TextUtils.equals(puuid, accountInfo.getUid());
	}

	public static void saveAccountUid(String uname) {
		if (accountInfo == null) {
			init();
		}
		accountInfo.setUid(uname);
	}

	public static void saveToken(String token) {
		if (accountInfo == null) {
			init();
		}
		accountInfo.setTn(token);
	}

	private static void saveAccountName(String uname) {
		AccountPrefs.setString("account_name_key", uname);
	}

	public static String getAccountUid() {
		if (accountInfo == null) {
			init();
		}
		return accountInfo.getTn();
	}

	public static String getNickName() {
		String nickName = AccountPrefs.getString("nick_name_key");
		// Falls back to getAccountUid, the tn field, when no nickname is stored.
		return TextUtils.isEmpty(nickName) ? getAccountUid() : nickName;
	}

	public static void saveNickName(String nickName) {
		AccountPrefs.setString("nick_name_key", nickName);
	}

	public static void saveSex(int sex) {
		AccountPrefs.setInt("nick_sex_key", sex);
	}

	public static Bitmap getAvatar() {
		// The cache is keyed by getAccountUid. On a miss, a background download of the stored icon
		// URL starts and the bundled default avatar is returned at once, so a later call can find
		// the cached file.
		Bitmap avatar = BitmapManager.getCachedBitmap(getAccountUid());
		Resources resources = GameUtils.getResources2();
		if (avatar == null) {
			String iconUrl = loadIconUrl();
			cacheAvatar(iconUrl);
			return BitmapFactory.decodeResource(resources, ResIds.Drawable.DEFAULT_AVATAR);
		}
		return BitmapManager.toCircle(avatar);
	}

	private static String loadIconUrl() {
		return AccountPrefs.getString("icon_url_key");
	}

	public static void saveFavor(String favor) {
		// An empty value removes the key rather than storing "".
		if (TextUtils.isEmpty(favor)) {
			AccountPrefs.remove("nick_favor_key");
		} else {
			AccountPrefs.setString("nick_favor_key", favor);
		}
	}

	public static void saveIconUrl(String iconUrl) {
		AccountPrefs.setString("icon_url_key", iconUrl);
	}

	private static void cacheAvatar(final String iconUrl) {
		ThreadPoolUtils.execute2(new Runnable() {
			@Override
			public void run() {
				// The decoded bitmap only confirms that the download is a usable image and is
				// recycled straight away.
				File cachedIconFile = BitmapManager.downloadToFile(iconUrl);
				Bitmap cachedIcon = BitmapManager.getCachedBitmap(iconUrl);
				if (cachedIcon == null) {
					return;
				}
				GameUtils.recycleBitmap(cachedIcon);
				File localCacheFile = BitmapManager
						.getCacheFile(getAccountUid());
				// Event 7 is dispatched only when the downloaded file has been copied to the
				// account's cache file.
				if (cachedIconFile != null && localCacheFile != null
						&& FileUtils.copyFile(cachedIconFile, localCacheFile)) {
					EventCenter.dispatch(7);
				}
			}
		});
	}

	public static String getToken() {
		if (accountInfo == null) {
			init();
		}
		return accountInfo.getUid();
	}

	public static void saveAccountUuid(String uuid) {
		AccountPrefs.setString("account_uuid_key", uuid);
	}

	public static void saveLastCheckTime(String lastCheckTime) {
		AccountPrefs.setString("last_check_time_key", lastCheckTime);
	}

	public static void saveVipLevel(String vipLevel) {
		AccountPrefs.setString("account_vip_level_key", vipLevel);
	}

	public static String getVipLevel() {
		String vipLevel = AccountPrefs.getString("account_vip_level_key");
		// Defaults to "1" when no level is stored.
		return TextUtils.isEmpty(vipLevel) ? "1" : vipLevel;
	}

	public static String appendUserName(String url) {
		// Picks '&' or '?' by whether the URL already has a query, e.g. "a?x=1" gives
		// "a?x=1&uname=T&puuid=U", with T from getAccountUid and U from getToken.
		return new StringBuffer(url)
				.append(url.contains("?") ? "&uname=" : "?uname=")
				.append(getAccountUid()).append("&puuid=").append(getToken())
				.toString();
	}

	public static boolean isLoginResponseOk(String loginResponse) {
		try {
			JSONObject result = new JSONObject(loginResponse);
			boolean containsCode = result.has("code");
			// 返回结果中，code属性为1：表示登录成功
			if (containsCode && "1".equals(result.getString("code"))) {
				return true;
			}
		} catch (JSONException e) {
			GameSdkLog.logWarnThrowable("AccountManager", GameSdkLog.getCallerTrace(), e);
		}
		return false;
	}

	public static boolean isDataExpired(String result) {
		try {
			// Empty or null input counts as not expired, and input that is not JSON also falls
			// through to false.
			if (TextUtils.isEmpty(result)) {
				return false;
			}
			JSONObject jsonObject = new JSONObject(result);
			// Matches the localized expiry text anywhere in the re-serialised JSON.
			if (jsonObject.toString().contains(
					GameUtils.getStringRes(ResIds.Strings.DATA_EXPIRED))) {
				return true;
			}
			// Code "0" also counts as expired and re-initialises the SDK before returning true.
			if (jsonObject.has("code") && "0".equals(jsonObject.getString("code"))) {
				GameSdkLog.logDebug("AccountManager", "Data expired" + result);
				GameUtils.initGameSdk();
                return true;
            }
		} catch (JSONException e) {

		}

		return false;
	}

	public static String appendToken(String url) {
		// Same separator rule as appendUserName, here appending the forum token from preferences.
		return new StringBuffer(url)
				.append(!url.contains("?") ? "?token=" : "&token=")
				.append(getForumToken()).toString();
	}

	public static String getForumToken() {
		return AccountPrefs.getString("forum_token");
	}
}
