/*
 * Formats dates with fixed US-locale patterns and builds request tokens and keys from the account
 * token, account uid, device id and channel id. buildKey combines three parts and hands them all
 * to CryptoUtils.encrypt: an MD5 prefix of the request path's last segment with the device id and
 * uid, a channel_device_uid string, and an MD5 prefix of the token.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.user.AccountManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 管理日期格式化的工具
 */
public final class TimeUtils {

    public static SimpleDateFormat createCompactFormat() {
        // Returns a fresh instance on each call, so callers need no locking.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

    // SimpleDateFormat is not thread-safe, so the methods using these are synchronized.
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.US);

    /**
     * 时间间隔是否达到或超过指定的时间间隔
     * 
     * @param lastTime
     *            上一次时间
     * @param currentTime
     *            当前时间
     * @param intervalMillis
     *            时间间隔(毫秒)
     * @return true:是;false:否
     */
    public static boolean isIntervalElapsed(long lastTime, long currentTime, long intervalMillis) {
    	// Uses the absolute difference, so argument order does not matter: last 1000, current 4000
    	// and interval 3000 give 3000 >= 3000, which is true.
    	return Math.abs(currentTime - lastTime) >= intervalMillis;
    }
    
    /**
     * 把long的日期格式化为字符串
     */
    public synchronized static String formatDate(long timeMillis) {
        Date date = new Date(timeMillis);
        return dateFormat.format(date);
    }

    /**
     * 把date的日期格式化为字符串
     */
    public synchronized static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    /**
     * 生成时间戳的校验码
     * 
     * @return校验码
     */
    public static String buildTimeToken() {
        try {

            String token = AccountManager.getToken();
            String uid = AccountManager.getAccountUid();

            String ret = token;

            int len = uid.length();
            for (int i = 0; i < len; ++i) {
                char c = uid.charAt(i);
                // Each uid character overwrites the token character at (code + index) mod token
                // length, which keeps the length fixed; token "abcd" with uid "1" (code 49) writes
                // at 49 % 4 = 1, giving "a1cd".
                int offset = (c + i) % ret.length();
                ret = ret.substring(0, offset) + c + ret.substring(offset + 1);
            }

            return GameUtils.getStringMd5(ret);
        } catch (Exception e) {
			// A null token or uid, or an empty token, which causes a modulo by zero, ends up here
			// and yields the empty string.
			GameSdkLog.logWarnThrowable("TimeUtils", GameSdkLog.getCallerTrace(), e);
            return "";
        }
    }

    /**
     * 构造请求的密钥
     * 
     * @param method
     *            请求方法名 ,网络请求的绝对路径名
     * @return 生成的密钥
     */
    public static String buildKey(String method) {

        return CryptoUtils.encrypt(deriveKeyPart(method), buildKeyMaterial(),
                deriveHeaderKey());
    }

    /**
     * 产生密钥某一部分的数据内容
     * 
     * @param method
     *            请求方法名
     * @return 密钥某一个部分的内容
     */
    private static String deriveKeyPart(String method) {
        // 方法名、设备号和用户uid拼接后取md5的前16位

        String url = getLastPathSegment(method);

        String staticPart = GameUtils.getDeviceId()
                + AccountManager.getAccountUid();
        String md5 = GameUtils.getStringMd5(url + staticPart);

        // Caps the prefix at 16 characters, or fewer if the MD5 string is shorter.
        int length = Math.min(16, md5.length());

        return md5.substring(0, length);
    }

    private static String buildKeyMaterial() {
        return GameUtils.getChannelId() + "_" + GameUtils.getDeviceId() + "_"
                + AccountManager.getAccountUid();
    }

    /**
     * 处理绝对路径名
     * 
     * @param method
     * @return 绝对路径名的余下部分
     */
    private static String getLastPathSegment(String method) {
        // 把结尾的“/”和“?”之后的部分去掉
        String url = method.replaceAll("/*(\\?+.*)?$", "");

        // Trailing slashes and everything from the query mark are already stripped, so
        // "/api/user/login/?id=7" is "/api/user/login" here, and the part after the last slash,
        // "login", becomes "LOGIN"; with no slash the whole string is kept.
        int lastSlashIndex = url.lastIndexOf("/");
        // 把不含接口名的前缀去除
        url = url.substring(lastSlashIndex + 1);

        // 全部转换成大写
        url = url.toUpperCase(Locale.US);
        return url;
    }

    /**
     * 产生密钥的头部分
     * 
     * @return 密钥头部分内容
     */
    private static String deriveHeaderKey() {
        // Unlike deriveKeyPart, only the account token feeds this MD5.
        String md5 = GameUtils.getStringMd5(AccountManager.getToken());
        int length = Math.min(16, md5.length());

        return md5.substring(0, length);
    }
}
