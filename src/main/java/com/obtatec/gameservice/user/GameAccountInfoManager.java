/*
 * Persists one account record (account, name, token) as JSON under a single preference key,
 * through PrefsHelper and Gson. setContext must be called before the first getInstance, because
 * the lazily created singleton builds its PrefsHelper from that context; CommonApplication.init
 * does this. The constructor loads the stored record and falls back to an empty one when loading
 * yields null. saveAccount overwrites all three fields and rewrites the whole record.
 */
package com.obtatec.gameservice.user;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.json.GsonUtils;
import com.obnerel.commonsurport.util.PrefsHelper;

public class GameAccountInfoManager {
    private final static String TAG = "c";
	public static GameAccountInfoManager instance = null;
	private PrefsHelper store = null;
	private StoredAccount accountInfo;
	private static Context appContext;

	private GameAccountInfoManager() {
		store = new PrefsHelper(appContext);
		accountInfo = loadAccount();
		MLog.i(TAG, "GameAccountInfoManager mGameAccountInfo="
				+ accountInfo);
		if (accountInfo == null) {
			accountInfo = new StoredAccount();
		}

	}

    public static void setContext(Context ctx) {
        appContext = ctx;
    }

	private StoredAccount loadAccount() {
		// Read under the same key that saveAccount writes.
		String aaaccount_json = store.getString("aaacount_key", null);
		return GsonUtils.fromJson(aaaccount_json, StoredAccount.class);
	}

	public static GameAccountInfoManager getInstance() {
		if (instance == null) {
			instance = new GameAccountInfoManager();
		}
		return instance;
	}
	
	public synchronized void saveAccount(String account,String name,String token) {
		// All three fields are replaced on each save, so a caller updating one must pass the
		// current values of the others.
		accountInfo.account = account;
		accountInfo.name = name;
		accountInfo.token = token;
		MLog.i(TAG, "saveObjectValue=" + accountInfo);
		Gson json = new Gson();
		String aaaccount_json = json.toJson(accountInfo);
		store.putString("aaacount_key", aaaccount_json);
	}
	
	/**
	 * Each getter reloads from preferences, so values written elsewhere are seen. Any unsaved
	 * in-memory fields are thrown away. Saves and reads are serialised, since a reload briefly
	 * clears the record that a save on another thread would fill.
	 */
	public synchronized String getAccount() {
		accountInfo = loadAccount();
		MLog.i(TAG, "getAccount mGameAccountInfo="
				+ accountInfo);
		if (accountInfo == null) {
			accountInfo = new StoredAccount();
		}
		return accountInfo.account;
	}
	public synchronized String getAccountName() {
		accountInfo = loadAccount();
		if (accountInfo == null) {
			accountInfo = new StoredAccount();
		}
		return accountInfo.name;
	}
	public synchronized String getAccountToken() {
		accountInfo = loadAccount();
		if (accountInfo == null) {
			accountInfo = new StoredAccount();
		}
		return accountInfo.token;
	}

	private static class StoredAccount {
		public StoredAccount() {
			account = "";
			name = "";
			token = "";
		}
		// JSON keys of the stored account
        @SerializedName("a")
        public String account;
        /**
         * The annotation names, not the Java field names, are the stored keys. Renaming a field
         * keeps existing records readable, but changing a name here leaves stored values unread.
         */
        @SerializedName("b")
        public String name;
        @SerializedName("c")
        public String token;
    }
}
