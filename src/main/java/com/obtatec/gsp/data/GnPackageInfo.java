package com.obtatec.gsp.data;

/**
 * 已安装应用的包名和版本，未安装时都为null
 */
public class GnPackageInfo {
	/**
	 * No constructor sets these fields, so callers fill both after creating the object.
	 */
	public String packageName;
	public String versionName;
}
