/*
 * Holds an id and an array of dependency ids, ordered by ascending id; the JSON_ constants name
 * the matching keys.
 */
package com.obtatec.gsp.data;

import java.util.Arrays;

public class GnDependConfigData implements Comparable<GnDependConfigData> {

	public static final String JSON_ID = "id";
	public static final String JSON_DEPEND = "depend";
	public int id;
	public int[] depend;

	@Override
	public String toString() {
		return "id=" + id + ",depend=" +Arrays.toString(depend)+"\r\n";
	}

	@Override
	public int compareTo(GnDependConfigData another) {
		return this.id - another.id;
	}

}
