/*
 * Text helpers: an MD5 hash over at most the last 50 characters of a string, and a timestamp
 * formatter.
 */
package com.obnerel.commonsurport.util;

import java.text.SimpleDateFormat;

public class TextUtil {

	private static final String TAG = "p";

	/**
	 * 哈希一段文字，如果文字长度超过50则取末尾50个字符进行哈希
	 * 
	 * @param srcStr
	 */
	public static String hashTail(String srcStr) {
		// An 80-character string hashes substring(30), which is its last 50 characters; strings of
		// 50 characters or fewer are hashed whole.
		if (srcStr.length() > 50) {
			return Md5Util.toMd5(srcStr.substring(srcStr.length() - 50));
		} else {
		    return Md5Util.toMd5(srcStr);
		}
	}

	
	/**
	 * 格式化时间戳t
	 * @param t
	 * @return "yyyy/MM/dd HH:mm:ss"
	 */
	public static String formatTimestamp(long t) {
		String str = "";
		SimpleDateFormat sdf = null; 
		try {
			// A new formatter is built per call, using the default locale and time zone. t is in
			// milliseconds, and any failure returns "".
			sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			str = sdf.format(t);
		} catch (Exception e) {
		}
		return str;
	}

}
