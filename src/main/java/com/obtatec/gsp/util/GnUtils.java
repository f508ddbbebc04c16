/*
 * Static helpers with no shared state: caller names for log messages, time formatting and
 * local-day comparison, reflective lookup of system binders, package icons and version names,
 * conversions among Drawable, Bitmap and PNG bytes, network checks, hex decoding, and closing of
 * streams and connections. Several of them, including the closers and isNetworkAvailable, rely on
 * isNull, which treats null and any object whose toString is blank as absent. Most methods catch
 * or print exceptions and fall back to null, empty or default values instead of throwing.
 */
package com.obtatec.gsp.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 各种零散的工具类
 *
 */
public class GnUtils {
    private static final String TAG = "Utils";

    /**
     * 打印日志的时候获取方法名
     *
     * @return
     */
    public static String getFunctionName() {
        StringBuffer result = new StringBuffer();
        try {
            // Index 3 is a fixed depth in the returned trace, so calling this through an extra
            // wrapper changes which method name appears. A trace too short throws, and the catch
            // leaves the result empty.
            result.append(Thread.currentThread().getStackTrace()[3].getMethodName());
            result.append("()");
            result.append(" ");
        } catch (Exception e) {

        }
        return result.toString();
    }

    public static String getThreadName() {
        StringBuffer result = new StringBuffer();
        try {
            result.append("-> ");
            result.append(Thread.currentThread().getStackTrace()[3].getMethodName());
            result.append("()");
            result.append(" -> ");
            result.append(Thread.currentThread().getName());
        } catch (Exception e) {
            GnLogUtil.e(e.getMessage());
        }
        return result.toString();
    }

    /**
     * A new formatter is built on each call, giving minute precision in the default time zone as a
     * 12-digit yyyyMMddHHmm string.
     */
    public synchronized static String getFormatedTime(long time) {
        SimpleDateFormat formatter = null;
        Date date = null;
        formatter = new SimpleDateFormat("yyyyMMddHHmm");
        date = new Date(time);
        return formatter.format(date);
    }

    /**
     * ORs the values together as bit flags, e.g. [1, 4] gives 5 and [1, 1] gives 1. An empty list
     * gives 0, and a null element throws while unboxing.
     */
    public static long taskListToLong(List<Long> list) {
        long param = 0;
        for (int i = 0; i < list.size(); i++) {
            param |= list.get(i);
        }
        return param;
    }

