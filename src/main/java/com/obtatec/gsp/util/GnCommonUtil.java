/*
 * Static helpers used across the SDK: paths under an external "gsp" directory, stream and file
 * I/O, string and version checks, device and package queries, notifications, dialogs and the
 * plugin install flow. Installing starts at startInstall or startInstallForStandalone. When
 * isSupperSilentInstall holds, they register a package-added receiver, start a waiting thread and
 * call defaultInstall for each file. The receiver removes each installed package from a shared
 * copy of the list and interrupts the thread once the copy is empty; the thread then unregisters
 * the receiver and reports through the listener. Otherwise commonInstall shows a dialog that leads
 * to manualInstall, which hands the first file to AssistActivity. Two static timestamps throttle
 * dialogs, and a static counter hands out notification ids.
 */
package com.obtatec.gsp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnCheckUpdate;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.result.GnOperatorType;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.ui.values.GnPublic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member except checkApkExist is static, so callers use the class without creating an
 * instance; checkApkExist alone needs an object.
 */
public class GnCommonUtil extends GnUtils {
	
	/**
	 * API level 21, used by isTopApp and isLollipop to choose the running-process lookup over the
	 * running-task lookup.
	 */
	private static final int VERSION_CODES_LOLLIPOP = 21;
	private static final Pattern EMAIL_PATTERN =
		Pattern.compile("^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+$");
	/**
	 * Eleven digits with an optional leading zero: "13800000000" and "013800000000" match, a
	 * ten-digit string does not.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^0?\\d{11}$");
	/**
	 * 弹框的最小间隔时间
	 */
	static final int PARSE_TIME = 1000;

	/**
	 * Time of the last getInstallAPKDialog call, in milliseconds. It is also updated on calls that
	 * are dropped, so a steady stream of calls less than PARSE_TIME apart keeps being dropped.
	 */
	static long sGetInstallAPKDialog = 0;
	/**
	 * Same throttle stamp for getTipDialog, with the same refresh-on-drop rule.
	 */
	static long sGetTipDialogTime = 0;

	private static final int ADD_INSTALL_WAIT_TIME = 1000 * 20; // 追加的等待安装时间
	private static final int DEFALUT_INSTALL_WAIT_TIME = 1000 * 60; // 默认的等待安装时间

	public static final int INSTALL_REPLACE_EXISTING = 2;

	/**
	 * 获取Sim卡信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimSerialNumber(Context context) {
		// Reads TelephonyManager.getSubscriberId, not a SIM serial, and returns whatever the
		// platform gives; that is null when no subscriber is available, and the call needs
		// phone-state permission.
		TelephonyManager telephonyManager =
			(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simSerialNumber = telephonyManager.getSubscriberId();
		return simSerialNumber;
	}

	/**
	 * 返回当前程序的存储路径（外部存储下的gsp目录）
	 * 
	 * @param context
	 * @return
	 */
	private static String savePath(Context context) {
		// Every path helper below (verification code, location, download and update apk,
		// checkSpace) starts here, so each call may create the gsp directory as a side effect.
		StringBuffer pathBuf = new StringBuffer();
		pathBuf.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		File file = new File(pathBuf.toString(), "gsp");
		if (!file.exists()) {
			file.mkdirs();
		}
		else {
			if (!file.isDirectory()) {
				file.mkdirs();
			}
		}
		return file.getAbsolutePath();
	}

