/*
 * Holds one result code, OPENADERROR, which is registered with its description in a private static
 * map when the class initializes.
 */
package com.obtatec.gsp.result;

import java.util.HashMap;
import java.util.Map;

public abstract class GnOperatorType {

	private static final int BASENUMBER = 0;
	
	/**
	 * Declared above OPENADERROR so the map already exists when that initializer runs.
	 */
	private static Map<Integer, String> RESULTCODEANDDESCMAP = new HashMap<Integer, String>();
	
	public static int OPENADERROR = addResultcodeAndDescMap(-1, "sdk错误日志");

	private static int addResultcodeAndDescMap(int errorCode, String descContent){
		RESULTCODEANDDESCMAP.put(errorCode, descContent);
		return errorCode + BASENUMBER;
	}
	

}
