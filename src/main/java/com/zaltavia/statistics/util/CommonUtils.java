/*
 * Collects helpers used across the SDK: local-day comparison, quiet closing, device and phone
 * identifiers, a user-agent string, and size-limited JSON for custom parameters. Phone lookups
 * branch on getSimType, then read Config values and pick a comma-separated slot with getCsvField.
 * buildParamsJson runs keys and values through truncateString and the whole result through
 * sanitizeString, which ends in removeSpecialChars. deviceId is static state written by
 * initDeviceId and read by getDeviceId.
 */
package com.zaltavia.statistics.util;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.data.cell.CellInfoManager;
import com.zaltavia.statistics.storage.EventRecord;

import java.io.Closeable;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {
	/**
	 * This is the default id, kept when the telephony service is absent, returns an empty id, or
	 * throws.
	 */
	private static String deviceId = "000000000000000";

	public static String formatDate(long time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"", Locale.US);
		Date date = new Date(time);

		return simpleDateFormat.format(date);
	}

	/**
	 * Both times are shifted by the default zone offset before dividing by a day's milliseconds,
	 * so days are compared in local time. For example, local 23:00 and local 01:00 the next day
	 * give different quotients and return false.
	 */
	public static boolean isSameDay(long preTime) {
		long curTime = System.currentTimeMillis();

		return (preTime + TimeZone.getDefault().getOffset(preTime)) / 86400000L == (curTime
				+ TimeZone.getDefault().getOffset(curTime)) / 86400000L;
	}

	/**
	 * A null array or null elements are skipped, and a failing close is printed while the rest
	 * still close.
	 */
	public static void closeQuietly(Closeable... targetClosables) {
		if (isNull(targetClosables)) {
			return;
		}

		for (Closeable closable : targetClosables) {
			try {
				if (isNull(closable)) {
					continue;
				}
				closable.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getStackTraceString(Throwable throwable) {
		PrintWriter writer = null;
		StringWriter stringWriter = null;

		try {
			stringWriter = new StringWriter();
			writer = new PrintWriter(stringWriter);
			throwable.printStackTrace(writer);
			// The PrintWriter buffers its output, so it is flushed before the StringWriter is
			// read.
			writer.flush();

			return stringWriter.toString();
		} finally {
			closeQuietly(writer);
			closeQuietly(stringWriter);
		}
	}

	/**
	 * Only a non-empty id replaces the default, and any exception from getDeviceId (for example a
	 * missing permission) is swallowed.
	 */
	public static void initDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return;
		}

		try {
			String deviceId = tm.getDeviceId();

			if (isEmpty(deviceId)) {
				return;
			}
			CommonUtils.deviceId = deviceId;
		} catch (Exception e) {
		}
	}

	/**
	 * First tries a device-specific class through reflection and returns its string. If that fails
	 * for any reason, it builds the string from system properties, the locale, the encrypted app
	 * id and getRomVersion.
	 */
	public static String getUserAgent(String appId) {
		try {
			Class<?> clazz = Class
					.forName("com.amigo.utils.ProductConfiguration");
			Method method = clazz.getMethod("getUAString", String.class);
			return (String) method.invoke(clazz, appId);
		} catch (Exception e) {
		}

		String brand = SystemProperties.get("ro.product.brand",
				"ExampleBrand");
		String model = SystemProperties.get("ro.product.model",
				"Phone");
		String extmodel = SystemProperties.get("ro.gn.extmodel",
				"Phone");
		String romvernumber = getRomVersion();

		String deviceLang = Locale.getDefault().getLanguage();
		// The country is lowercased with a fixed locale, so the result does not depend on the
		// default locale's case rules.
		String country = Locale.getDefault().getCountry()
				.toLowerCase(Locale.CHINESE);
		String id = CryptoUtils.encryptWithDefaultKey(appId);
		String ua = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE
				+ "; " + deviceLang + "-" + country + ";" + brand + "-" + model
				+ "/" + extmodel
				+ " Build/IMM76D) AppleWebKit534.30"
				+ "(KHTML,like Gecko)Version/4.0 Mobile Safari/"
				+ "534.30" + " Id/" + id + ""
				+ romvernumber;

		LogUtils.debug("uaString", "uaString=" + ua);
		return ua;
	}

	public static String getRomVersion() {
		String version = SystemProperties.get("ro.gn.gnromvernumber", "");
		// Drops the characters before the index from findFirstMatchIndex; index 0 keeps the whole
		// property value.
		version = version.substring(findFirstMatchIndex(version));

		return version;
	}

	/**
	 * Returns the start of the first non-empty match, or 0 when nothing or only an empty text
	 * matches.
	 */
	public static int findFirstMatchIndex(String target) {
		String pattern = "";

		Matcher matcher = Pattern.compile(pattern).matcher(target);
		if (!matcher.find() || "".equals(matcher.group())) {
			return 0;
		}

		return matcher.start();
	}

	public static TelephonyManager getTelephonyManager(Context ctx) {
		return (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static int getPhoneType3(Context context) {
		return getTelephonyManager(context).getPhoneType();
	}

	/**
	 * When the multi-number config value holds a comma, the slot's field is taken from it.
	 * Otherwise slots 0 and 1 read their own config values, and any other slot returns "".
	 */
	public static String getPhoneNumber(int slotid) {
		String ret = "";
		if (hasMultipleSimNumbers()) {
			ret = getSimField(slotid);
		} else {
			switch (slotid) {
			case 0:
				ret = Config.getConfigValue("");
				break;

			case 1:
				ret = Config.getConfigValue("");
				break;
			}
		}
		return ret;
	}

	public static String getPrimaryPhoneNumber() {
		// "**" is what callers get when no number is found.
		String primaryNumber = "**";

		SimType simType = getSimType();
		switch (simType) {
		case MTK_MULTISIM:
			primaryNumber = getPhoneNumber(0);
			break;

		case QC_MULTISIM:
			primaryNumber = getSimNumber(0);
			break;

		default:
			primaryNumber = Config.getConfigValue("");
			break;
		}

		// A comma-separated value is cut to its first field, e.g. "111,222" gives "111".
		if (isNotEmpty(primaryNumber)) {
			if (CommonUtils.containsComma(primaryNumber)) {
				return getCsvField(primaryNumber, 0);
			}

			return primaryNumber;
		}

		return "**";
	}

	public static boolean containsComma(String targetStr) {
		if (targetStr.contains(",")) {
			return true;
		}
		return false;
	}

	/**
	 * The switch has no default branch, so a single-SIM device keeps "**".
	 */
	public static String getSecondaryPhoneNumber() {
		String number = "**";

		SimType simType = getSimType();
		switch (simType) {
		case MTK_MULTISIM:
			number = getPhoneNumber(1);
			break;

		case QC_MULTISIM:
			number = getSimNumber(1);
			break;
		}

		if (isNotEmpty(number)) {
			return number;
		}

		return "**";
	}

	private static boolean hasMultipleSimNumbers() {
		String tmpString = Config.getConfigValue("");
		if (tmpString.contains(",")) {
			return true;
		}

		return false;
	}

	private static String getSimField(int slotid) {
		String simNumbers = Config.getConfigValue("");
		String ret = getCsvField(simNumbers, slotid);
		return ret;
	}

	/**
	 * mtkMultiSim is checked first, so it wins when both flags are set.
	 */
	public static SimType getSimType() {
		SimType simType = SimType.SINGLE_SIM;

		if (Config.mtkMultiSim) {
			simType = SimType.MTK_MULTISIM;
		} else if (Config.qcMultiSim) {
			simType = SimType.QC_MULTISIM;
		} else {
			simType = SimType.SINGLE_SIM;
		}

		return simType;
	}

	public static String getSimNumber(int slotid) {
		return getSimField(slotid);
	}

	/**
	 * Takes at most 30 entries in the map's iteration order. Keys are cut to 32 characters and
	 * values to 256, and null values become "". Two keys that share their first 32 characters
	 * collapse into one entry, with the later one kept.
	 */
	public static String buildParamsJson(Map<String, Object> customParams) {
		if (customParams == null) {
			return "";
		}

		Map<String, String> tmpMap = new HashMap<String, String>();
		String key = null;
		String value = null;

		Iterator<String> iterator = customParams.keySet().iterator();
		for (int index = 0; index < 30
				&& iterator.hasNext(); index++) {
			String rawKey = iterator.next();
			key = truncateString(rawKey, 32);

			Object objValue = customParams.get(rawKey);
			value = "";
			if (objValue != null) {
				value = objValue.toString();

				value = truncateString(value, 256);
			}

			tmpMap.put(key, value);
		}

		// The whole JSON text is sanitized as well, so its commas also become "#*##".
		return sanitizeString(new JSONObject(tmpMap).toString());
	}

	/**
	 * Truncation happens before sanitizing, so the result can exceed maxLength. For example,
	 * maxLength 3 on "a,b,c" gives "a,b", which becomes "a#*##b" (6 characters).
	 */
	public static String truncateString(String input, int maxLength) {
		if (isEmpty(input)) {
			return "";
		}
		if (input.length() > maxLength) {
			input = input.substring(0, maxLength);
		}

		input = sanitizeString(input);

		return input;
	}

	public static boolean isEmpty(CharSequence s) {
		return TextUtils.isEmpty(s);
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isNotNull(Object obj) {
		return !isNull(obj);
	}

	/**
	 * Integer division truncates, so 1999 ms gives 1; a result beyond the int range wraps in the
	 * cast.
	 */
	public static int toSeconds(long t) {
		return (int) (t / 1000);
	}

	public static void killProcess() {
		int pid = android.os.Process.myPid();
		// System.exit(10) runs only if killProcess returns to this thread.
		android.os.Process.killProcess(pid);
		System.exit(10);
	}

	public static boolean isTestEnvironment() {
		String path = StorageUtils.getStoragePath()
				+ "";

		File file = new File(path);
		if (file.exists()) {
			LogUtils.debug("Utils", "isTestEnvironment");
			return true;
		}

		return false;
	}

	/**
	 * Falls back to the default id when deviceId has been set empty.
	 */
	public static String getDeviceId() {
		if (isNotEmpty(deviceId)) {
			return deviceId;
		}

		return "000000000000000";
	}

	/**
	 * If reading the version throws, a fixed fallback text is returned.
	 */
	public static String getAppVersionString() {
		String appVersion = null;
		try {
			appVersion = ZaltaViaAgent.getAppVersion();
			return "App version: " + appVersion + " ";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "Unkown version: ";
	}

	/**
	 * Fills in network type, cell info and Wi-Fi BSSID; ActivityUtil.createActivityEvent calls
	 * this for each new activity record.
	 */
	public static void fillDeviceInfo(EventRecord instance, Context context) {
		instance.setNetworkType(NetworkUtil.getNetworkTypeName(context));
		instance.setBaseStationInfo(CellInfoManager.getInstance().getCellInfo());
		instance.setWifiHotSpotMac(CellInfoManager.getWifiBssidInfo(context));
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns "" for empty input, the whole input when it has no comma, and "" when index is past
	 * the last field. For example, ("a,b", 1) gives "b" and ("a,b", 2) gives "". String.split
	 * drops trailing empty fields, so "a,b," has only two fields.
	 */
	public static String getCsvField(String input, int index) {
		String result = "";
		if (isEmpty(input)) {
			return result;
		}

		if (!containsComma(input)) {
			result = input;
		} else {
			String[] inputset = input.split(",");

			if (inputset != null && inputset.length >= (index + 1)) {
				result = inputset[index];
			}
		}

		return result;
	}

	/**
	 * Newlines become tabs and commas become "#*##" before removeSpecialChars runs. If any step
	 * throws, the input is returned as last assigned.
	 */
	public static String sanitizeString(String input) {
		try {
			input = input.replaceAll("\n", "\t");
			input = input.replaceAll(",", "#*##");

			input = removeSpecialChars(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return input;
	}

	/**
	 * Each match other than a tab is passed to replaceAll as a regex and removed from the whole
	 * string. Tabs are spared because sanitizeString produces them from newlines.
	 */
	private static String removeSpecialChars(String paramString) {
		String str1 = "";
		Matcher localMatcher = Pattern.compile(str1).matcher(paramString);

		while (localMatcher.find()) {
			String str2 = localMatcher.group();
			if ("\t".equals(str2)) {
				continue;
			}
			paramString = paramString.replaceAll(str2, "");
		}

		return paramString;
	}
}
