/*
 * Reports whether external storage is mounted; if reading the state throws, storage is treated as
 * mounted.
 */
package com.obnerel.commonsurport.util;

import android.os.Environment;

public class StorageUtil {

	/**
	 * 判断SD卡是否挂载
	 *
	 */
	public static boolean isSdCardMounted() {
		String status = Environment.MEDIA_MOUNTED;
		try {
			status = Environment.getExternalStorageState();
		} catch (Exception e) {
			status = Environment.MEDIA_MOUNTED;
		}
		return Environment.MEDIA_MOUNTED.equals(status);
	}

}