	/**<b>function:</b> 判断SD卡空间是否超过100M
	 */
	public static boolean isAvaiableSpace() {
		// 存储卡是否可用
		String sdcard = Environment.getExternalStorageState();

		// Any state other than MEDIA_MOUNTED, such as removed or read-only, counts as not enough
		// space.
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			// 取得sdcard文件路径
			File path = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(path.getPath());
			// 获取SDCard上每个block的size
			long blockSize = statFs.getBlockSize();
			// 可供程序使用的Block的数量
			long freeBlocks = statFs.getAvailableBlocks();
			// 计算标准大小
			long availableSpare = (freeBlocks * blockSize);
			// The threshold is 104 857 600 bytes. For example, 25 000 free blocks of 4096 bytes
			// give 102 400 000 bytes; that is below the limit, so the method logs 97 (integer MB)
			// and returns false.
			if (availableSpare > (100 * 1024 * 1024)) {
				return true;
			}
			else {
				GnLogUtil.d("==剩余空间MB,availableSpare = " + (availableSpare / (1024 * 1024)));
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * 返回保存验证码图片的路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getVerificationCodePath(Context context) {
		// Fixed file name inside the gsp directory; callers read and write the image at this path.
		return savePath(context) + File.separator + "gn_verificationCode";
	}

	/**
	 * 返回保存位置图标的路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocationPath(Context context) {
		return savePath(context) + File.separator + "gn_location";
	}

	/**
	 * 返回下载应用保存的apk的路径
	 * 
	 * @param context
	 * @param apkName
	 * @return
	 */
	public static File getDownloadAppPath(Context context, String apkName) {

		// isNull turns null, blank or the literal text "null" into "temp.apk". Otherwise ".apk" is
		// added unless the name already ends with it in any case: "game" becomes "game.apk", and
		// "Game.APK" stays as is.
		if (isNull(apkName)) {
			apkName = "temp.apk";
		}
		else {
			if (!apkName.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
				// 如果后缀不包含.apk，则追加.apk
				apkName = apkName + ".apk";
			}
		}

		// The "gntemp_" prefix is what checkSpace uses to pick files to count and delete.
		String path = savePath(context) + File.separator + "gntemp_gnDownloadApp_" + apkName;
		return new File(path);
	}

	/**
	 * 返回下载应用自升级的路径
	 * 
	 * @param context
	 * @return
	 */
	public static File getUpdateAppPath(Context context) {
		// The update apk also carries the "gntemp_" prefix, so checkSpace counts it and can delete
		// it.
		String path = savePath(context) + File.separator + "gntemp_gnUpdateApp.apk";
		return new File(path);
	}

	/**
	 * 检验是否需要清理缓存空间
	 * 
	 * @return
	 */
	public static boolean checkSpace(Context context) {
		// 缓存空间清理
		String path = savePath(context);
		File real = new File(path);
		File[] files = real.listFiles();
		// A missing or unreadable directory makes listFiles return null, and isNull reports it;
		// either that or an empty listing ends the check with no cleanup.
		if (isNull(files) || files.length == 0) {
			return false;
		}
		// Sums the lengths of every file whose name contains "gntemp_". Other files in the
		// directory are neither counted nor deleted.
		int count = 0;
		for (File file : files) {
			// 放过其他文件，只处理广告文件
			String fileName = file.getName();
			if (fileName.indexOf("gntemp_") > -1) {
				count += file.length();
			}
		}
		int logSize = 0;
		// 获取外部存储路径
		String externaldir = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The first listed file decides whether the directory counts as external storage; both
		// branches then apply the same 500 MB limit.
		String filePath = files[0].getAbsolutePath();
		logSize = 500;
		// 如果是外部路径
		if (filePath.startsWith(externaldir)) {
			if (count < logSize * 1024 * 1024) {
				return false;
			}
			else {
				// 如果空间大于500M
			}
		}
		else {
			// 小于500M->不清理
			if (count < logSize * 1024 * 1024) {
				return false;
			}
			else {
			}
		}
		// Reaching this point means the total is at least 524 288 000 bytes; for example, files of
		// 300 MB and 250 MB together trigger deletion of every gntemp_ file. Every return in this
		// method is false, so the result does not tell whether files were removed.
		GnLogUtil.w("广告数据大小为：" + count + ",执行清理");
		for (File file : files) {
			String fileName = file.getName();
			// 放过其他文件，只删除广告文件
			if (fileName.indexOf("gntemp_") > -1) {
				GnLogUtil.w("删除数据:" + file.getAbsolutePath());
				file.delete();
			}
		}
		return false;
	}

	/**
	 * <b>function:</b>读取本地保存的广告图片
	 * 
	 * @param path
	 * @return
	 */
	public static byte[] getStaticADPicture(String path) {
		// Reads the whole file in 4 KB chunks. On a missing file or a read error the exception is
		// only printed, and the bytes read so far are returned, so the result is never null but
		// may be empty.
		InputStream in = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			in = new FileInputStream(path);
			byte[] bt = new byte[1024 * 4];

			int length = 0;
			while ((length = in.read(bt)) > 0) {
				out.write(bt, 0, length);
			}
			out.flush();
		} catch (Exception e) {
			printStackTrace(e);
		} finally {
			closeIOStream(in, out);
		}
		return out.toByteArray();
	}

	/**
	 * 判断是否为空
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isNull(Object string) {
		// Works on any object through toString. Null, a blank string and the four-letter text
		// "null" count as empty. Collections are judged by their printed form, so an empty
		// ArrayList, which prints "[]", does not count as empty here.
		return null == string || "".equals(string.toString().trim()) ||
			"null".equals(string.toString().trim());
	}

	/**
	 * 判断数组是否为空
	 * 
	 * @param arrays
	 * @return
	 */
	public static boolean isNullArray(Object... arrays) {
		// True when the array itself is null or has length zero, or when any element passes
		// isNull. A primitive array such as byte[] arrives as a single element whose toString is
		// never blank, so only a null byte[] counts as empty.
		if (isNull(arrays)) {
			return true;
		}
		else {
			if (arrays.length == 0) {
				return true;
			}
			else {
				for (Object obj : arrays) {
					if (isNull(obj)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * byte转InputStream
	 * 
	 * @param src
	 * @return
	 */
	public static InputStream parseStringToInputStream(byte[] src) {
		// ByteArrayInputStream reads the given array directly, so later changes to src show
		// through the stream.
		InputStream is = new ByteArrayInputStream(src);
		return is;
	}

	/**
	 * <b>function:</b> 转换网络流为byte[]数据
	 * 
	 * @return
	 */
	public static byte[] readInputStream(InputStream in) throws IOException {
		// The loop ends when read returns 0 or -1. The caller's stream is closed in finally even
		// when reading fails, so the caller must not reuse it; the IOException still propagates
		// after the close.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] bs = new byte[1024];
			int count = 0;
			while ((count = in.read(bs)) > 0) {
				out.write(bs, 0, count);
			}
			out.flush();
		} finally {
			closeIOStream(in, out);
		}
		return out.toByteArray();
	}

	/**
	 * Same copy loop as readInputStream. Both streams are closed in finally, even on failure, so
	 * the method takes ownership of them; copyApk relies on this to close its asset stream and
	 * file output.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		try {
			byte[] bs = new byte[1024];
			int count = 0;
			while ((count = input.read(bs)) > 0) {
				output.write(bs, 0, count);
			}
			output.flush();
		} finally {
			closeIOStream(input, output);
		}
	}

	/**
	 * <b>function:</b> 设置广告已加载标志
	 * 
	 * @return
	 */
	public static void clearGnBaseAdFlag(Intent intent) {
		// The flag is written only when the intent already carries extras. An intent without
		// extras is left unchanged, so isLoadAd keeps returning false for it.
		if (intent != null) {
			if (intent.getExtras() != null) {
				intent.putExtra("isLoaded", true);
			}
		}

	}

	/**
	 * <b>function:</b> 判断执行窗口是否包含已加载广告标志
	 * 
	 * @return
	 */
	public static boolean isLoadAd(Intent intent) {
		if (intent != null) {
			if (intent.getExtras() != null) {
				// getBoolean defaults to false, so an intent whose extras lack "isLoaded" counts
				// as not loaded.
				return intent.getExtras().getBoolean("isLoaded");
			}
		}
		return false;
	}

	/**
	 * <b>function:</b> 返回当前是否是弹出窗口标志
	 * 
	 * @return
	 */
	public static boolean getPopupWindowFlag(Intent intent) {
		if (intent != null) {
			if (intent.getExtras() != null) {
				// Same extras guard as isLoadAd; a missing key reads as false.
				return intent.getExtras().getBoolean("PopupWindowFlag", false);
			}
		}
		return false;
	}

	/**
	 * <b>function:</b> 在bundle中设置是否弹出窗口标志
	 * 
	 * @return
	 */
	public static Bundle putPopupWindowFlag(Bundle bundle, boolean flag) {
		// A null bundle is replaced by a new one, so a caller that passes null must use the
		// returned bundle.
		if (isNull(bundle)) {
			bundle = new Bundle();
		}
		bundle.putBoolean("PopupWindowFlag", flag);
		return bundle;
	}

	public static boolean isEmailAddress(String s) {
		boolean flag = false;
		if (isNull(s)) {
			return flag;
		}
		// The pattern is anchored at both ends, so find can only match the whole trimmed string,
		// and flag becomes true exactly when the full text matches; each match is logged.
		Matcher matcher = EMAIL_PATTERN.matcher(s.trim());
		while (matcher.find()) {
			String url = matcher.group();
			GnLogUtil.i("-----------url=" + url);
			if (null != s && s.trim().equals(url)) {
				flag = true;
			}
		}
		return flag;
	}

	public static boolean isPhone(String s) {
		if (isNull(s)) {
			return false;
		}

		// matches() requires the whole trimmed string to fit PHONE_PATTERN; inner spaces or dashes
		// fail.
		Matcher matcher = PHONE_PATTERN.matcher(s.trim());
		boolean match = matcher.matches();
		return match;
	}

	public static void getLocation(final Context context) {
		// The only output of this method is log lines: it registers a GPS listener just long
		// enough to read the last known fix and reverse-geocode it.
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		LocationListener ll = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (location != null) {
					GnLogUtil.i("SuperMap", "Location changed : Lat: " + location.getLatitude()
						+ " Lng: " + location.getLongitude());
				}
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};
		// requestLocationUpdates without a Looper argument needs a calling thread that has one. A
		// missing location permission raises SecurityException, which the IOException handler
		// below does not catch.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, ll);
		try {
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			double latitude, longitude;

			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				Geocoder geocoder = new Geocoder(context);
				geocoder.getFromLocation(latitude, longitude, 1);
			}

		} catch (IOException e) {
			printStackTrace(e);
		} finally {
			// removeUpdates sits in finally, so the listener is unregistered even when the
			// Geocoder throws IOException.
			lm.removeUpdates(ll);
		}
	}

	/**
	 * 拼接更新内容说明并回调
	 * 
	 * @param context
	 * @param datas
	 * @param plugins
	 * @param cb
	 */
	public static void getInstallAPKDialog(Context context, List<GnComponentConfigData> datas,
		List<GnComponentConfigData> plugins, final GnCallbackListener<String> cb) {

		// A call within 1000 ms of the previous call returns silently and moves the stamp forward.
		// With calls at 0, 600 and 1200 ms, the second is dropped and sets the stamp to 600, so
		// the third, only 600 ms later, is dropped as well.
		if (System.currentTimeMillis() - sGetInstallAPKDialog < PARSE_TIME) {
			sGetInstallAPKDialog = System.currentTimeMillis();
			return;
		}
		sGetInstallAPKDialog = System.currentTimeMillis();

		// Data names and then plugin names each go on their own line, joined by CRLF, with a fixed
		// closing line at the end. For datas [A, B] and plugins [C] the text is "A\r\nB\r\nC\r\n"
		// followed by that line.
		final StringBuffer sb = new StringBuffer();
		int size = datas.size();
		if (size > 0) {
			for (int i = 0; i < datas.size(); i++) {
				sb.append(datas.get(i).name);
				if (i != datas.size() - 1) {
					sb.append("\r\n");
				}
			}
		}
		if (plugins.size() > 0) {
			// The separator is added only when the data part is non-empty, so a list of plugins
			// alone does not start with a blank line.
			if (isNotNull(sb.toString())) {
				sb.append("\r\n");
			}
			int pluginSize = plugins.size();
			for (int i = 0; i < pluginSize; i++) {
				sb.append(plugins.get(i).name);
				if (i != plugins.size() - 1) {
					sb.append("\r\n");
				}
			}
		}
		sb.append("\r\n");
		sb.append("--其它修复和优化");
		final GnDownloadDialog alertDialog = new GnDownloadDialog(context);
		alertDialog.findViewById(GnPublic.id.default_id).setVisibility(View.GONE);
		alertDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
				cb.callback(GnResultCode.COM_PLATFORM_SUCCESS, sb.toString());

			}
		});
		// The callback fires here, synchronously and with the success code, so the caller receives
		// the text without any click; the button listener above fires only if the dialog is shown
		// and clicked.
		cb.callback(GnResultCode.COM_PLATFORM_SUCCESS, sb.toString());

	}

