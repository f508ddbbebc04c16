/*
 * Describes one component configuration entry. The JSON_ constants are the key names matching the
 * public fields. Instances sort by ascending id, and toString gives a summary for logging.
 */
package com.obtatec.gsp.data;

public class GnComponentConfigData implements Comparable<GnComponentConfigData> {
	public static final String JSON_ID = "id";
	public static final String JSON_NAME = "name";
	public static final String JSON_PATH = "path";
	public static final String JSON_PRODUCT = "product";
	public static final String JSON_CURRENT_VERSION = "currentVersion";
	public static final String JSON_MIN_VERSION = "minVersion";
	public static final String JSON_ROM = "rom";
	public static final String JSON_PLATFORM = "platform";
	public static final String JSON_MODEL = "model";
	public static final String JSON_MD5 = "md5";
	public static final String JSON_TEST = "test";
	public static final String JSON_GAME_SDK_VERSION = "gameSDKVersion";
	public static final String JSON_PACKAGENAME = "packageName";
	public int id;
	public String name;
	public String path;
	public String product;
	public String currentVersion;
	public String minVersion;
	public String rom;
	public String platform;
	public String model;
	public String md5;
	public boolean test;
	public String gameSDKVersion;
	public String packageName;

	@Override
	public String toString() {
		// packageName is not printed, and "downloadUrl=" is followed only by CRLF, which puts each
		// entry on its own line when several are joined.
		return "id=" + id + ",name=" + name + ",path="
				+ path + ",product=" + product
				+ ",currentVersion=" + currentVersion + ",minVersion="
				+ minVersion + ",rom=" + rom + ",model=" + model + ",platform="
				+ platform + ",md5=" + md5 + ",test=" + test
				+ ",gameSDKVersion=" + gameSDKVersion
				+ ",downloadUrl=" + "\r\n";
	}

	@Override
	public int compareTo(GnComponentConfigData another) {
		// The sign of the difference gives the order: ids 3 and 7 yield -4, so 3 sorts first. This
		// holds while the difference fits in an int.
		return id - another.id;
	}
}
