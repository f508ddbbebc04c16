/*
 * Sleeps the calling thread; an interrupt is logged and ends the sleep early without being
 * rethrown.
 */
package com.obnerel.commonsurport.util;

import com.obnerel.commonsurport.MLog;

public class SystemUtil {

	public static void sleep(int ms){
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			MLog.w("SystemUitl", "", e);
		}
	}
}
