/*
 * Keeps boolean flags keyed by timestamp strings in the private "gsp" preferences file, through a
 * process-wide singleton. setPresentEevent stores a flag under a given key.
 * getPresentEeventTimestamp treats the key that sorts last as the current event, and
 * hasPresentEevent returns that key's flag. Writes use commit, so they are finished when the call
 * returns.
 */
package com.obtatec.gsp.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GnSDKSharedPreferences {
	public static final String SHARED_PREFERENCES = "gsp";
	public static final String TAG = "GnSDKSharedPreferences";
	private static GnSDKSharedPreferences sPaySharedPreferences = null;
	private Context mContext;
	private static String PRESENT_EVENT = "present_event";

	private GnSDKSharedPreferences(Context context) {
		// Holding the application context, not the caller's, lets the singleton outlive the
		// component that first created it.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * synchronized makes concurrent first calls create only one instance; the context passed to
	 * later calls is ignored.
	 */
	public static synchronized GnSDKSharedPreferences getInstance(Context context) {
		if (sPaySharedPreferences == null) {
			sPaySharedPreferences = new GnSDKSharedPreferences(context);
		}

		return sPaySharedPreferences;
	}

	private Context getApplicationContext() {
		return mContext;
	}

	private SharedPreferences getSharedPreferences() {
		return getApplicationContext().getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
	}

	private String getSharedPreferencesString(String key, String defValue) {
		return getSharedPreferences().getString(key, defValue);
	}

	private void setSharedPreferencesString(String key, String value) {
		getSharedPreferences().edit().putString(key, value).commit();
	}

	private boolean getSharedPreferencesBoolean(String key, boolean defValue) {
		return getSharedPreferences().getBoolean(key, defValue);
	}

	private void setSharedPreferencesBoolean(String key, boolean value) {
		getSharedPreferences().edit().putBoolean(key, value).commit();
	}

	/**
	 * 判断当前主事件是否有效
	 */
	public boolean hasPresentEevent(){
		// With an empty file no key matches, so the default false is returned.
		return getSharedPreferencesBoolean(getPresentEeventTimestamp(), false);
	}
	
	/**
	 * 获取当前主事件的主键
	 */
	public String getPresentEeventTimestamp() {
		Iterator iter = getSharedPreferences().getAll().entrySet().iterator();
		List<String> listTimestamp = new ArrayList<String>();
		String presentTimestamp = "";
		while (iter.hasNext()) { 
			Map.Entry entry = (Map.Entry) iter.next(); 
			String key = (String) entry.getKey(); 
			listTimestamp.add(key);
		}
		if(listTimestamp.size() > 0){
			// Keys are compared as Strings, so they order as timestamps only when they have the
			// same number of digits. For example, "9" sorts above "10". Every key in the file
			// takes part, not only timestamps.
			Collections.sort(listTimestamp, Collections.reverseOrder());
			presentTimestamp =listTimestamp.get(0); 
		}
		return presentTimestamp;
	}
	
	/**
	 * 设置状态和主键
	 * @param timestamp
	 * @param value
	 */
	public void setPresentEevent(String timestamp, boolean value) {
		// A newer timestamp written here becomes the current event; older keys stay in the file.
		setSharedPreferencesBoolean(timestamp,value);
	}
}