	/**
	 * 弹出提示对话框
	 * 
	 * @param context
	 * @param s
	 */
	public static synchronized void getTipDialog(Context context, String s) {

		// The method is synchronized, so the throttle stamp is read and written by one thread at a
		// time. The drop rule is the same as in getInstallAPKDialog.
		if (System.currentTimeMillis() - sGetTipDialogTime < PARSE_TIME) {
			sGetTipDialogTime = System.currentTimeMillis();
			return;
		}
		sGetTipDialogTime = System.currentTimeMillis();

		new AlertDialog.Builder(context).setTitle("提示")
			.setMessage(s)
			.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			})
			.setCancelable(true)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}
			})
			.create()
			.show();
	}

	/**
	 * 创建不可取消的提示对话框
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param cancelable
	 * @param touchCancelable
	 * @return
	 */
	public static Dialog getcheckLocalEnvironmentDialog(Context context, CharSequence title,
		CharSequence message, boolean cancelable, boolean touchCancelable) {

		// Only the message is applied, and the dialog ignores the back key, so code must cancel
		// it; startInstall's waiting thread does so.
		return new AlertDialog.Builder(context).setMessage(message)
			.setCancelable(false)
			.create();
	}

	/**
	 * 判断写入文件是否成功
	 * 
	 * @param path
	 *            文件地址
	 * @param content
	 *            文件内容
	 * @return true：成功，false：失败
	 */
	public static boolean writeFile(String path, String content) {
		// Opens the file for overwrite, not append, and writes UTF-8. The result is true only
		// after write and flush succeed; any exception, including null content, gives false.
		boolean flag = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(path));
			fos.write(content.getBytes("UTF-8"));
			fos.flush();
			flag = true;
		} catch (Exception e) {
			printStackTrace(e);
		} finally {
			closeIOStream(fos);
		}
		return flag;
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 * @return 删除是否成功
	 */
	public static boolean deleteFile(String path) {
		// true means no exception was thrown, not that a file was removed. The result of
		// File.delete is not checked, so a path that does not exist also returns true.
		boolean flag = false;
		try {
			File file = new File(path);
			file.delete();
			flag = true;
		} catch (Exception e) {
			printStackTrace(e);
		}
		return flag;
	}

	/**
	 * 读取文本
	 * 
	 * @param path
	 * @return
	 */
	public static String readFile(String path) {
		 ByteArrayOutputStream out = new ByteArrayOutputStream();
		 InputStream in = null;
		 try {
			// null for a missing file and also for any read failure, so callers cannot tell the
			// two apart.
			if (!new File(path).exists()) {
				return null;
			}
			in = new FileInputStream(path);
			byte[] bt = new byte[1024 * 4];
			int length = 0;
			while ((length = in.read(bt)) > 0) {
				out.write(bt, 0, length);
			}
			out.flush();
			// ByteArrayOutputStream.toString decodes with the platform default charset, while
			// writeFile always writes UTF-8.
			String content = out.toString();
			return content;
		} catch (Exception e) {
			printStackTrace(e);
		} finally {
			closeIOStream(in,out);
		}
		return null;
	}

	public static boolean isEmulator(Context context) {

		// A model of "sdk" or "google_sdk" decides the answer before telephony is queried.
		// Otherwise a null device ID, or one made of fifteen zeros, counts as an emulator.
		if (Build.MODEL.toLowerCase(Locale.getDefault()).equals("sdk") ||
			Build.MODEL.toLowerCase(Locale.getDefault()).equals("google_sdk")) {
			return true;
		}
		TelephonyManager mTelephonyManager =
			(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String szImei = mTelephonyManager.getDeviceId();

		return szImei == null || szImei.equals("000000000000000");

	}

	/**
	 * 获取应用的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionCode(Context context) {
		// Returns "0" when the lookup fails, so "0" also stands for an unknown version.
		int versioncode = 0;
		try {
			PackageInfo info =
				context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versioncode = info.versionCode;
		} catch (Exception e) {

			printStackTrace(e);
		}
		return String.valueOf(versioncode);
	}

	/**
	 * 获取应用的版本名称
	 * 
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static String getVersionName(Context context, String pkgName) {
		// Returns "" when the package is not installed. A leading "v" or "V" is stripped, so
		// "V4.0.3.a" becomes "4.0.3.a", which suits compareVersionName.
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
			versionName = packageInfo.versionName;
			if (isNotNull(versionName) && versionName.toLowerCase(Locale.getDefault()).startsWith("v")) {
				versionName = versionName.substring(1);
			}
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * Compares two version names part by part, numerically where both parts are numbers, so
	 * "4.0.10.a" sorts above "4.0.4.a"; of two names that agree as far as both go, the longer is
	 * the greater.
	 */
	public static int compareVersionName(String a, String b) {
		// Only the sign of the result matters. Its size can be a length difference or a character
		// difference.
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
			int c;
			// Digit runs are compared without parsing, so very long numbers cannot overflow.
			// replaceFirst drops leading zeros but keeps a lone "0", so "007" equals "7" and "0"
			// equals "000". Then a longer run is greater, and runs of equal length compare as
			// text.
			if (pa[i].matches("\\d+") && pb[i].matches("\\d+")) {
				String x = pa[i].replaceFirst("^0+(?!$)", "");
				String y = pb[i].replaceFirst("^0+(?!$)", "");
				c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			} else {
				// A part that is not purely digits compares as case-sensitive text, so "a" sorts
				// above "B".
				c = pa[i].compareTo(pb[i]);
			}
			if (c != 0) {
				return c;
			}
		}
		// Compares the part counts: "4.0" against "4.0.1" gives -1. An empty name splits into one
		// empty part, which sorts below any non-empty first part, so "" is less than "4.0.3.a".
		return pa.length - pb.length;
	}

	/**
	 * 验证Apk是否存在
	 * 
	 * @param context
	 * @param packageName
	 * @param versionName
	 * @return 是否存在
	 */
	public static boolean findApkIsExist(Context context, String packageName, String versionName) {
		// A missing package yields "" from getVersionName, which compares below any real version,
		// so the result is false.
		String versionN = getVersionName(context, packageName);
		return compareVersionName(versionN, versionName) >= 0;
	}

	/**
	 * 打开应用
	 * 
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static boolean launchApp(Context context, String pkgName) {
		// Returns false without starting anything when isInstallByread finds no data directory for
		// the package.
		if (isInstallByread(context, pkgName)) {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * 判断是否安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	private static boolean isInstallByread(Context context, String packageName) {
		if (isNull(packageName)) {
			return false;
		}
		// Looks for a sibling of this app's data directory: for a data directory D/own, it tests
		// whether D/own/../pkg, that is D/pkg, exists.
		String dataDir = context.getFilesDir().getParent();
		String packName = "/../" + packageName;
		File file = new File(dataDir + packName);
		return file.exists();
	}

	/**
	 * 状态栏Notification提示
	 * 
	 * @param context
	 * @param id
	 * @param text
	 */
	public static void showNotification(Context context, int id, String text) {
		// FLAG_ONGOING_EVENT keeps the user from swiping the notification away, so it stays until
		// cancelNotification is called with the same id.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		int icon = android.R.drawable.stat_sys_download;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, text, when);
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = text;
		NotificationManager nManager =
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.notify(id, notification);
	}

	/**
	 * 取消状态栏Notification
	 * 
	 * @param context
	 * @param id
	 */
	public static void cancelNotification(Context context, int id) {
		NotificationManager nManager =
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the notification posted under this id. Ids from getNotificationId keep several
		// notifications apart.
		nManager.cancel(id);
	}

	/**
	 * Counter behind getNotificationId; it starts at the constant shown.
	 */
	private static int notificationId = 0x0000C350;

	/**
	 * 获取通知ID
	 * 
	 * @return
	 */
	public static int getNotificationId() {
		// Post-increment: the first call returns the starting value, and each later call returns
		// one more.
		return notificationId++;
	}

	public static void sendErrorInfo(Context context, Exception e, String type) {
		// Joins the exception text and every stack frame with the "--new line--" marker, logs the
		// result and stores it through GnOperatorLogInfoUtil.saveLog as a GnLogInfo of type
		// OPENADERROR, using the caller's type string. Example: "java.lang.X: msg--new
		// line--a.B.c(B.java:1)--new line--".
		String string = e.toString();
		StringBuffer sb = new StringBuffer();

		StackTraceElement[] stackArray = e.getStackTrace();
		for (int i = 0, len = stackArray.length; i < len; i++) {
			StackTraceElement element = stackArray[i];
			sb.append(element.toString() + "--new line--");
		}
		// 错误信息
		String errorInfo = string + "--new line--" + sb.toString();
		GnLogUtil.e("---error info: " + errorInfo);

		GnOperatorLogInfoUtil.saveLog(context, new GnLogInfo(context,GnOperatorType.OPENADERROR, type,
			errorInfo, true));
	}

	/**
	 * 获取当前抛出异常所在的方法名（当前抛出异常的方法）
	 * 
	 * @param e
	 * @return
	 */
	public static String getCurrentMethodName(Exception e) {
		StackTraceElement[] stackArray = e.getStackTrace();
		// Frame 0 is the method where the exception was created. An exception with an empty stack
		// trace makes this index throw.
		StackTraceElement element = stackArray[0];
		return element.getMethodName();
	}

	/**
	 * 获取当前方法所在的方法名（调用此方法的位置）
	 * 
	 * @return
	 */
	public static String getMethodNameByCall() {
		// 获得堆栈信息
		Exception e2 = new Exception();
		StackTraceElement[] stackArray = e2.getStackTrace();
		// For a fresh Exception, frame 0 is this method and frame 1 is its caller. Putting another
		// helper between the caller and this method changes which name is returned.
		StackTraceElement element = stackArray[1];// 当前方法的调用
		return element.getMethodName();
	}

	/**
	 * 将字符转换成int数字
	 * 
	 * @param str
	 * @return
	 */
	public static Integer parseIntegerFromString(String str) {
		try {
			// null, blank and "null" give 0. Integer.parseInt does not trim, so " 12" throws and
			// also gives 0, as do non-numbers and values past the int range, such as "3000000000".
			if (isNull(str)) {
				return 0;
			}
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			printStackTrace(e);
			return 0;
		}
	}

	public static void printStackTrace(Exception e) {
		// Printing depends on GnCommonConfig.sPrintExceptionMessage. Many methods in this class
		// call e.printStackTrace directly, so that switch does not cover them.
		if (GnCommonConfig.sPrintExceptionMessage) {
			e.printStackTrace();
		}
	}

	public static void printErrorByActivity(Activity activity, int resultCode) {

		// The activity is finished whether or not a description exists for the code; the
		// description only changes the log text.
		String desc = GnResultCode.getResult(resultCode);
		if (isNull(desc)) {
			GnLogUtil.d("请求错误码 :" + resultCode);
		}
		else {
			GnLogUtil.d("请求错误码 :" + resultCode + ",错误描述 :" + desc);
		}
		activity.finish();
	}

	/**
	 * boolean 是否属于最上面的应用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isTopApp(Context context) {
		String packageName = context.getPackageName();
		return isTopApp(context, packageName);
	}

	/**
	 * 
	 * boolean 是否属于最上面的应用 这里之所以要拿pkgName --> 其实也是拿当前Activity的包名。
	 * 
	 * @param context
	 * @param pkgName
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean isTopApp(Context context, String pkgName) {
		int version = Build.VERSION.SDK_INT;
		// From API 21, getRunningTasks no longer reports other apps' tasks, so the process list is
		// used there.
		if (version >= VERSION_CODES_LOLLIPOP) {
			return judgeByCurrentProcess(context, pkgName);
		}
		else {
			return judgeByCurrentTask(context, pkgName);
		}
	}

	/**
	 * Only the first process whose importance is 100 (foreground) or 200 (visible) decides the
	 * answer. Its process name must equal pkgName exactly, so a process named with a ":suffix"
	 * does not match. Any exception gives false.
	 */
	private static boolean judgeByCurrentProcess(Context context, String pkgName) {
		try {
			ActivityManager am =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
			if (procList == null) {
				return false;
			}
			for (ActivityManager.RunningAppProcessInfo run : procList) {
				int importance = run.importance;
				String processName = run.processName;

				if ((importance == 100 || importance == 200)) {
					return pkgName.equals(processName);
				}
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	private static boolean judgeByCurrentTask(Context context, String pkgName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads the top activity of the most recent task; older platform levels need the GET_TASKS
		// permission for this.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && !list.isEmpty()) {
			ActivityManager.RunningTaskInfo task = list.get(0);
			return pkgName.equals(task.topActivity.getPackageName());
		}
		return false;
	}

	/**
	 * 判断网络是否连接
	 */

	public static boolean isConnnected(Context context) {
		// true as soon as any network reports CONNECTED; a missing service or an empty list gives
		// false.
		ConnectivityManager connectivityManager =
			(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		if (networkInfos == null) {
			return false;
		}
		for (NetworkInfo networkinfo : networkInfos) {
			if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * dp转px
	 * 
	 * @param dp
	 * @return
	 */
	public static int parsePxByDp(Context context, int dp) {
		// applyDimension returns a float, and the cast truncates it: 3 dp at density 1.5 is 4.5,
		// which becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
				.getResources().getDisplayMetrics());
	}

	/**
	 * sp转px
	 * 
	 * @param context
	 * @param sp
	 * @return
	 */
	public static int parsePxBySp(Context context, int sp) {
		// Same truncation as parsePxByDp, but the result also follows the user's font scale.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context
				.getResources().getDisplayMetrics());
	}

	/**
	 * <b>function:</b>获取屏幕的宽度、高度
	 * 
	 * @return
	 */
	public static Integer[] getDefaultDisplayWidthAndHeight(Context context) {
		// An Activity reports its window's default display size; any other context uses the
		// resource metrics. Index 0 holds the width and index 1 the height.
		if (context instanceof Activity) {
			Display dis = ((Activity) context).getWindowManager().getDefaultDisplay();
			return new Integer[] { dis.getWidth(), dis.getHeight() };
		}
		else {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			return new Integer[] { displayMetrics.widthPixels, displayMetrics.heightPixels };
		}
	}

	/**
	 * 更新应用配置对话框
	 * 
	 * @param context
	 * @param data
	 * @return
	 */
	public static AlertDialog.Builder isUpdateAppConfig(Context context, final GnCheckUpdate data) {
		// The returned builder is only cancelable with a dismissing cancel listener; the caller
		// adds the content and shows it.
		AlertDialog.Builder builder =
			new AlertDialog.Builder(context).setCancelable(true)
				.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
		return builder;
	}

	/**
	 * 获取GSP应用信息
	 * 
	 * @param context
	 * @return
	 */
	public static GnPackageInfo getInstallApplicationInfo(Context context) {
		// If the GSP package is not installed, both fields are null, and callers can detect that
		// through packageName.
		GnPackageInfo info = new GnPackageInfo();
		try {
			PackageInfo packageInfo =
				context.getPackageManager().getPackageInfo("com.obtatec.gsp", 0);
			info.packageName = "com.obtatec.gsp";
			info.versionName = packageInfo.versionName;
		} catch (Exception e) {
			printStackTrace(e);
			info.packageName = null;
			info.versionName = null;
		}
		return info;
	}

	/**
	 * 复制apk文件到本地存储空间
	 * 
	 * @param context
	 * @param data
	 * @return 复制成功的本地路径, 复制失败则为空
	 */
	public static File copyApk(Context context, GnComponentConfigData data) {

		// For package "p" and version "2" the name is "puserflag2". getDownloadAppPath then makes
		// it "gntemp_gnDownloadApp_puserflag2.apk" in the gsp directory.
		String saveApkName = getSaveLocalApkName(data.packageName, data.currentVersion);
		File localFile = getDownloadAppPath(context, saveApkName);
		String fileName = localFile.getAbsolutePath();
		OutputStream out = null;
		try {
			// A path under external storage is written directly. Any other path goes to the app's
			// private files directory under the bare file name, opened in MODE_WORLD_READABLE,
			// which newer platforms reject with an exception that the generic catch turns into
			// null.
			if (fileName.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				// 如果保存在外部存储
				out = new FileOutputStream(localFile);
			}
			else {
				out = context.openFileOutput(localFile.getName(), Context.MODE_WORLD_READABLE);
			}
			// copyStream closes both the asset stream and the output, so no stream leaks on this
			// path.
			GnCommonUtil.copyStream(context.getAssets().open(data.path), out);
			return localFile;
		} catch (FileNotFoundException e) {
			printStackTrace(e);
			GnLogUtil.w("应用下载异常:获取本地保存地址或者读取assets apk文件失败");
		} catch (Exception e) {
			printStackTrace(e);
			GnLogUtil.w("下载jar到本地的时候失败，jar包信息：" + data);
		}
		// null means failure; a partly written file can remain at the target path.
		return null;
	}

	public static String getSaveLocalApkName(String packageName, String currentVersion) {
		return packageName + "userflag" + currentVersion;
	}

	/**
	 * 启动立即安装
	 * 
	 * @param activity
	 * @param gnCommplatformImpl
	 * @param installCallback
	 * @param needToInstallList
	 */
	public static void startInstall(final Activity activity,
		final GnCommplatformImplForBase gnCommplatformImpl,
		final GnBaseInstallListener installCallback,
		final List<GnInstanllPackageInfo> needToInstallList) {
		// 不需要任何更新应用。则直接回调
		if (isNull(needToInstallList)) {
			// isNull treats only null, or a list that prints blank or "null", as nothing to
			// install; in that case the listener is asked to recheck at once.
			installCallback.onReCheck();
			return;
		}
		// Silent installation needs isSupperSilentInstall; every other device goes through the
		// dialog-driven commonInstall.
		if (isSupperSilentInstall(activity)) {
			/**
			 * 超金或者默认访问金立商店的插件安装
			 */
			final Dialog checkLocalEnvironmentDialog =
				getcheckLocalEnvironmentDialog(activity, "提示", "正在初始化金立钱包...", false, false);
			try {
				checkLocalEnvironmentDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The "package" data scheme is required: package-added broadcasts carry package: data,
			// and without the scheme they would not match this filter.
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			myIntentFilter.addDataScheme("package");
			// The first flag is false, so this receiver never takes the manual-install notify
			// path. The second flag is true only when isGionee, isGioneeSignature and
			// checkGSPNoIcon all hold.
			final MyBroadcastReceiver mReceiver =
				new MyBroadcastReceiver(false, isGionee() && isGioneeSignature(activity) &&
					checkGSPNoIcon(activity));
			// A copy, so the receiver can remove entries without touching the caller's list; the
			// waiting thread checks the copy's size later.
			final List<GnInstanllPackageInfo> tempNeedToInstallList =
				new ArrayList<GnInstanllPackageInfo>();
			tempNeedToInstallList.addAll(needToInstallList);
			// 监听静默安装升级的插件是否安装完成
			final Thread thread = new Thread() {
				public void run() {

					try {
						// Sleeps the time estimated from the first file only. When the receiver
						// interrupts, sleep throws InterruptedException, which is caught, so the
						// thread goes on early. A 120 MB first file gives 100 000 ms.
						Thread.sleep(getSleepTime(needToInstallList.get(0).filePath));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// The receiver may already be gone, for example after the activity ended,
						// so the failure is caught.
						activity.unregisterReceiver(mReceiver);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// The dialog is cancelled on the UI thread because this code runs on the
					// waiting thread.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							try {
								// 取消插件安装进度条
								checkLocalEnvironmentDialog.cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					// onReCheck is called on this background thread. If installation is
					// incomplete, commonInstall runs on the UI thread with only the packages still
					// in the copied list.
					if (gnCommplatformImpl.checkInstanllState(activity) ||
						tempNeedToInstallList.size() == 0) {
						// 如果全部安装成功，则执行验证更新
						installCallback.onReCheck();
					}
					else {
						// 如果没有全部安装成功尝试再次执行用户安装流程
						activity.runOnUiThread(new Runnable() {
							public void run() {
								GnCommonUtil.commonInstall(activity, installCallback,
									tempNeedToInstallList);
							}
						});
					}
				}
			};
			// Parameters are set before registering and starting, so onReceive never finds a null
			// list or thread.
			mReceiver.addParamter(tempNeedToInstallList, thread);
			activity.registerReceiver(mReceiver, myIntentFilter);
			thread.start();
			// 遍历所有需要安装的插件，进行静默安装
			for (final GnInstanllPackageInfo info : needToInstallList) {
				// Each defaultInstall call returns quickly: it either starts a thread or sends a
				// service intent, so completion is known only from the broadcasts or the timeout.
				GnCommonUtil.defaultInstall(activity, info.filePath);
			}
		} else {
			GnCommonUtil.commonInstall(activity, installCallback, needToInstallList);
		}
	}

	/**
	 * 根据升级文件的大小来预估安装时间
	 * 
	 * @param filePath
	 * @return
	 */
	private static int getSleepTime(String filePath) {
		// default 1 minute
		int time = DEFALUT_INSTALL_WAIT_TIME;
		// Starts at 60 000 ms, adds 20 000 ms above 50 MB and another 20 000 ms above 100 MB.
		// Sizes are truncated to whole MB, so a 50.9 MB file counts as 50 and gets no extra time.
		// A missing file has length 0 and keeps the base value.
		try {
			File file = new File(filePath);
			// 安装文件的字节数
			GnLogUtil.i("file.length()=" + file.length());
			// 转换成M值
			int fileSize = (int) (file.length() / 1024 / 1024);
			GnLogUtil.i("file mb=" + fileSize);
			if (fileSize > 50) {
				time += (ADD_INSTALL_WAIT_TIME * 1);
			}
			if (fileSize > 100) {
				time += (ADD_INSTALL_WAIT_TIME * 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 根据升级文件的大小来预估手动安装时间
	 * 
	 * @param filePath
	 * @return
	 */
	private static int getSleepTimeForManualInstall(String filePath) {
		// Adds 40 000 ms to getSleepTime: a 30 MB file gives 60 000 + 40 000 = 100 000 ms.
		int time = getSleepTime(filePath);
		// 在预估时间后再增加两次20S等待时间
		time += ADD_INSTALL_WAIT_TIME;
		time += ADD_INSTALL_WAIT_TIME;

		return time;
	}

	/**
	 * 启动立即安装，用于单机版
	 * 
	 * @param activity
	 * @param gnCommplatformImpl
	 * @param gnInstallListener
	 * @param needToInstallList
	 */
	public static void startInstallForStandalone(final Activity activity,
		final GnCommplatformImplForBase gnCommplatformImpl,
		final GnBaseInstallListener gnInstallListener,
		final List<GnInstanllPackageInfo> needToInstallList) {
		// 不需要任何更新应用。则直接回调
		if (isNull(needToInstallList)) {
			// Same silent flow as startInstall but with no progress dialog and no manual fallback.
			// Every path ends in onReCheck, on the waiting thread when installing silently.
			gnInstallListener.onReCheck();
			return;
		}
		if (isSupperSilentInstall(activity)) {
			/**
			 * 超金或者默认访问金立商店的插件安装
			 */

			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			myIntentFilter.addDataScheme("package");
			final MyBroadcastReceiver mReceiver =
				new MyBroadcastReceiver(false, isGionee() && isGioneeSignature(activity) &&
					checkGSPNoIcon(activity));
			final List<GnInstanllPackageInfo> tempNeedToInstallList =
				new ArrayList<GnInstanllPackageInfo>();
			tempNeedToInstallList.addAll(needToInstallList);
			// 监听静默安装升级的插件是否安装完成
			final Thread thread = new Thread() {
				public void run() {

					try {
						Thread.sleep(getSleepTime(needToInstallList.get(0).filePath));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						activity.unregisterReceiver(mReceiver);
					} catch (Exception e) {
						e.printStackTrace();
					}

					gnInstallListener.onReCheck();
				}
			};
			mReceiver.addParamter(tempNeedToInstallList, thread);
			activity.registerReceiver(mReceiver, myIntentFilter);
			thread.start();
			// 遍历所有需要安装的插件，进行静默安装
			for (final GnInstanllPackageInfo info : needToInstallList) {
				GnCommonUtil.defaultInstall(activity, info.filePath);
			}
		} else {
			// On devices without silent install, nothing is installed and the listener is only
			// asked to recheck.
			gnInstallListener.onReCheck();
		}
	}

	/**
	 * Tracks which packages still await ACTION_PACKAGE_ADDED for one install round and wakes the
	 * waiting thread when none remain.
	 */
	private static class MyBroadcastReceiver extends BroadcastReceiver {
		private List<GnInstanllPackageInfo> mTempNeedToInstallList;
		private Thread mThread;

		/** 是否在更新成功后通知旧应用（手动安装） */
		private boolean mInstallSuccessNotifyApk;
		/** 是否在更新成功后通知旧应用（超金安装） */
		private boolean mSilentInstallSuccessNotifyApk;

		/**
		 * Must be called before registration, because onReceive dereferences both fields.
		 */
		private void addParamter(List<GnInstanllPackageInfo> tempNeedToInstallList,
			Thread thread) {
			mTempNeedToInstallList = tempNeedToInstallList;
			mThread = thread;
		}

		/**
		 * Leaves both flags false and both fields null until addParamter is called.
		 */
		private MyBroadcastReceiver() {
		}

		/**
		 * The manual flag is tested before the silent flag in onReceive, so when both are true
		 * only the manual notification is sent.
		 */
		public MyBroadcastReceiver(boolean installSuccessNotifyApk,
			boolean silentInstallSuccessNotifyApk) {
			mInstallSuccessNotifyApk = installSuccessNotifyApk;
			mSilentInstallSuccessNotifyApk = silentInstallSuccessNotifyApk;
		};

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// substring(8) drops the "package:" prefix of the data string: "package:com.a.b"
				// becomes "com.a.b".
				String pkgName = intent.getDataString().substring(8);
				GnLogUtil.i("---------------收到新装应用包名：" + pkgName);
				// Removes the first matching entry and breaks at once; going on with the for-each
				// after remove would throw ConcurrentModificationException. With duplicate
				// entries, each broadcast removes only one.
				for (GnInstanllPackageInfo info : mTempNeedToInstallList) {
					if (pkgName.equals(info.packageName)) {
						mTempNeedToInstallList.remove(info);
						break;
					}
				}
				// The notification runs for every received package-added broadcast, including
				// packages that are not in the list.
				if (mInstallSuccessNotifyApk) {
					GnCommonUtil.sdkManualInstallNewVersion(context);
				}
				else if (mSilentInstallSuccessNotifyApk) {
					GnCommonUtil.sdkSupperSilentInstallNewVersion(context);
				}
                // 当所有要安装的插件都安装完成之后，interrupt() 进入静默安装验证
				if (mTempNeedToInstallList.size() == 0) {
					mThread.interrupt();
				}
			} catch (Exception e) {
				// Failures such as a null data string are only printed, so a bad broadcast does
				// not crash the app.
				printStackTrace(e);
			}

		}
	}

	/**
	 * 普通插件安装
	 */
	private static void commonInstall(final Activity activity,
		final GnBaseInstallListener installCallback,
		final List<GnInstanllPackageInfo> needToInstallList) {

		// Any showing instance is dismissed and the static singleton cleared, so getInstance
		// builds a fresh dialog bound to this activity before it is shown.
		GnInstallAimgoDialog alertDialog = GnInstallAimgoDialog.getInstance(activity);

		try {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			GnInstallAimgoDialog.sGnInstallAimgoDialog = null;
			alertDialog = GnInstallAimgoDialog.getInstance(activity);
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Confirm dismisses the dialog and passes the whole list to manualInstall; the cancel
		// button below asks the listener to recheck instead.
		alertDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					GnInstallAimgoDialog.getInstance(activity).dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 安装插件
				GnCommonUtil.manualInstall(activity, installCallback, needToInstallList);
			}
		});

		// 取消按钮
		alertDialog.findViewById(GnPublic.id.cancel_button).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					GnInstallAimgoDialog.getInstance(activity).dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				installCallback.onReCheck();
			}
		});
	}

	/**
	 * 手动安装接口
	 * 
	 * @param activity
	 * @param gnInstallListener
	 * @param needToInstallList
	 */
	public static void manualInstall(Activity activity, GnBaseInstallListener gnInstallListener,
		List<GnInstanllPackageInfo> needToInstallList) {
		// Only the first entry's file is handed over. A null or empty list, or an empty path, does
		// nothing and never calls the listener.
		if (needToInstallList != null && needToInstallList.size() != 0) {
			String filePath = needToInstallList.get(0).filePath;
			if (isNull(filePath)) {
				return;
			}
			Intent intent = new Intent(activity, AssistActivity.class);
			intent.putExtra("filePath", filePath);
			activity.startActivity(intent);
			// The listener is set right after startActivity. The new activity is created later, so
			// when this runs on the main thread the listener is in place before AssistActivity can
			// read it.
			AssistActivity.setGnBaseInstallListener(gnInstallListener);
		}
	}

	/**
	 * 通过GSP的ContentProvider通知手动安装了新版本
	 * 
	 * @param context
	 * @return 始终为false
	 */
	private static boolean sdkManualInstallNewVersion(Context context) {

		try {
			// Sends an update with this app's package name to the provider URI. A missing provider
			// only prints, and the method returns false whatever happens.
			Uri uri = Uri.parse("content://com.obtatec.gsp/sdkManualInstallNewVersion");
			ContentValues values = new ContentValues();
			values.put("packageName", context.getPackageName());
			context.getContentResolver().update(uri, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 通过GSP的ContentProvider通知超金安装了新版本
	 */
	private static boolean sdkSupperSilentInstallNewVersion(Context context) {

		try {
			// Same as sdkManualInstallNewVersion but with the silent-install URI; it also returns
			// false on every path.
			Uri uri =
				Uri.parse("content://com.obtatec.gsp/sdkSupperSilentInstallNewVersion");
			ContentValues values = new ContentValues();
			values.put("packageName", context.getPackageName());
			context.getContentResolver().update(uri, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 默认安装方法
	 * 
	 * @param context
	 * @param filePath
	 */
	public static void defaultInstall(final Context context, final String filePath) {
		// Does nothing unless isGionee holds. With a matching signature, it installs on a new
		// thread, trying installByCommand first and then the reflective PackageManager call.
		// Otherwise it asks the GSP service to install.
		if (isNull(context)) {
			return;
		}
		if (isGionee()) {
			if (isGioneeSignature(context)) {
				// 如果是金立并且是金立签名
				GnLogUtil.i("---------------是金立签名");

				Thread thread = new Thread() {
					public void run() {
						GnLogUtil.i("---------------开始装应用包：" + filePath);
						if (!installByCommand(filePath)) {
							GnLogUtil.i("---------------第一次安装失败，尝试第二种方式" + filePath);
							installByPackageManager(context, filePath);
						}
					}
				};
				thread.start();
			}
			else {
				// 不是金立签名//走GN_GSP的插件
				GnLogUtil.i("---------------不是金立签名");
				try {
					Intent intent = new Intent("com.obtatec.gsp.core.silentinstall.SilentInstallService");
					// The explicit package is required because newer platforms reject implicit
					// service intents.
					intent.setPackage("com.obtatec.gsp");
					/**
					 * 文件路径以十六进制字符串的形式传入
					 */
					intent.putExtra("silent_install_file_path",
						bytesToHexString(filePath.getBytes("UTF-8")));
					context.startService(intent);
				} catch (Exception e) {
					e.printStackTrace();
					GnLogUtil.d("queryPromotion------->Exception:" + e);
				}
			}
		}
	}

	/**
	 * 使用反射调用PackageManager的静默方法
	 * 
	 * @param context
	 * @param filePath
	 */
	private static void installByPackageManager(Context context, String filePath) {
		try {
			// Reads the flag value from PackageManager's hidden field and calls the hidden
			// installPackage(Uri, observer, int, String) with a null observer, so the outcome is
			// never reported. Any reflection or permission failure ends in the catch.
			String name = PackageManager.class.getName();

			Class<?> iInstallObserverClass =
				Class.forName("android.content.pm.IPackageInstallObserver");
			Field field;
			try {
				field = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
			} catch (Exception e) {
				field = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
			}
			final int INSTALL_REPLACE_EXISTING = field.getInt(null);

			Class<?> ptypes[] =
				new Class<?>[] { Uri.class, iInstallObserverClass, int.class, String.class };
			Object[] pvalues =
				new Object[] { Uri.fromFile(new File(filePath)), null, INSTALL_REPLACE_EXISTING,
						context.getPackageName() };
			GnReflectionTools.getMethod(name, context.getPackageManager(), "installPackage", ptypes,
				pvalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过su权限执行pm install安装应用
	 * 
	 * @param context
	 * @param apkFile
	 * @return
	 */
	public static boolean installByRoot(Context context, File apkFile) {
		// Returns true only when one 256-byte read equals exactly "Success\n". Output split across
		// reads, a missing su or any exception leaves the result false.
		InputStream inputStream = null;
		OutputStream stdin = null;
		boolean flag = false;
		//尝试获取su权限安装应用
		try {
			Process localProcess = Runtime.getRuntime().exec("su");
			stdin = localProcess.getOutputStream();
			// 路径用单引号包裹，避免被shell解析
			String quotedPath = "'" + String.valueOf(apkFile).replace("'", "'\\''") + "'";
			String cmdInstall = "pm install -r " + quotedPath + "\n";
			stdin.write(cmdInstall.getBytes());
			inputStream = localProcess.getInputStream();
			byte[] arrayOfByte = new byte[256];
			String result = null;
			while (true) {
				int i = inputStream.read(arrayOfByte);
				if (i == -1)
					break;
				result = new String(arrayOfByte, 0, i);
				if (result.equals("Success\n")) {
					flag = true;
					GnLogUtil.e("成功", result);
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (stdin != null){
					stdin.flush();
					stdin.close();
				}

				if (inputStream != null)
					inputStream.close();
			} catch (IOException localIOException2) {
				localIOException2.printStackTrace();
			}
		}
		return flag;

	}

	/**
	 * 静默安装接口
	 * 
	 * @param filePath
	 */
	private static final boolean installByCommand(String filePath) {
		// Arguments depend on the platform level. From 24 on, the installer package and user 0 are
		// given. Below that, "-d" (allow downgrade) is added when the release string sorts at or
		// above "4.2.0" as text: "4.4" gets it, "4.1.2" does not.
		String result = null;
		try {
			long time = System.currentTimeMillis();
			/*
			 * pm install -r 表示安装后覆盖已经存在的程序 -d 表示允许操作降级安装
			 */
			if (getAndroidSDK() >= 24){
				result = executeCommand("pm", "install", "-r", "-i", "com.obtatec.gsp", "--user", "0",
					filePath);
			} else {
				if ("4.2.0".compareTo(getRomVersion()) <= 0) {
					// 4.2.0+
					result = executeCommand("pm", "install", "-r", "-d", filePath);
				}
				else {
					result = executeCommand("pm", "install", "-r", filePath);
				}
			}
			GnLogUtil.i("install apk time: " + (System.currentTimeMillis() - time) + ", path = " +
				filePath);
		} catch (Exception e) {
			GnLogUtil.e("installApk. path = " + filePath + ", " + e.toString());
		}
		GnLogUtil.i(" path = " + filePath + ", result = " + result);

		// 返回结果中包含Success即视为安装成功
		if (result != null && result.contains("Success")) {
			return true;
		}
		return false;
	}

	private static final String executeCommand(String... commands) throws Exception {
		Process process = null;
		InputStream is = null;
		// ProcessBuilder runs the command without a shell, so each argument, including the file
		// path, reaches pm as is with no quoting. Only stdout is read; stderr is not merged into
		// the result.
		ProcessBuilder processBuilder = new ProcessBuilder(commands);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			process = processBuilder.start();
			out.write('/');
			is = process.getInputStream();
			int read = -1;
			while ((read = is.read()) != -1) {
				out.write(read);
			}
			final byte[] data = out.toByteArray();
			String result = new String(data);
			return result;
		} finally  {
			// The stream is closed and the process destroyed in finally, even when reading throws.
			closeIOStream(is,out);
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 是否为金立手机
	 * 
	 * @return
	 */
	public static boolean isGionee() {
		try {
			// Reads ro.product.manufacturer through reflective SystemProperties.get with default
			// "", and compares it case-insensitively with a fixed brand string. A null result
			// throws inside the try and gives false.
			Object brand =
				GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class[] {
						String.class, String.class }, new Object[] { "ro.product.manufacturer", "" });
			if ("GiONEE".toLowerCase(Locale.getDefault())
				.equals(brand.toString().toLowerCase(Locale.getDefault()))) {
				return true;
			}
		} catch (Exception e) {
			printStackTrace(e);
		}
		return false;
	}

	/**
	 * 判断是否需要支持超金安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSupperSilentInstall(Context context) {
		// True only when isGionee holds and either this app's signature matches or GSP is at least
		// version 4.0.3.a.
		return isGionee() && (isGioneeSignature(context) || checkGSPIsSupperSilentInstall(context));
	}

	/**
	 * 判断GSP是否支持超金安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkGSPIsSupperSilentInstall(Context context) {
		// GSP "4.0.10.a" passes thanks to compareVersionName's numeric parts; a missing GSP gives
		// "", which fails.
		return compareVersionName(getVersionName(context, "com.obtatec.gsp"), "4.0.3.a") >= 0;
	}

	/**
	 * 判断GSP应用版本是否低于4.0.0.a
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkGSPNoIcon(Context context) {
		// A missing GSP gives "", which sorts below "4.0.0.a", so an absent GSP also counts as
		// having no icon.
		return compareVersionName(getVersionName(context, "com.obtatec.gsp"), "4.0.0.a") < 0;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getModel() {
		// Returns "" when the reflective property read fails.
		String model = "";
		try {
			Object brand =
				GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class[] {
						String.class, String.class }, new Object[] { "ro.product.model", "" });
			model = brand.toString();
		} catch (Exception e) {
			printStackTrace(e);
		}
		return model;
	}

	public static String getRomVersion() {
		// The release string, such as "4.4.2", which installByCommand compares as text.
		String release = Build.VERSION.RELEASE;
		return release;
	}

	/**
	 * 获取手机平台
	 * 
	 * @return
	 */
	public static String getPlatform() {
		String mtkPlatform = "";
		try {
			Class<?> tt[] = new Class<?>[] { String.class, String.class };
			// When the first property is empty, the second one is read instead. A null result
			// throws inside the try, and "" is returned.
			Object mtk =
				GnReflectionTools.getMethod("android.os.SystemProperties", "get", tt,
					new Object[] { "ro.mediatek.platform", "" });
			if (isNull(mtk)) {
				mtk =
					GnReflectionTools.getMethod("android.os.SystemProperties", "get", tt,
						new Object[] { "ro.hw_platform", "" });
			}
			mtkPlatform = mtk.toString();
		} catch (Exception e) {
			printStackTrace(e);
		}
		return mtkPlatform;
	}

	public boolean checkApkExist(Context context, String pkgName) {
		// GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their data.
		if (isNull(pkgName))
			return false;
		try {
			context.getPackageManager()
				.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return false;
	}

	/**
	 * 计算MD5并转换为十六进制字符串
	 * 
	 * @param bs
	 * @return
	 */
	public static final String hash(byte[] bs) {
		try {
			// Lowercase 32-character MD5 hex; returns "" only if the platform lacks MD5.
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(bs);
			byte[] digest = localMessageDigest.digest();
			return bytesToHexString(digest);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 把byte[]数组转换成String类型
	 * 
	 * @param arrayOfByte
	 * @return
	 */
	public static String bytesToHexString(byte[] arrayOfByte) {
		StringBuilder sb = new StringBuilder();
		// Only a null array returns early here, since isNullArray sees a byte[] as one element; an
		// empty array skips the loop and also yields "".
		if (isNullArray(arrayOfByte))
			return "";
		for (int i = 0; i < arrayOfByte.length; i++) {
			// Masking with 0xFF prevents sign extension: byte -1 becomes "ff", not "ffffffff".
			String str = Integer.toHexString(arrayOfByte[i] & 0xFF);
			// Values below 16 get a leading zero, so 10 becomes "0a" and every byte gives two
			// characters.
			if (str.length() < 2)
				sb.append(0);
			sb.append(str);
		}
		return sb.toString();
	}

	public static final boolean isGioneeSignature(Context context) {
		try {
			// Flag 64 is GET_SIGNATURES. Only the first signature is hashed and compared with
			// getGioneeSignatureMD5; any failure gives false.
			byte[] arrayOfByte =
				context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray();
			String hash = hash(arrayOfByte);
			if (hash.equals(getGioneeSignatureMD5())) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取最前端应用
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static String getTopActivityPkgName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The same API 21 split as isTopApp: a process list on newer platforms, the top task on
		// older ones.
		if (isLollipop()) {
			return getNewTopActivityPkgName(am);
		}
		else {
			return getOldTopActivityPkgName(am);
		}
	}

	public static boolean isLollipop() {
		int version = Build.VERSION.SDK_INT;
		return version >= VERSION_CODES_LOLLIPOP;
	}

	/**
	 * 获取Android SDK版本
	 * 
	 * @return
	 */
	public static int getAndroidSDK() {
		return Build.VERSION.SDK_INT;
	}

	private static String getOldTopActivityPkgName(ActivityManager am) {
		String name = "";
		// 读取顶部程序包名
		try {
			// Any failure, including an empty task list, leaves the result as "".
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			name = cn.getPackageName();
			if (name == null) {
				name = "";
			}
		} catch (Exception e) {
		}
		return name;
	}

	private static String getNewTopActivityPkgName(ActivityManager am) {
		try {
			List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
			if (procList == null) {
				return "";
			}
			for (ActivityManager.RunningAppProcessInfo run : procList) {
				int importance = run.importance;
				String processName = run.processName;
				// Returns the process name, not a package name, of the first foreground or visible
				// process.
				if ((importance == 100 || importance == 200)) {
					return processName;
				}
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}

	/**
	 * 判断Weixin是否安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWeixinAvilible(Context context) {
		// Scans every installed package for one fixed package name and stops at the first match.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 获取反射类名
	 * 
	 * @param clazz
	 * @return
	 */
	public static String getClassName(Class<?> clazz) {
		// An absent class yields "" rather than null.
		if (!isNull(clazz)) {
			return clazz.getSimpleName();
		}
		return "";
	}

	/**
	 * 判断是否携带apk
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isExisApk(Context context) {
		// Opening the asset proves it exists; the stream is closed at once without being read.
		InputStream in = null;
		boolean flag = true;
		try {
			in = context.getAssets().open("gionee/Amigo_Play.apk");
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			closeIOStream(in);
		}

		GnLogUtil.d("是否携带支付apk:" + flag);
		return flag;
	}

	/**
	 * 获取要安装的apk文件信息
	 * 
	 * @param ctx
	 * @param apkFilePath
	 * @return
	 * @throws Exception
	 */
	private static PackageInfo getApkInfo(Context ctx, String apkFilePath) throws Exception {
		// getPackageArchiveInfo gives null for a file that cannot be parsed;
		// getApkVersionByFilePath then fails on it and returns "".
		PackageManager packageManager = ctx.getPackageManager();
		return packageManager.getPackageArchiveInfo(apkFilePath,
			PackageManager.GET_META_DATA);
	}

	/**
	 * 获取apk的具体版本号
	 * 
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static String getApkVersionByFilePath(Context context, String filePath) {
		try {

			PackageInfo apkInfo = getApkInfo(context, filePath);
			String versionName = apkInfo.versionName;

			return versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Invokes a hidden PackageManager method by reflection with the package and the current user
	 * id, and converts its result with toInt; any failure returns -1.
	 */
	public static int recoverRemovableApp(Context context, String packageName) {

		try {
			PackageManager pm = context.getPackageManager();
			Class<?> clazz = Class.forName("android.content.pm.PackageManager");
			Method method =
				clazz.getDeclaredMethod("AmigoRecoverRemovableApp", String.class, int.class);
			method.setAccessible(true);
			Object obj = method.invoke(pm, packageName, myUserId());
			return toInt(obj);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Reads the hidden UserHandle.myUserId by reflection and returns -1 on any failure, which
	 * recoverRemovableApp then passes along.
	 */
	private static int myUserId() {

		try {
			Class<?> clazz = Class.forName("android.os.UserHandle");
			Method method = clazz.getDeclaredMethod("myUserId");
			method.setAccessible(true);
			Object obj = method.invoke(null);
			return toInt(obj);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * null or non-numeric input gives -1, so a real result of -1 cannot be told apart from a
	 * failure.
	 */
	public static int toInt(Object obj) {
		try {
			return Integer.parseInt(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 金立签名的MD5
	 * 
	 * @return
	 */
	public static final String getGioneeSignatureMD5() {
		// A fixed lowercase hex digest in the same form that hash() produces, so isGioneeSignature
		// can compare it with String.equals.
		return "b49792a5687b641492e10a29152f7454";
	}
	
}