    /**
     * Calls the hidden android.os.ServiceManager.getService through reflection. It returns null
     * after any of the four caught reflection failures.
     */
    public static IBinder getServiceIBinder(String name) {
        Class serviceManager;
        try {
            serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            IBinder binder = (IBinder) getService.invoke(null, name);
            return binder;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用图标
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static Drawable fetchApplicationIcon(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable = null;
        try {
            drawable = pm.getApplicationIcon(pkgName);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 获取应用图标
     *
     * @param context
     * @param intent
     * @return
     */
    public static Drawable fetchActivityIcon(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable = null;
        try {
            drawable = pm.getActivityIcon(intent);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * e.g. "/data" becomes "/data/", while "/data/" is returned unchanged.
     */
    public static String addSeparatorToPath(String path) {
        return path.endsWith(File.separator)?path:path + File.separator;
    }

    /**
     * 把文件长度格式化为GB,MB,KB,B类型
     *
     * @param length
     * @return
     */
    public static String formatFileLength(long length) {
        // Thresholds are powers of 1024, with 1073741824 = 2^30 and 1048576 = 2^20. For example
        // 1536 gives 1.5 so "1.5 KB", and 157286400 gives 150.0, which is over 100, so "150 MB".
        // Output uses the default locale's decimal separator.
        String result;
        if (length >= 1073741824) {
            result = String.format("%.1f GB", (float) length
                    / 1073741824);
        } else if (length >= 1048576) {
            float data = ((float) length / 1048576);
            result = String.format(data > 100 ? "%.0f MB" : "%.1f MB", data);
        } else if (length >= 1024) {
            float data = ((float) length / 1024);
            result = String.format(data > 100 ? "%.0f KB" : "%.1f KB", data);
        } else
            result = String.format("%d B", length);
        return result;
    }


    /**
     * 将Drawable转换成byte[]
     *
     * @param drawable
     * @return
     */
    public static byte[] drawable2Bytes(Drawable drawable) {
        Bitmap bitmap = drawable2Bitmap(drawable);
        return bitmap2Bytes(bitmap);
    }

    /**
     * 将Bitmap 转换成 byte[]
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 将Drawable转换成Bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // Opaque drawables get RGB_565, with no alpha channel, and others get ARGB_8888. A
        // drawable without intrinsic size reports -1, which makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the bitmap before draw, or the drawable paints into whatever bounds it
        // had before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * byte转换为Bitmap
     *
     * @param data
     * @return
     */
    public static Bitmap bytes2Bimap(byte[] data) {
        // A null array throws here, and an empty one gives null. decodeByteArray itself also
        // returns null for undecodable data.
        if (data.length != 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            return null;
        }
    }

    /**
     * 将byte[]转换成Drawable
     *
     * @param data
     * @return
     */
    public static Drawable bytes2Drawable(byte[] data) {
        Bitmap bitmap = bytes2Bimap(data);
        //设置适配屏幕像素密度(320*480)
        bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        return new BitmapDrawable(bitmap);
    }

    /**
     * 删除 notification信息
     *
     * @param context
     * @param notificationId
     */
    public static void cancelNotification(Context context, int notificationId) {

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Any failure to cancel is ignored, so a missing or already removed notification is not an
        // error.
        try {
            nm.cancel(notificationId);
        } catch (Exception ignored) {
        }
    }


    public static void showToast(final Context context, final String msg) {
		Toast.makeText(context, msg,Toast.LENGTH_LONG).show();
    }

    /**
     * 判断的long型的rawTime是否是今天的时间的
     */
    public static boolean isDateToday(final long rawTime) {
        //获取当前系统时间
        long  currentTime = System.currentTimeMillis();
        //今天的时间的的天数表示
        long  nowDays = ((currentTime + TimeZone.getDefault().getOffset(currentTime))/(1000*60*60*24));
        //传入时间相对于1970的天数表示
        long  rawDays = ((rawTime + TimeZone.getDefault().getOffset(rawTime))/(1000*60*60*24));

        return  nowDays == rawDays;
    }

    /**
     * 返回当前网络类型 0,移动网络类型  1,wifi类型；无网络时返回0
     *
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {
        // Returns NetworkInfo.getType(): TYPE_MOBILE is 0 and TYPE_WIFI is 1, and other types
        // return their own codes. No active network also gives 0, so it cannot be told apart from
        // mobile.
        int netType = 0;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null) {
            netType = networkInfo.getType();
        }
        return netType;
    }

    /**
     * @detail:判断当前网络是否是cmwap方式上网 return true : 是cmwap上网 false : 不是cmwap上网
     */
    public static boolean is2GCmwap(Context context) {
        ConnectivityManager conn_manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo acitiveNetworkInfo = conn_manager.getActiveNetworkInfo();
        if (null != acitiveNetworkInfo && acitiveNetworkInfo.isAvailable()
                && acitiveNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extra_info = acitiveNetworkInfo.getExtraInfo();
            // The APN extra info must match "cmwap" exactly, including case; any other mobile APN
            // returns false.
            if (null != extra_info && extra_info.equals("cmwap")) {
                return true; 
            }
        }
        return false;
    }

    /**
     * @detail:判断wifi网络、运营商网络是否有可用的
     */
    public static boolean isNetworkAvailable(Context context) {
        GnLogUtil.d(getFunctionName());
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean b = true;
        // With no ConnectivityManager the result is false. Otherwise it requires both an active
        // network and isAvailable().
        if (isNotNull(manager)) {
            NetworkInfo network = manager.getActiveNetworkInfo();
            b = isNotNull(network) && network.isAvailable();
        } else {
            b = false;
        }
        return b;
    }

    /**
     * @detail:判断是否为null或空字符串 是则返回true 否则返回false
     */
    public static boolean isNull(Object obj) {
        // null, "" and "  " all return true. For an array, toString is never blank, so only a null
        // array counts as absent.
        boolean b = (obj == null) || "".equals(obj.toString().trim());
        return b;
    }

    /**
     * @detail:判断"不是"null return true : 不是null false : 是
     * @param obj
     * @return
     */
    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     *
     * @param src0
     * <p>
     *            byte
     * @param src1
     *            <p>
     *            byte
     * @return byte
     *         <p>
     *         将两个ASCII字符合成一个字节；如："EF"--> 0xEF
     */
    public static byte uniteBytes(byte src0, byte src1) {
        // Byte.decode parses one hex digit, e.g. "0xE" as 14. The shift moves it to the high
        // nibble, whose low four bits are then zero, so XOR merges the two digits: 'E','F' gives
        // 0xE0 ^ 0x0F = 0xEF. A non-hex character throws NumberFormatException.
        byte _b0 = Byte.decode("0x" + new String(new byte[]{src0}))
                .byteValue();
        _b0 = (byte) (_b0 << 4);
        byte _b1 = Byte.decode("0x" + new String(new byte[]{src1}))
                .byteValue();
        byte ret = (byte) (_b0 ^ _b1);
        return ret;
    }

    /**
     *
     * @param src
     * <p>
     *            String
     * @return byte[]
     *         <p>
     *         将十六进制字符串转为byte数据
     */
    public static byte[] HexString2Bytes(String src) {
        // Two characters make one byte, so an odd-length string drops its last character, e.g.
        // "ABC" gives the single byte 0xAB.
        byte[] ret = new byte[src.length() / 2];
        byte[] tmp = src.getBytes();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
        }
        return ret;
    }

    /**
     * 获取Exception的Error信息
     *
     * @param e
     * @return
     */
    public static String getErrorInfo(Throwable e) {
        PrintWriter pw = null;
        try {
            // printStackTrace writes the full trace, including any "Caused by" chain, into the
            // in-memory writer that is returned as text.
            Writer writer = new StringWriter();
            pw = new PrintWriter(writer);
            e.printStackTrace(pw);
            pw.flush();
            return writer.toString();
        } finally {
            closeIOStream(pw);
        }
    }


    /**
     * 获取当前软件版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionInfo(Context context) {

        try {
            // Returns a display label, e.g. "App version: 1.2 ". Any failure gives the fixed
            // fallback text instead.
            String VersionName = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionName;
            return "App version: " + VersionName + " ";
        } catch (Exception e) {
            e.printStackTrace();
            return "Unkown version: ";
        }

    }

    public static String getAppVersionName(Context context) {
        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            // A null or empty versionName returns "", so callers never get null from this method.
            if (null != versionName && versionName.length() > 0) {

                return versionName;
            } else {

                return "";
            }

        } catch (Exception e) {

            GnLogUtil.e("VersionInfo", e.toString());
            return versionName;
        }

    }

    /**
     * 批量关闭IO流，当入参为null或者""时，不进行关闭操作
     *
     * @param closeables
     */
    public static void closeIOStream(Closeable... closeables) {
        // Only a null varargs array returns early. Each close failure is printed and the loop goes
        // on, so one bad stream does not leave the rest open.
        if (isNull(closeables)) {
            return;
        }
        for (Closeable closeable : closeables) {
            try {
                if (!isNull(closeable)) {
                    closeable.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 批量关闭HttpURLConnection对象，当入参为null或者""时，不进行关闭操作
     *
     * @param httpURLConnections
     */
    public static void disconnectHttpURLConnection(HttpURLConnection... httpURLConnections) {
        // Same pattern as closeIOStream: null entries are skipped, and a failure on one connection
        // does not stop disconnecting the others.
        if (isNull(httpURLConnections)) {
            return;
        }
        for (HttpURLConnection httpURLConnection : httpURLConnections) {
            try {
                if (!isNull(httpURLConnection)) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
