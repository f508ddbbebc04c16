package com.obtatec.gsp.data;

/**
 * 待安装的apk：包名、版本和本地文件路径
 */
public class GnInstanllPackageInfo {
	public String packageName;
	public String versionName;
	public String filePath;

	/**
	 * Stores the three values as given. None of them is checked for null.
	 */
	public GnInstanllPackageInfo(String packageName, String versionName, String filePath) {
		this.packageName = packageName;
		this.versionName = versionName;
		this.filePath = filePath;
	}
}
