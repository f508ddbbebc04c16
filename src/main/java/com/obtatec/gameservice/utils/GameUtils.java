/*
 * Static helpers for device facts, network state, package queries, resource access, hashing,
 * storage checks, install and launch intents, and request signing; many of them get their context
 * from CommonApplication.getInstance(). Class loading fixes three flags for the life of the
 * process: the brand flag, the framework-directory flag and the test-mode flag read from a marker
 * file. The device id and its encrypted form are computed on first use and cached in plain static
 * fields with no locking, as is the last-click time. Device id and account data feed
 * buildStatInfo, appendCommonParams and buildSignature. startActivitySafely passes launches and
 * installs through a 700 ms rapid-click filter.
 */
package com.obtatec.gameservice.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.adaptive.AdaptiveCompat;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gsp.provider.FileProvider;
import com.obtatec.permission.PermissionManager;
import com.obtatec.webviewagent.core.GioneeWebView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class GameUtils {
	/**
	 * Read only by the static initializer, which lists this directory once.
	 */
	private static String systemFrameworkPath = "/system/framework";
	/**
	 * Set once at class load by comparing the trimmed brand string without regard to case; it
	 * never changes afterwards.
	 */
	private static boolean isGionee;
	/**
	 * Set at class load when an entry in the framework directory has a name containing a fixed
	 * substring; it stays false when the directory is missing or cannot be listed.
	 */
	private static boolean hasAmigoFramework;
	/**
	 * Failure counter shared by isLollipopOrAbove and isKitKatOrAbove; a warning is logged only at
	 * multiples of 100, for example on the 100th and the 200th failure.
	 */
	private static long errorCount;
	/**
	 * Cache for getDeviceId: null means not yet computed, and "" means computed but rejected.
	 */
	private static String deviceId;
	/**
	 * Filled on demand by getEncodedDeviceId and computed again while it is still empty.
	 */
	private static String encodedDeviceId;
	/**
	 * Evaluated once during class initialization, before the static block below, because static
	 * initializers run in source order. Creating or deleting the marker file later has no effect
	 * until the process restarts.
	 */
	private static final boolean testMode = hasCachedFile("gamesdk1234567890test");
	/**
	 * Time of the last start request that isRapidClick accepted; it begins at 0, so the first
	 * request is accepted.
	 */
	private static long lastClickTime;

	static {
		// Runs once per class load; every static method reading isGionee sees this result.
		if (DeviceInfoUtils.getBrand().trim().equalsIgnoreCase("GiONEE")) {
			isGionee = true;
		} else {
			isGionee = false;
		}

		// The scan stops at the first matching name. list() returns null when the path cannot be
		// read as a directory, and the flag then stays false.
		File systemFramework = new File(systemFrameworkPath);
		if (systemFramework.exists()) {
			String[] files = systemFramework.list();
			if (files != null) {
				for (String fileName : files) {
					if (fileName.contains("amigo")) {
						hasAmigoFramework = true;
						break;
					}
				}
			}
		}
	}

	public static boolean isGionee() {
		return isGionee;
	}

	/**
	 * True only when the brand flag is set and the package differs from the host; on any other
	 * brand it is false whatever the package.
	 */
	public static boolean isThirdPartyPackage(String packageName) {
		return isGionee() && !isCurrentPackage(packageName);
	}

	public static boolean isCurrentPackage(String packageName) {

		// The comparison calls equals on the host name, so a null argument gives false instead of
		// throwing.
		String thisPackage = getPackageName2();
		return thisPackage.equals(packageName);
	}

	public static int getTargetSdkVersion() {
		return CommonApplication.getInstance().getContext().getApplicationInfo().targetSdkVersion;
	}
	public static String getPackageName2(){
		return CommonApplication.getInstance().getContext().getPackageName();
	}
	
	/**
	 * 根据apk名称判断是否有缓存
	 */
	public static boolean hasCachedFile(String apkName) {
		// Returns false for an empty name or unmounted storage without touching the file system; a
		// null name throws.
		if (apkName.isEmpty() || !StorageUtils.isExternalStorageMounted()) {
			return false;
		}
		String cachePath = StorageUtils.getGameServiceDir() + File.separator
				+ apkName;
		// Only existence is tested, so a directory or an empty file with that name also counts.
		File file = new File(cachePath);
		return file.exists();
	}

	public static LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(CommonApplication.getInstance()
				.getContext());
	}

	/**
	 * Returns details about the currently active default data network. When
	 * connected, this network is the default route for outgoing connections.
	 * You should always check
	 * {@link android.net.NetworkInfo#isConnected NetworkInfo.isConnected()}
	 * before initiating network traffic. This may return {@code null} when
	 * there is no default network.
	 * 
	 * @return a {@link android.net.NetworkInfo} object for the current default
	 *         network or {@code null} if no default network is currently active
	 */
	private static NetworkInfo getActiveNetwork() {
		try {
			// Any failure, such as a missing service, is logged and reported as no network.
			ConnectivityManager cm = (ConnectivityManager) CommonApplication
					.getInstance().getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo();
		} catch (final Exception e) {
			GameSdkLog.logWarnThrowable("Utils",
					GameSdkLog.getCallerTrace(), e);
		}
		return null;
	}

	public static boolean isNetworkAvailable() {
		// Only checks that a default network exists, not that it is connected.
		return getActiveNetwork() != null;
	}

	public static int getNetworkType() {
		final NetworkInfo info = getActiveNetwork();
		if (info == null) {
			// -1 stands for no active network and is rejected by isAllowedCode.
			return -1;
		}
		return info.getType();
	}

	public static boolean isNetworkUsable() {
		final int networkType = getNetworkType();
		// The network type passes only when isAllowedCode accepts it: 0, 2, 3, 4 and 5 are
		// accepted, while -1, 1 and any other value are rejected.
		return isAllowedCode(networkType);
	}

	public static String buildStatInfo(boolean needPrefixSp) {
		final StringBuffer sb = new StringBuffer();
		String spFlag;
		// When needPrefixSp is true the sp field becomes the literal text "null"; otherwise it
		// holds the InfoProvider info.
		if (needPrefixSp) {
			spFlag = getNullText();
		} else {
			spFlag = getSpFlag();
		}
		// Eight fields joined by "_". getScreenSize is called twice and reads the metrics each
		// time; a 720x1184 display yields "720*1280" after height snapping.
		sb.append(DeviceInfoUtils.getDeviceModel()).append("_")// 机型
				.append(getChannelId()).append("_")// 渠道
				.append(DeviceInfoUtils.getRomVersion()).append("_")// rom版本
				.append(DeviceInfoUtils.getAndroidVersion()).append("_")// android
																		// 版本
				.append(getScreenSize()[0] + "*" + getScreenSize()[1])// 分辨率
				.append("_")// 分辨率
				.append(getNullText()).append("_")// 固定为空
				.append(spFlag).append("_")// sp标识
				.append(getEncodedDeviceId());// 设备ID
		return sb.toString();
	}

	public static String getChannelId() {
		// The channel id given to callers is the SDK version name from GameSdkInfo.
		String versionName = GameSdkInfo.getInstance().getVersionName();
		return versionName;
	}

	public static String getGameHallVersionName() {
		try {
			// A missing package yields ""; other runtime failures reach the caller.
			final PackageInfo packageInfo = getPackageVersionInfo("gn.com.android.gamehall");
			return packageInfo.versionName;
		} catch (final NameNotFoundException e) {
			return "";
		}
	}

	public static PackageInfo getPackageVersionInfo(String packageName) throws NameNotFoundException {
		final PackageManager pm = CommonApplication.getInstance().getContext()
				.getPackageManager();
		// Flags 0 request no component lists; NameNotFoundException is thrown for unknown
		// packages.
		final PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
		return packageInfo;
	}

	public static String getHostPackageName() {
		return CommonApplication.getInstance().getContext().getPackageName();
	}

	public static int[] getScreenSize() {
		final int[] screenSizeArr = new int[2];
		DisplayMetrics dm = getResources2().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		// 将接近标准值的高度归为800或1280
		if (heightPixels >= 700 && heightPixels <= 800) {
			heightPixels = 800;
		}
		if (heightPixels >= 1180 && heightPixels <= 1280) {
			heightPixels = 1280;
		}

		screenSizeArr[0] = widthPixels;
		screenSizeArr[1] = heightPixels;
		return screenSizeArr;
	}

	private static String getSpFlag() {
		return InfoProvider.getInstance().getInfo();
	}

	public static String getEncodedDeviceId() {
		// The cache test is isEmpty, so when the encryption result is empty it is computed again
		// on every call.
		if (TextUtils.isEmpty(encodedDeviceId)) {
			encodedDeviceId = CryptoUtils.encryptWithDefaultKey(getDeviceId());
		}
		return encodedDeviceId;
	}

	public static String getDeviceId() {
		// Only null triggers hashing; a "" stored after rejection stays cached and is not retried.
		if (deviceId == null) {
			try {
				deviceId = HashUtils.getDeviceHash(CommonApplication
						.getInstance().getContext());
				if (!isValidDeviceId(deviceId)) {
					deviceId = "";
				}
			} catch (final Exception e) {
				// This path returns "" without storing it, so the next call tries the hash again.
				return "";
			}
		}
		return deviceId;
	}

	private static boolean isValidDeviceId(String deviceId) {
		if (deviceId == null) {
			return false;
		}
		// matches() must cover the whole string, so a hash made only of '0' characters is rejected
		// while "0a0" passes.
		return !deviceId.matches("0+");
	}

	public static boolean isPackageMatchingApk(String apkName,
			String apkPackageName) {
		// Uses the same directory as hasCachedFile. A parse failure, a null package name or any
		// exception gives false.
		final String cachePath = StorageUtils.getGameServiceDir()
				+ File.separator + apkName;
		try {
			final PackageInfo pkgInfo = getArchivePackageInfo(cachePath);
			if (pkgInfo != null) {
				if (pkgInfo.packageName != null
						&& pkgInfo.packageName.equals(apkPackageName)) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static String appendCommonParams(String url, boolean needPrefixSp) {
		// A HashMap gives the three parameters no fixed order. Values are appended as built,
		// without URL encoding.
		final Map<String, String> extraMap = new HashMap<String, String>();
		extraMap.put("sp", buildStatInfo(needPrefixSp));
		extraMap.put("client_pkg", getPackageName2());
		extraMap.put("brand", DeviceInfoUtils.getBrand());
		final StringBuffer buffer = new StringBuffer(url);
		// Every entry starts with "&", so a URL without "?" becomes "x?&sp=...&...", and a URL
		// with existing parameters gets the new ones added after them.
		if (!url.contains("?")) {
			buffer.append("?");
		}
		for (Map.Entry<String, String> entry : extraMap.entrySet()) {
			buffer.append("&");
			buffer.append(entry.getKey());
			buffer.append("=");
			buffer.append(entry.getValue());
		}
		url = buffer.toString();
		return url;
	}

	public static String appendFromAppParam(String url) {
		// The substring check makes repeated calls harmless: "a?b=1" becomes "a?b=1&fromapp=game",
		// and a second call returns it unchanged.
		if (url.contains("fromapp=game")) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.contains("?") ? "&" : "?");
		sb.append("fromapp=game");
		return sb.toString();
	}

	public static boolean isValidIdCard(String cardId) {
		if (cardId.isEmpty()) {
			return false;
		}
		// cardId is Identification number
		return cardId
				.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
	}

	public static boolean isValidChineseName(String name) {
		if (name.isEmpty()) {
			return false;
		}

		// Whole-string match of 2 to 16 characters, each from the CJK ideograph range, '/' or the
		// middle dot, so a single character or any Latin letter fails.
		return name.matches("[\\u4e00-\\u9fa5/\\u00b7]{2,16}");
	}

	/**
	 * 计算文件的MD5.
	 * 
	 * @param file
	 *            文件.
	 * @return 该文件的MD5.
	 */
	public static String getFileMd5(File file) {
		String md5 = null;
		byte[] buf = null;
		// A null file returns the four-letter text "null", while a read or digest failure returns
		// a real null.
		if (file == null) {
			return "null";
		}
		FileInputStream fis = null;
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] data = new byte[8192];
			int len = 0;
			fis = new FileInputStream(file);
			// Reads in 8 KB chunks until read() returns -1 at end of stream.
			while ((len = fis.read(data)) > 0) {
				md.update(data, 0, len);
			}
			buf = md.digest();
		} catch (final Exception e) {
			GameSdkLog.logWarnThrowable("Utils", "Unable to compute MD5 of \""
					+ file + "\"", e);
			buf = null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (final Exception e) {
				// do nothing
			}
		}
		if (buf != null) {
			// Gives 32 lowercase hex characters for the 16-byte MD5.
			md5 = bytesToHex(buf);
		}
		return md5;
	}

	public static String getStringMd5(String str) {
		byte[] buf = null;
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			// A null str throws inside the try, so it is caught and "" is returned.
			final byte[] data = str.getBytes("UTF-8");
			buf = md.digest(data);
		} catch (final Exception e) {
			GameSdkLog.logWarnThrowable("Utils", "Unable to compute MD5 of string", e);
			return "";
		}

		final StringBuilder sb = new StringBuilder(buf.length * 2);
		for (final byte bit : buf) {
			// The mask maps the signed byte to 0..255, and the padding keeps two digits per byte:
			// 0x0a becomes "0a", not "a".
			int a = bit & 0xFF;
			if (a < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(a));
		}
		return sb.toString();
	}

	private static String bytesToHex(final byte[] bytes) {
		final StringBuilder sb = new StringBuilder(bytes.length << 1);
		for (int i = 0; i < bytes.length; i++) {
			// Writes the high nibble, then the low nibble, as lowercase digits: byte 0xAB gives
			// "ab".
			sb.append(Character.forDigit((bytes[i] & 0xF0) >> 4, 16));
			sb.append(Character.forDigit(bytes[i] & 0x0F, 16));
		}
		return sb.toString();
	}

	public static final PackageInfo getArchivePackageInfo(String archiveFilePath) {
		return getArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
	}

	public static final PackageInfo getArchiveInfo(String archiveFilePath,
			int flags) {
		final PackageManager pm = CommonApplication.getInstance().getContext()
				.getPackageManager();
		try {
			// Null when the file is not a readable archive or the call throws.
			return pm.getPackageArchiveInfo(archiveFilePath, flags);
		} catch (Exception e) {
		}
		return null;
	}

	public static final PackageInfo getInstalledPackageInfo(String packageName) {
		return getPackageInfoWithFlags(packageName, PackageManager.GET_ACTIVITIES);
	}
	public static boolean isNotHttpUrl(String apkurl) {
		return !isHttpUrl(apkurl);
	}
	
	public static boolean isHttpUrl(String apkurl) {
		// Any string starting with "http" counts, which already covers "https".
		return apkurl!=null&&(apkurl.startsWith("http")||apkurl.startsWith("https"));
	}

	public static Object getSystemServiceByName(String name) {
		return CommonApplication.getInstance().getContext()
				.getSystemService(name);
	}

	public static String getAdaptiveValue() {
		return AdaptiveCompat.getForegroundPackageName();
	}

	/**
	 * 5.0及以上均返回true
	 */
	public static boolean isLollipopOrAbove() {
		// 21 is kept when the reflective lookup fails; otherwise the constant is read from the
		// running platform.
		int lollipop = 21;
		try {
			final Field fields = Build.VERSION_CODES.class
					.getField("LOLLIPOP");
			if (fields != null) {
				final Object valuesObject = fields.get(null);
				if (valuesObject != null) {
					lollipop = (Integer) valuesObject;
				}
			}
		} catch (final Exception e) {
			errorCount++;
			if (errorCount % 100 == 0) {
				GameSdkLog.logWarnThrowable("Utils",
						GameSdkLog.getCallerTrace(), e);
			}
		}
		return Build.VERSION.SDK_INT >= lollipop;
	}

	/**
	 * 4.4及以上均返回true
	 */
	public static boolean isKitKatOrAbove() {
		// Same scheme as isLollipopOrAbove with fallback 19; both methods add to the same
		// errorCount.
		int kitKat = 19;
		try {
			final Field fields = Build.VERSION_CODES.class.getField("KITKAT");
			if (fields != null) {
				final Object valuesObject = fields.get(null);
				if (valuesObject != null) {
					kitKat = (Integer) valuesObject;
				}
			}
		} catch (final Exception e) {
			errorCount++;
			if (errorCount % 100 == 0) {
				GameSdkLog.logWarnThrowable("Utils",
						GameSdkLog.getCallerTrace(), e);
			}
		}
		return Build.VERSION.SDK_INT >= kitKat;
	}

	public static int getStaticIntField(Class clazz, String fieldName,
			int defaultValue) {
		try {
			// defaultValue doubles as the result. A missing field or a non-Integer value throws
			// inside the try, is logged, and the default is returned.
			final Field fields = clazz.getField(fieldName);
			if (fields != null) {
				final Object valuesObject = fields.get(null);
				if (valuesObject != null) {
					defaultValue = (Integer) valuesObject;
				}
			}
		} catch (final Exception e) {
			GameSdkLog.logWarnThrowable("Utils",
					GameSdkLog.getCallerTrace(), e);
		}
		return defaultValue;
	}

	public static boolean isMainProcess() {
		final int pid = android.os.Process.myPid();
		final ActivityManager activityManager = (ActivityManager) GameUtils
				.getSystemServiceByName(Context.ACTIVITY_SERVICE);
		final List<RunningAppProcessInfo> processInfos = activityManager
				.getRunningAppProcesses();
		String foreProcessName = "";
		// When the process list is unavailable, the caller is assumed to be the main process.
		if (processInfos == null) {
			GameSdkLog.logWarn("Utils", "isMainProcess api wrong");
			return true;
		}

		for (final RunningAppProcessInfo info : processInfos) {
			if (info.pid == pid) {
				foreProcessName = info.processName;
				break;
			}
		}
		// The main process carries the package name, while secondary processes have a suffix such
		// as ":remote", so they fail this equality. A pid not found in the list leaves "" and
		// gives false.
		return getHostPackageName().equals(foreProcessName);
	}

	public static void copyToClipboard(String text) {
		final ClipboardManager copy = (ClipboardManager) CommonApplication
				.getInstance().getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		final ClipData clio = ClipData
				.newPlainText("gamehall", text);
		copy.setPrimaryClip(clio);
	}

	public static void hideSoftInput(View view) {
		final InputMethodManager im = (InputMethodManager) CommonApplication
				.getInstance().getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with a forced request.
		im.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static boolean hasPermission(String permission) {
		try {
			// Outside an incoming binder call these are this process's own ids, so the check then
			// applies to the app itself.
			if (CommonApplication.getInstance().getContext()
					.checkPermission(permission, Binder.getCallingPid(),
							Binder.getCallingUid()) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		} catch (final Exception e) {
			return false;
		}
		return false;
	}

	public static boolean isNumeric(String str) {
		// The pattern is compiled on every call. "+" needs at least one digit, so "" fails, and so
		// do signs and decimal points.
		final Pattern pattern = Pattern.compile("[0-9]+");
		return pattern.matcher(str).matches();
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static boolean isGameSdkReady() {
		return AccountManager.isLoggedIn();
	}

	public static void initGameSdk() {
		AccountManager.setLoginStatus(false, false);
	}

	public static Resources getResources2() {
		Resources res = CommonApplication.getInstance().getContext().getResources();
		return res;
	}

	public static String getStringRes(int id) {
		Resources res = getResources2();
		return res.getString(id);
	}

	public static String getFormattedString(int id, Object... formatArgs) {
		Resources res = getResources2();
		return res.getString(id, formatArgs);
	}

	public static int getColorRes(int id) {
		Resources res = getResources2();
		return res.getColor(id);
	}

	public static int getDimensionPixelSize2(int id) {
		Resources res = getResources2();
		return res.getDimensionPixelSize(id);
	}

	public static int getDimensionPixelSize(int id) {
		return getDimensionPixelSize2(id);
	}

	public static int getDimensionPixelOffset(int id) {
		return getResources2().getDimensionPixelOffset(id);
	}

	public static int getColor(int id) {
		return getColorRes(id);
	}

	public static int[] getResourceIds(int arrayId) {
		Resources res = getResources2();
		// getResourceId returns 0 for entries that are not resource references. The TypedArray
		// must be recycled after use.
		TypedArray arrayTypes = res.obtainTypedArray(arrayId);
		int length = arrayTypes.length();
		int[] resourceIds = new int[length];
		for (int i = 0; i < length; i++) {
			resourceIds[i] = arrayTypes.getResourceId(i, 0);
		}
		arrayTypes.recycle();
		return resourceIds;
	}

	/**
	 * 返回0到4小时之间的随机毫秒数
	 */
	public static long getRandomIntervalMillis() {
		// 4 hours is 14,400,000 ms, and the offset is 0.
		final long randomMinutesThreshold = TimeUnit.HOURS.toMillis(4);
		final long randomTimeOffset = 0;
		return randomInRange(randomMinutesThreshold, randomTimeOffset);
	}

	private static long randomInRange(final long randomMillisThreshold,
			final long randomTimeOffset) {
		// Math.random() is in [0,1), so the result lies in [offset, threshold): a draw of 0.5
		// gives 7,200,000 ms.
		final long randomMillis = (long) (Math.random() * (randomMillisThreshold - randomTimeOffset))
				+ randomTimeOffset;
		return randomMillis;
	}

	public static String urlEncode(String text) {
		try {
			// Returns the text "null" if UTF-8 is unsupported; a null text throws.
			return URLEncoder.encode(text, "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			return "null";
		}
	}
	
	public static String formatMegabytes(long filesize){
		DecimalFormat df = new DecimalFormat("0.00");
		// Divides by 1,048,576 as a float: 1,572,864 bytes gives "1.50M".
		String str = df.format((filesize/1048576f));
		return str + "M";//1024*1024
	}

	/**
	 * 静默安装
	 */
	public static synchronized boolean installSilently(final String apkPath) {
		// Runs the package manager's install command with -r to replace an existing install, as a
		// child process; only its standard output is read.
		String[] args = { "pm", "install", "-r", apkPath };
		ProcessBuilder processBuilder = new ProcessBuilder(args);
		Process process = null;
		InputStream inIs = null;
		StringBuilder builder = new StringBuilder();
		boolean isInstallSuccess = false;
		try {// android.permission.INSTALL_PACKAGES
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			process = processBuilder.start();
			byteArrayOutputStream.write('/');
			inIs = process.getInputStream();
			int read = -1;
			// Reads byte by byte and blocks until the child closes its output.
			while ((read = inIs.read()) != -1) {
				byteArrayOutputStream.write(read);
			}
			builder.append(byteArrayOutputStream.toString("UTF-8"));
			byteArrayOutputStream.close();
		} catch (IOException e) {
		} finally {
			try {
				if (inIs != null) {
					inIs.close();
				}
			} catch (IOException e) {
			}
			if (process != null) {
				process.destroy();
			}
		}
		// Success is judged only by "Success" appearing in the output. An IOException leaves the
		// builder empty, so the result is false.
		isInstallSuccess = builder.toString().contains("Success");
		return isInstallSuccess;
	}

	/**
	 * 根据总大小和已下载的大小算出百分比
	 * 
	 * @param size
	 *            已下载的大小
	 * @param totalSize
	 *            总大小
	 */
	public static String getPercentage(long size, long totalSize) {
		// A zero size or a non-positive total gives "0%", which also avoids dividing by zero.
		if (size == 0 || totalSize <= 0) {
			return "0%";
		}
		if (size < totalSize) {
			// Truncating float division: 50 of 200 gives "25%" and 199 of 200 gives "99%". Any
			// size at or above the total also gives "99%", so "100%" is never returned.
			return (int) ((float) size / totalSize * 100) + "%";
		} else {
			return "99%";
		}
	}

	public static final PackageInfo getPackageInfoWithFlags(String packageName,int flags) {
		final PackageManager pm = CommonApplication.getInstance().getContext()
				.getPackageManager();
		try {
			// Null for an unknown package or any other failure.
			return pm.getPackageInfo(packageName, flags);
		} catch (Exception e) {
		}
		return null;
	}

	public static final ArrayList<PackageInfo> getNonSystemPackages(int flags) {
		final PackageManager pm = CommonApplication.getInstance().getContext()
				.getPackageManager();
		final ArrayList<PackageInfo> list = new ArrayList<PackageInfo>();
		try {
			final List<PackageInfo> pkgList = pm.getInstalledPackages(flags);
			for (final PackageInfo packageInfo : pkgList) {
				// Keeps only packages without FLAG_SYSTEM, so updated system apps, which keep that
				// flag, are left out too.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					list.add(packageInfo);
				}
			}
		} catch (final Exception e) { // RuntimeException is thrown when
										// package
			// manager has died.
			GameSdkLog.logInfo("Utils", "Package manager has died");
		}
		return list;
	}

	public static boolean isPackageInstalled(String pkgName) {
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept. Only
			// NameNotFoundException is caught.
			CommonApplication
					.getInstance()
					.getContext()
					.getPackageManager()
					.getApplicationInfo(pkgName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (NameNotFoundException e) {
			return false;
		}
		return true;
	}

	public static boolean isListViewAtTop(ListView listView, int topMargin) {
		// True only when adapter position 0 is visible and its view's top equals topMargin
		// exactly; an empty list gives false.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0) != null
				&& listView.getChildAt(0).getTop() == topMargin;
	}

	/**
	 * 是否存在测试标记文件
	 */
	public static boolean isTestMode() {
		return testMode;
	}

	public static boolean isNotEmptyMap(Map<String, Object> obj) {
		return obj != null && obj.size() > 0;
	}
	
	public static SpannableString buildColoredText(String fullText,int startIndex, int endIndex, int colorId) {
		SpannableString spannableString = new SpannableString(fullText);
		// An empty or reversed range returns the text with no color.
		if (startIndex >= endIndex) {
			return spannableString;
		}
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources2().getColor(colorId));
		// With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span stays uncolored.
		spannableString.setSpan(colorSpan, startIndex, endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	public static  void setViewVisible(View view,boolean isVisible) {
		if (view == null) {
			return;
		}
		// Hidden views use GONE, so they take no layout space.
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	public static boolean isMarshmallowOrAbove() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	public static boolean isOreoOrAbove() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
	public static boolean isNougatOrAbove() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}
	public static int getOverlayWindowType() {
		int sdk = getTargetSdkVersion();
		// Both the target SDK and the device must be at 26 or above; the later branches apply only
		// otherwise.
		if(sdk>=26 && isOreoOrAbove()){
			return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		// The overlay permission is checked only when the first branch fails, and granting it
		// selects the system alert type.
		boolean checkSelfPermissionGranted = PermissionManager.getInstance().checkSelfPermission(CommonApplication.getInstance().getContext(),
				Manifest.permission.SYSTEM_ALERT_WINDOW);
		if(checkSelfPermissionGranted){
			Log.d("DEV", "checkSelfPermissionGranted=============");
			return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		// Checks run in order: the MiuiUtils check or Nougat first, then Marshmallow, and every
		// remaining device falls back to the same type as the first check.
		if(MiuiUtils.isMiui()||isNougatOrAbove()){
			return WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		}
		if(isMarshmallowOrAbove()) { 
			return WindowManager.LayoutParams.TYPE_TOAST;
		}
		return WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
	}
	
	public static void launchGame(String gameName, String gamePkgName) {
		try {
			// The top activity is used as context. getLaunchIntentForPackage returns null for a
			// package with no launcher entry, and the resulting exception ends in the error toast.
			Context context = CommonApplication.getInstance().getTopActivity();
			PackageManager packageManager = context.getPackageManager();
			Intent intent = packageManager
					.getLaunchIntentForPackage(gamePkgName);
			intent.setPackage(null);
			GameUtils.startActivitySafely(context, intent);
			// The report is sent even when startActivitySafely dropped the intent because of a
			// rapid click or no matching activity.
			StatReporter instance = StatReporter.getInstance();
			instance.report(gameName, "打开游戏", "游戏包名", gamePkgName);
		} catch (Exception e) {
			ToastUtils.showResToast(ResIds.StringRes.unknownError);
		}
	}
	
	public static int getStorageStatus(long fileSize) {
		// Results: 1 means enough space, 0 means not enough, -1 means the state could not be read.
		// A non-zero first result is returned at once; after a 0 the same check runs once more.
		int result = checkStorageSpace(fileSize);
		if (result != 0) {
			return result;
		}
		result = checkStorageSpace(fileSize);
		return result;
	}

	private static int checkStorageSpace(long fileSize) {
		int result = 0;
		String filePseudoPath = StorageUtils.getExternalStorageDir();
		if (filePseudoPath == null) {
			return -1;
		}
		try {
			final StatFs sf = new StatFs(filePseudoPath);
			final int blockSize = sf.getBlockSize();
			final int availCount = sf.getAvailableBlocks();
			// Multiplying by a double avoids int overflow of blocks times size. The margin is 15
			// MiB, or 15,728,640 bytes: 1000 free blocks of 4096 bytes (4,096,000) gives 0 even
			// for a zero-byte file.
			if ((availCount * (blockSize * 1.0)) > (fileSize + 15 * 1024 * 1024)) {
				result = 1;
			}
		} catch (Exception e) {
			GameSdkLog.logInfo("Utils", GameSdkLog.getCallerTrace()+ e.getMessage());
			result = -1;
		}
		return result;
	}
	public static Bitmap decodeBase64Bitmap(String base64Str) {
		// BitmapFactory returns null when the bytes are not an image; invalid Base64 makes decode
		// throw IllegalArgumentException.
		byte[] decode = Base64.decode(base64Str, Base64.DEFAULT);
		Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0,decode.length);
		return decodeByteArray;
	}
    /**
     * Return string like "2048".
     */
    public static String getTotalMemory() {
    	InputStreamReader localInputStreamReader = null;
    	BufferedReader localBufferedReader = null;
        try {
             // The first line of /proc/meminfo reads like "MemTotal: 2097152 kB". Token [1] is in
             // kB, and integer division by 1024 turns it into MB, giving "2048".
             localInputStreamReader = new InputStreamReader(new FileInputStream("/proc/meminfo"), "UTF-8");
             localBufferedReader = new BufferedReader(localInputStreamReader, 8192);
          String memory = String.valueOf(Integer.parseInt(localBufferedReader.readLine().split("\\s+")[1]) / 1024);
          try {
        	  localInputStreamReader.close();
        	  localBufferedReader.close();
            } catch (IOException e) {
             GameSdkLog.logException(e);
            }
          return memory;
         } catch (NullPointerException npe) {
        	 try {
           		if (localInputStreamReader != null) {
					localInputStreamReader.close();
				}
           		if (localBufferedReader != null) {
           			localBufferedReader.close();
				}
           	} catch (IOException e) {
           		GameSdkLog.logException(e);
           	}
        	return "512";
         } catch (FileNotFoundException fnfe) {        	 
        	try {
          		if (localInputStreamReader != null) {
					localInputStreamReader.close();
				}
          		if (localBufferedReader != null) {
          			localBufferedReader.close();
				}
          	} catch (IOException e) {
          		GameSdkLog.logException(e);
          	}
        	 return "512";
         } catch (IOException ioe) {        	 
        	 try {
          		if (localInputStreamReader != null) {
					localInputStreamReader.close();
				}
          		if (localBufferedReader != null) {
          			localBufferedReader.close();
				}
          	} catch (IOException e) {
          		GameSdkLog.logException(e);
          	}
        	 return "512";
         } catch (Exception ex) {
        	 try {
           		if (localInputStreamReader != null) {
					localInputStreamReader.close();
				}
           		if (localBufferedReader != null) {
           			localBufferedReader.close();
				}
           	} catch (IOException e) {
           		GameSdkLog.logException(e);
           	}
         return "512";
        }finally{
        	try {
           		if (localInputStreamReader != null) {
					localInputStreamReader.close();
				}
           		if (localBufferedReader != null) {
           			localBufferedReader.close();
				}
           	} catch (IOException e) {
           		GameSdkLog.logException(e);
           	}
        }
     }
    public static int getAlphaColor(float percent) {
    	// Scales 255 by percent: 0.5 gives alpha 127 on white.
    	int  alpha = (int) (255 * percent);
    	int opaque = Color.WHITE;
    	return Color.argb(alpha, Color.red(opaque),Color.green(opaque), Color.blue(opaque));
    }
    
    public static RotateAnimation createRotateAnimation() {
    	// Rotates about the view's own center with a linear interpolator, 500 ms per turn,
    	// repeating forever (-1), and keeps its last frame when stopped.
    	RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(500);
		return rotateAnimation;
    }
    public static void setTextResource(View inflateView,int idRes,int stringRes) {
		// findViewById returns null for an id missing from the view, and setText then throws.
		TextView textView = (TextView)inflateView.findViewById(idRes);
		textView.setText(stringRes);
	}	
	public static void setTextValue(View inflateView,int idRes,String text) {
		TextView textView = (TextView)inflateView.findViewById(idRes);
		textView.setText(text);
	}
	public static void setImageResourceById(View inflateView,int idRes,int imageRes) {
		ImageView imageView = (ImageView)inflateView.findViewById(idRes);
		imageView.setImageResource(imageRes);
	}
	public static int getResourceIdentifier(String identifierName, String name) {
		Resources res = getResources2();
		// identifierName is the resource name and name is the resource type, looked up in the host
		// package, as in ("icon", "drawable"). 0 means not found.
		int identifier = res.getIdentifier(identifierName, name,getPackageName2());
		if (identifier == 0) {
			GameSdkLog.logWarn("Utils", "Resource not found ===:"+identifierName+" type:"+name);
		}
		return identifier;
	}
	public static int getDimensionInt(int idRes) {
		// getDimension returns float pixels, and the cast truncates: 12.7 becomes 12.
		return (int)CommonApplication.getInstance().getContext().getResources().getDimension(idRes);
	}
	public static Drawable getDrawableRes(int drawableRes) {
		Resources res = getResources2();
		return res.getDrawable(drawableRes);
	}

	public static Drawable getDrawable(int drawableRes) {
		return getDrawableRes(drawableRes);
	}
	
	public static Drawable createStateDrawable(Context context,int idPressed,int idNormal) {
		StateListDrawable state = new StateListDrawable();
		// A StateListDrawable uses the first set that matches. The empty set matches every state,
		// so it must come after the pressed entry.
		state.addState(new int[]{android.R.attr.state_pressed}, getDrawableRes(idPressed));
		state.addState(new int[]{}, getDrawableRes(idNormal));
		return state;
	}
	
	public static boolean isValidApk(String apkPath, Context context) {
		boolean isValid = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			GameSdkLog.logDebug("Utils", "verify apk path:" + apkPath);
			// The APK counts as valid when its archive info can be parsed; any exception gives
			// false.
			PackageInfo info = packageManager.getPackageArchiveInfo(apkPath,
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				isValid = true;
			}
		} catch (Exception e) {
			GameSdkLog.logWarnThrowable("Utils",
					GameSdkLog.getCallerTrace(), e);
			GameSdkLog.logWarnThrowable("Utils",
					GameSdkLog.getCallerTrace(), e);
		}
		return isValid;
	}
	public static void installApkByPath(String path, Activity mActivity) {
		// path is a base name: ".apk" is appended and the file is looked up in the game service
		// directory. No NEW_TASK flag is added because an Activity starts it.
		String filePath = StorageUtils.getGameServiceDir() + File.separator
				+ path + ".apk";
		File file = new File(filePath);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		startActivitySafely(mActivity, buildInstallIntent(file, mActivity, intent));
	}
	
	public static void installApkFile(File apkFile, Context context) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		// NEW_TASK allows a non-Activity context to start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(context, buildInstallIntent(apkFile, context, intent));
	}
	
	public static Intent buildInstallIntent(File apkFile,Context context,Intent intent) {
		// Null is returned for any null argument; startActivitySafely then receives that null
		// intent.
		if (apkFile == null || context == null || intent == null) {
			return null;
		}
		if (getTargetSdkVersion() >= 24 && Build.VERSION.SDK_INT >= 24) {
			Uri apkUri = FileProvider.getUriForFile(context,getFileProviderAuthority(), apkFile);
			if(apkUri == null) {
				return null;
			}
			context.grantUriPermission(getPackageName2(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		}
		return intent;
	}

	private static String getFileProviderAuthority() {
		// Must equal the authority that isFileProviderConfigured requires in the manifest,
		// otherwise getUriForFile cannot resolve it.
		return GameUtils.getPackageName2() + ".fileprovider";
	}
	public static File getExternalPublicFile (String type, String name) {
		Uri externalPublicUri = Uri.withAppendedPath(Uri.fromFile(Environment.getExternalStoragePublicDirectory(type)), name);
		return new File(externalPublicUri.getPath());
	}
	public static Bitmap decodeResourceBitmap(int avatarRes) {
		return BitmapFactory.decodeResource(CommonApplication.getInstance().getContext().getResources(), avatarRes);
	}

	public static void setStateBackground(View view, Drawable normal,Drawable disable) {
		// The disabled drawable is passed for both the focused and the pressed states.
		Drawable createButtonStateDrawable = createButtonStateDrawable(normal, disable, disable);
		view.setBackgroundDrawable(createButtonStateDrawable);
	}
	
	public static StateListDrawable createButtonStateDrawable(
			Drawable defaultState, Drawable focusState, Drawable enablePressedState) {
		final StateListDrawable stateListDrawable = new StateListDrawable();
		int[][] states = new int[][] {
		new int[] {
						android.R.attr.state_pressed,
						android.R.attr.state_enabled
				}, new int[] {
						android.R.attr.state_enabled,
						android.R.attr.state_focused
				}, new int[] {
						android.R.attr.state_enabled},
				new int[] {
						android.R.attr.state_focused,
						android.R.attr.state_window_focused
					},
				new int[] {
						android.R.attr.state_window_focused},
				new int[] {} };
		// Order matters because the first matching set wins: pressed and enabled, then focused
		// with window focus, then enabled, then the empty catch-all.
		stateListDrawable.addState(states[0], enablePressedState);
		stateListDrawable.addState(states[3], focusState);
		stateListDrawable.addState(states[2], defaultState);
		// The catch-all state shows an asset image. loadAssetDrawable adds its own
		// "game/drawable/" prefix and returns null if the asset is missing.
		Drawable drawableDisable = loadAssetDrawable("gionee/drawable/download_button_state_disable.jpg");
		stateListDrawable.addState(states[5], drawableDisable);
		return stateListDrawable;
	}
	
	public static Drawable loadAssetDrawable(String drawablename) {
		Drawable smileyDraw = null;
		Context context = CommonApplication.getInstance().getContext();
		InputStream mInputStream = null;
		java.lang.String pathStr = "game/drawable/" + drawablename;
		try {
			mInputStream = context.getAssets().open(pathStr);
			// Null when the asset is missing or cannot be decoded as an image.
			Drawable bd = BitmapDrawable
					.createFromResourceStream(context.getResources(), null,
							mInputStream, "", null);
			if (bd != null) {
				smileyDraw = bd;
			}
		} catch (Exception e) {
			smileyDraw = null;
		} finally {
			if (mInputStream != null) {
				try {
					mInputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return smileyDraw;
	}
	public static final String getMd5UpperHex(String text) {
		// Uppercase hex of the MD5 computed over the platform default charset, so non-ASCII text
		// can hash differently from getStringMd5, which uses UTF-8. A null text gives "".
		final char hDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			if (text == null) {
				return "";
			}
			final byte[] buff = text.getBytes(Charset.defaultCharset());
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(buff);
			final byte[] buf = digest.digest();
			final char result[] = new char[buf.length * 2];
			int index = 0;
			for (int i = 0; i < buf.length; i++) {
				// >>> plus the mask picks the high nibble of the sign-extended byte: byte -1 gives
				// "FF".
				result[index++] = hDigits[(buf[i] >>> 4) & 0x0f];
				result[index++] = hDigits[buf[i] & 0x0f];
			}
			return new String(result);
		} catch (final Exception e) {
			GameSdkLog.logWarnThrowable("Utils",
					GameSdkLog.getCallerTrace(), e);
			return "";
		}
	}
	
	/**
	 * 根据apkSize和sd卡可用空间，来检查磁盘空间是否够用
	 * 
	 * @param size
	 *            以MB为单位的大小
	 */
	public static int checkStorageForSize(String size) {
		// The cast applies before the multiplication, so "12.5MB" becomes 12 and then 12,582,912
		// bytes. An unparsable size becomes 0 bytes.
		final long dataSize = (long) parseSizeMb(size) * 1024l * 1024l; // bytes
		return getStorageStatus(dataSize);
	}
	public static boolean isStorageInsufficient() {
		// 5 MiB is 5,242,880 bytes. The result is true only for status 0; a status of -1 gives
		// false.
		final long minimalBytes = 5 * 1024 * 1024;
		int checkStorageResult = getStorageStatus(minimalBytes);
		return checkStorageResult == 0;
	}
	private static float parseSizeMb(String apkSize) {
		String str = apkSize;
		str = stripSizeUnit(apkSize);
		float result = 0;
		try {
			result = Float.parseFloat(str);
		} catch (NumberFormatException e) {
		}

		return result;
	}
	public static String stripSizeUnit(String originSize) {
		String result = originSize;
		// The character class holds 'M', '*' and 'B', and the text is cut before the first of
		// them: "12.5MB" gives "12.5". "700KB" gives "700K", which parseSizeMb turns into 0.
		Pattern pattern = Pattern.compile("[M*B*]");
		Matcher matcher = pattern.matcher(result);

		if (matcher.find()) {
			result = result.substring(0, matcher.start());
		}
		return result;
	}	
	public static Rect getScreenRect() {
		return getWindowRect();
	}

	public static Rect getWindowRect(){
		// getRectSize gives the area available to apps, while getRealSize in getRealScreenSize
		// includes system decorations.
		Rect rect = new Rect();
		WindowManager windowManager = (WindowManager) CommonApplication.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
		android.view.Display defaultDisplay = windowManager.getDefaultDisplay();
		defaultDisplay.getRectSize(rect);
		return rect;
	}
	/**
	 * getRealSize needs API 17 or above.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Point getRealScreenSize(){
		Point point=new Point();
		WindowManager windowManager = (WindowManager) CommonApplication.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
		android.view.Display defaultDisplay = windowManager.getDefaultDisplay();
		defaultDisplay.getRealSize(point);
		return point;
	}
	
	public static String buildSecretKey() {
		String secretKey = GameAccountInfoManager.getInstance().getAccountName();
		String account = GameAccountInfoManager.getInstance().getAccount();
		int length = account.length();
		for (int i = 0; i < length; i++) {
			char charAt = account.charAt(i);
			// Each account character replaces one character of the key at (char + i) mod length,
			// so the length never changes. With name "abcd" and account "A" (65), the index is 65
			// % 4 = 1, giving "aAcd" before MD5. An empty account name makes the modulo throw
			// ArithmeticException.
			int index = (charAt + i) % secretKey.length();
			String firstPart = secretKey.substring(0, index);
			String secondPart = secretKey.substring(index + 1);
			secretKey = firstPart + charAt + secondPart;
		}
		return GameUtils.getStringMd5(secretKey);
	}
	public static String buildSignature(String originalUrl) {
		// Combines the URL-derived part, a salt and a key hash with CryptoUtils.encrypt; all three
		// depend on the current account data.
		String forwardPart1 = buildSignPart(originalUrl);
		String forwardPart2 = buildSignSalt();

		String backwordPart = buildSignKeyHash();
		String signature = CryptoUtils.encrypt(forwardPart1, forwardPart2,backwordPart);
		return signature;
	}

	private static String buildSignPart(String originalUrl) {
		// Hashes the URL's uppercased file name plus device id plus account, then keeps the first
		// 16 of the 32 hex characters.
		String forwardPart1 = GameUtils
				.getStringMd5(extractFileNameUpper(originalUrl)
						+ getDeviceId()
						+ GameAccountInfoManager.getInstance().getAccount());
		forwardPart1 = forwardPart1.substring(0,
				Math.min(16, forwardPart1.length()));
		return forwardPart1;
	}

	private static String buildSignSalt() {
		String channelId = GameUtils.getChannelId();
		String masterAccount = GameAccountInfoManager.getInstance().getAccount();
		// The salt has the form "channel_deviceId_account".
		String forwardPart2 = channelId + "_" + getDeviceId() + "_"
				+ masterAccount;
		return forwardPart2;
	}

	private static String buildSignKeyHash() {
		String accountName = GameAccountInfoManager.getInstance().getAccountName();
		String backwordPart = GameUtils.getStringMd5(accountName);
		// Keeps the first 16 hex characters of the account-name MD5.
		backwordPart = backwordPart.substring(0, Math.min(16,
				backwordPart.length()));
		return backwordPart;
	}
	private static String extractFileNameUpper(String url) {
		// Removes trailing slashes and everything from the first "?": "/dl/game.apk?v=2" becomes
		// "/dl/game.apk", then "GAME.APK"; "/dl/" gives "DL".
		String noQueryUrl = url.replaceAll("/*(\\?+.*)?$", "");
		String fileName = noQueryUrl.substring(noQueryUrl.lastIndexOf("/") + 1); // 提取文件名
		fileName = fileName.toUpperCase(Locale.US);
		return fileName;
	}
	public static boolean isGoldRechargeAvailable(Context context) {
		Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");  
		// Non-null when any installed activity handles this action string.
		ComponentName comp = intent.resolveActivity(context.getPackageManager());
		return comp != null;
	}
	public static void startActivitySafely(Context context, Intent aIntent) {
		// A null context returns before isRapidClick runs, so it does not consume the click
		// window.
		if (context == null || isRapidClick()) { // 必须检查context
			return;
		} else if(aIntent.resolveActivity(context.getPackageManager()) == null) {
			GameSdkLog.logVerbose("Utils", "resolveActivity null return");
			return;
		} else {
			context.startActivity(aIntent);
		}
	}
	public static void startActivityForResultSafely(Activity activity, Intent aIntent,int requestCode) {
		if (activity == null || isRapidClick()) { // 必须检查context
			return;
		} else {
			activity.startActivityForResult(aIntent, requestCode);
		}
	}
	private static boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();
		// With requests at 0, 500 and 1000 ms, the second is rejected and the third accepted,
		// because only accepted requests move the timestamp. Math.abs also rejects requests when
		// the clock was moved back by less than 700 ms.
		boolean lastClickTooQuicklyOrError = Math.abs(currentTime - lastClickTime) < 700;
		if (!lastClickTooQuicklyOrError) { // 只有这次有效时才更新
			lastClickTime = currentTime;
		}
		return lastClickTooQuicklyOrError;
	}
	public static boolean isFileProviderConfigured(Context context) {
		ComponentName comp = new ComponentName(context.getPackageName(), "com.obtatec.gsp.provider.FileProvider");
		try {
			PackageManager packageManager = context.getApplicationContext().getPackageManager();
			ProviderInfo providerInfo = packageManager.getProviderInfo(comp, PackageManager.GET_PROVIDERS);
			String authorities = providerInfo.authority;
			// The authority must be exactly the package name plus ".fileprovider", the same value
			// buildInstallIntent uses.
			if (!TextUtils.equals(context.getPackageName()+".fileprovider", authorities)) {
				GameSdkLog.logDebug("Utils", "fileprovider authority must like this: your_package_name.fileprovider");
				return false;
			}
			return true;
		}catch (Exception e) {
			GameSdkLog.logWarnThrowable("Utils",GameSdkLog.getCallerTrace(), e);
		}
		return false;
	}
	public static boolean isApplicationClassMatched(Context context) {
		String className = context.getApplicationInfo().className;
		try {
			// An empty manifest class name means the default Application class.
			Class<?> forName = Class.forName( TextUtils.isEmpty(className)?"android.app.Application":className); 
			// Compares exact class names, so a subclass or a wrapping context given as the
			// argument gives false.
			if (!context.getClass().getName().equals(forName.getName())) {
				GameSdkLog.logDebug("Utils", "params context, and context declare in manifest is not same");
				return false;
			}
			return true;
		}catch (Exception e) {
			GameSdkLog.logWarnThrowable("Utils",GameSdkLog.getCallerTrace(), e);
		}
		return false;
	}
	
	public static void requestGameInfo(String apiKey){
		final Map<String, String> params = new HashMap<String, String>();
		params.put("appId", apiKey);
		// The request runs on the thread pool; nothing is returned to the caller.
		ThreadPoolUtils.execute2(
			new Runnable() {
				@Override
				public void run() {
					String response = HttpUtils.httpGet("http://sdk-host.example/api/Sdk_Gift/getGameInfoByAppId", params);
					if (!HttpUtils.isValidResponse(response)) {
						return;
					}
					try {
						JSONObject json = new JSONObject(response);
						String data = json.getString("data");
						JSONObject gameJson = new JSONObject(data);
						String pkg = gameJson.optString("package", "");
						// A response whose "package" differs from the host package shows a toast
						// and caches nothing.
						if (!pkg.equals(getHostPackageName())) {
							ToastUtils.showToast("ApiKey error, please recheck");
							return;
						}
						// Caches the whole response under the request URL as key, read back with
						// getCacheTime and getCacheContent.
						saveCacheData("http://sdk-host.example/api/Sdk_Gift/getGameInfoByAppId", response);
					} catch (Exception e) {
						GameSdkLog.logWarnThrowable("Utils",GameSdkLog.getCallerTrace(), e);
					}
				}
			}
		);
	}
	private static void saveCacheData(String key, String value) {
		// Stored in the form "millis@value".
		PreferenceUtils.putString(key, System.currentTimeMillis()+ "@" + value);
	}
	
	/**
	 * 缓存内容中用@分隔缓存时间和实际内容，返回缓存时间
	 * @param url
	 */
	public static long getCacheTime(String url) {
		// Splits at the first '@': "12345@abc" gives 12345. Without an '@' the index is -1 and
		// substring throws.
		return Long.parseLong(url.substring(0, url.indexOf("@")));
	}
	/**
	 * 用法参照上面getCacheTime
	 * @param url
	 */
	public static String getCacheContent(String url) {
		// Returns everything after the first '@': "12345@a@b" gives "a@b", and a string without
		// '@' comes back whole.
		return url.substring(url.indexOf("@")+"@".length());
	}
	public static boolean isDownloadProviderDisabled(Context context) {
	    try {
	        PackageManager manager = context.getPackageManager();
	        // True when the download provider is in any of the three disabled states, and also
	        // when the lookup throws.
	        boolean isNormal =  manager.getApplicationEnabledSetting("com.android.providers.downloads") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER 
	        	|| manager.getApplicationEnabledSetting("com.android.providers.downloads") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
	        	|| manager.getApplicationEnabledSetting("com.android.providers.downloads") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
	        return isNormal;
	    } catch (Exception e) {
	    	GameSdkLog.logWarn("Utils", e.getMessage());
	    	return true;
	    }
	}
	public static void openUrl(Context context,String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		// NEW_TASK lets any context start the viewer. There is no resolve check, so a URL with no
		// handler throws ActivityNotFoundException to the caller.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(content_url);
		context.startActivity(intent);
	}
	
	public static void loadBase64Html(GioneeWebView webview,String str) {
		try{
			byte[] decodeBuf = Base64.decode(str, Base64.DEFAULT);
			String decodeStr = new String(decodeBuf, "UTF-8");            
			// The decoded HTML is loaded with an empty base URL.
			webview.loadDataWithBaseURL("", decodeStr, "text/html", "UTF-8", null);
		}catch(UnsupportedEncodingException ex){
			GameSdkLog.logDebug("Utils", "webview UnsupportedEncodingException");
		}        
	}
	public static void showNotInitToast(final Activity mActivity) {
		// Posting to the UI thread allows calls from any thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity.getApplicationContext(), "please call init first.", Toast.LENGTH_SHORT).show();
			}
		}
		);
		
	}
	public static String getSdkType() {
		String type=null;
		try{
			// The result depends only on whether this class can be loaded in the current app.
			Class.forName("com.obtatec.game.offlinesdk.floatwindow.GamePlatform");
			type="offline";
		}catch(ClassNotFoundException ex){
			type="online";
		}
		return type;
	}

	public static boolean isMainThread() {
		// Compares thread ids, so the result is true only on the main looper's thread.
		return Looper.getMainLooper().getThread().getId()==Thread.currentThread().getId();
	}
	
	 /**
     * 判断是否为合法的XML字符
     * 
     * @param codePoint
     *            输入的字符
     */
    public static boolean isValidXmlChar(char codePoint) {
        // Accepts 0, tab, line feed and carriage return, plus the listed ranges.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
	public static boolean isSuccessCode(int code) {
		// Only 1 counts as success.
		if(code==1) {
			return true;
		}
		return false;
	}
	public static boolean isAllowedCode(int code) {
		switch (code) {
		case 0:
		case 2:
		case 3:
		case 4:
		case 5:
			return true;
		default:
			break;
		}
		return false;
	}
	public static String getNullText() {
		// Returns the literal four-letter text used as a placeholder field in buildStatInfo.
		return "null";
	}
	public static String nullToEmpty(String str) {
		if(str==null){
			return "";
		}
		return str;
	}
}
