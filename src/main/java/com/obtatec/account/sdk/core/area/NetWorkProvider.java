/*
 * Gives access to a SQLite city database that is copied from a raw resource into the app's files
 * directory, then opened once and kept by the single instance. Reads return provinces and cities
 * as lists of maps keyed by Utils column names, and writes rebuild the networks and citys tables.
 * A rebuild from network rows needs an order: deleteNetworks clears both tables and fills
 * mProviceMap with province names and ids, insertRowOfXMLToDB stores each row and records its city
 * in mCityMap, and insertCitiesToDB() writes those cities out. Methods marked synchronized share
 * the instance lock; the others do not take it.
 */
package com.obtatec.account.sdk.core.area;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When paring from the xml file,the NetWorkProvider is to do data operations to
 * include: delete history data, query province and city data, etc.
 * NetWorkProvider is singleton class.<br/>
 */
public class NetWorkProvider {
	/**
	 * Created lazily by getInstance and then reused.
	 */
	private volatile static NetWorkProvider sProvider;
    private Context mContext;
	private SQLiteDatabase mDb;
	/**
	 * Province name to province id, filled by deleteNetworks and read by insertRowOfXMLToDB.
	 */
	private HashMap<String, String> mProviceMap;
	/**
	 * City name to "pinyin-shortpinyin-provinceid", one entry per city name; a later row for the
	 * same city replaces the earlier entry.
	 */
	private HashMap<String, String> mCityMap;

	private NetWorkProvider(Context context) {
		// The application context is kept, so the long-lived instance holds no Activity.
		mContext = context.getApplicationContext();
		mProviceMap = new HashMap<String, String>();
		mCityMap = new HashMap<String, String>();
		// The copy runs before the database is opened, so getDB opens the copied file.
		copyDBFiles(mContext);
		getDB();
	}
	
	public static NetWorkProvider getInstance(Context context) {
		// The context is used only on the first call; later calls return the same instance
		// whatever context they pass.
		if (sProvider == null) {
			sProvider = new NetWorkProvider(context);
		}
		return sProvider;
	}
    
	private SQLiteDatabase getDB() {
		File file = mContext.getFileStreamPath(Utils.DATABASE_NAME);
		LogUtil.d("xxxx = " + file.getPath());
		// The database is opened once; later calls return the same handle.
		if (mDb == null) {
			mDb = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		return mDb;
	}

    public synchronized ArrayList<Map<String, String>> queryprovices() {
    	ArrayList<Map<String, String>> proviceList = new ArrayList<Map<String, String>>();
		if (mDb != null) {
			Cursor cursor = mDb.query(Utils.CityList.PROVICES_TABLE, null, null, null, null, null, null);
			try {
				// With no rows moveToFirst fails and isAfterLast is true, so the loop is skipped
				// and the list stays empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Map<String, String> map = new HashMap<String, String>();
					// Column positions 1 to 4 match the index constants in
					// Utils.CityList.Provices.
					map.put(Utils.CityList.City.PROVICEID, cursor.getString(1));
					map.put(Utils.CityList.City.HANZI, cursor.getString(2));
					map.put(Utils.CityList.City.PINYIN, cursor.getString(3));
					map.put(Utils.CityList.City.SHORTPINYIN, cursor.getString(4));
					proviceList.add(map);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				LogUtil.e(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return proviceList;
	}
	
	public synchronized ArrayList<Map<String, String>> queryCityByProviceId(String proviceId) {
		// Unlike queryprovices, a missing database gives null rather than an empty list.
		if (mDb == null) {
			return null;
		}
		ArrayList<Map<String, String>> cityList = new ArrayList<Map<String, String>>();
		StringBuilder sb = new StringBuilder();
		// The province id is bound as a selection argument, giving the clause "proviceid=?" with
		// proviceId filled in.
		sb.append(Utils.CityList.City.PROVICEID).append("=").append("?");
		String[] selectionArgs = {proviceId};
		Cursor cursor = mDb.query(Utils.CityList.CITYS_TABLE, null, sb.toString(), selectionArgs, null, null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Map<String, String> map = new HashMap<String, String>();
				// The province id comes from column 6 and the names from columns 2 to 4, as in
				// Utils.CityList.Citys.
				map.put(Utils.CityList.City.PROVICEID, cursor.getString(6));
				map.put(Utils.CityList.City.HANZI, cursor.getString(2));
				map.put(Utils.CityList.City.PINYIN, cursor.getString(3));
				map.put(Utils.CityList.City.SHORTPINYIN, cursor.getString(4));
				cityList.add(map);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cityList;
	}
    
	public void deleteNetworks() {
		if (mDb != null) {
			LogUtil.d("deleteNetworks !");
			// Clears networks and citys; provinces stay, since their names and ids are read next.
			mDb.delete(Utils.NetworkList.NETWORKS_TABLE, null, null);
			mDb.delete(Utils.CityList.CITYS_TABLE, null, null);
			String[] column = { Utils.CityList.City.HANZI, Utils.CityList.City.PROVICEID };
			Cursor cursor = mDb.query(Utils.CityList.PROVICES_TABLE, column, null, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Column 0 is the hanzi name and column 1 the id, in the order of the column
					// array.
					mProviceMap.put(cursor.getString(0), cursor.getString(1));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
	}
    
	public synchronized void deleteCitys() {
		if (mDb != null) {
			mDb.delete(Utils.CityList.CITYS_TABLE, null, null);
		}
	}

	/**
	 * Needs deleteNetworks to have run first, since the province id is looked up by the row's
	 * province name in mProviceMap.
	 */
	public void insertRowOfXMLToDB(NetWork network) {
		if (mDb != null) {
			String city = network.getCity();
			// Example: pinyin "beijing", short pinyin "bj" and province id "1" give
			// "beijing-bj-1", which insertCitiesToDB splits back on "-".
			String cityInfo = network.getLong_pin() + "-" + network.getShort_pin() + "-"
					+ mProviceMap.get(network.getProvice());
			mCityMap.put(city, cityInfo);
			ContentValues values = new ContentValues();
			values.put(Utils.NetworkList.Networks.POI_NAME, network.getName());
			values.put(Utils.NetworkList.Networks.PROVICE, network.getProvice());
			values.put(Utils.NetworkList.Networks.CITY, network.getCity());
			// Town is stored as the literal text "empty" for every row.
			values.put(Utils.NetworkList.Networks.TOWN, "empty");
			values.put(Utils.NetworkList.Networks.POI_ADDRESS, network.getAddr());
			values.put(Utils.NetworkList.Networks.PHONE, network.getNum());
			mDb.insert(Utils.NetworkList.NETWORKS_TABLE, null, values);
		}
	}
    
	/**
	 * Writes one citys row per mCityMap entry without a transaction; mCityMap itself is left as it
	 * is.
	 */
	public void insertCitiesToDB() {
		if (mDb != null) {
			LogUtil.d("insertCitiesToDB !");
			ContentValues values = new ContentValues();
			for (Map.Entry<String, String> entry : mCityMap.entrySet()) {
				String city = entry.getKey();
				String info = entry.getValue();
				// infos[0] is the pinyin, infos[1] the short pinyin and infos[2] the province id,
				// in the order insertRowOfXMLToDB joined them.
				String[] infos = info.split("-");
				values.put(Utils.CityList.City.HANZI, city);
				values.put(Utils.CityList.City.PINYIN, infos[0]);
				values.put(Utils.CityList.City.SHORTPINYIN, infos[1]);
				values.put(Utils.CityList.City.PROVICEID, infos[2]);
				mDb.insert(Utils.CityList.CITYS_TABLE, null, values);
				// One ContentValues is reused, so it is cleared after each insert before the next
				// row is filled.
				values.clear();
			}
		}
	}

	public synchronized void insertCitiesToDB(List<ICityInfo> list) {
		if (mDb == null) {
			return;
		}
		ContentValues values = new ContentValues();
		try {
			// All rows go in one transaction, so a failure rolls back every insert from this list.
			mDb.beginTransaction();
			for (ICityInfo city : list) {
				values.put(Utils.CityList.City.HANZI, city.getName());
				values.put(Utils.CityList.City.PINYIN, city.getPinYin());
				values.put(Utils.CityList.City.SHORTPINYIN, city.getShortPinYin());
				values.put(Utils.CityList.City.PROVICEID, city.getPid());
				mDb.insert(Utils.CityList.CITYS_TABLE, null, values);
				values.clear();
			}
			// Reached only when every insert ran without throwing; endTransaction then commits,
			// and otherwise rolls back.
			mDb.setTransactionSuccessful();
			LogUtil.d("insert city infos to db successful!");
		} catch (Exception e) {
			LogUtil.d("insert city infos to db fail!");
			e.printStackTrace();
		} finally {
			mDb.endTransaction();
		}
	}
	
    public int getVersion() {
    	// Stays 0 when there is no database or no "version" row.
    	int version = 0;
    	if (mDb != null) {
    		LogUtil.d("get version");
    		Cursor cursor = mDb.query(Utils.CityList.VERSION_TABLE, new String[] { "version_value" },
    				"version_key = ?", new String[]{ "version" }, null, null, null);
    		if (cursor != null) {
    			if (cursor.moveToFirst()) {
    				version = cursor.getInt(0);
    				LogUtil.d("db version=" + version);
    			}
    			cursor.close();
    		}
    	}
    	return version;
    }
    
    public void updateVersion(int value) {
    	if (mDb != null) {
    		LogUtil.d("update version");
    		ContentValues values = new ContentValues();
    		values.put("version_value", value);
    		// Only updates an existing "version" row; if none exists nothing is written.
    		mDb.update(Utils.CityList.VERSION_TABLE, values, "version_key = ?", new String[] { "version" });
        }
    }
	
	public String getDataTime() {
		// Stays empty when there is no database or no "time" row.
		String time = "";
		if (mDb != null) {
			LogUtil.d("get time");
			Cursor cursor = mDb.query(Utils.NetworkList.DATA_TIME_TABLE,
					new String[] { Utils.NetworkList.DATA_TIME.DATA_VALUE },
					Utils.NetworkList.DATA_TIME.DATA_KEY + " = ?", new String[] { "time" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					time = cursor.getString(0);
				}
				cursor.close();
			}
		}
		return time;
	}
	
	public void updateDataTime(String value) {
		if (mDb != null) {
			LogUtil.d("update time");
			ContentValues values = new ContentValues();
			values.put(Utils.NetworkList.DATA_TIME.DATA_VALUE, value);
			// As in updateVersion, a missing "time" row is not created.
			mDb.update(Utils.NetworkList.DATA_TIME_TABLE, values, Utils.NetworkList.DATA_TIME.DATA_KEY
					+ " = ?", new String[] { "time" });
		}
	}

	private synchronized void copyDBFiles(Context context) {
		File file = new File("/data/data/" + context.getPackageName() + "/files", Utils.DATABASE_NAME);
		SharedPreferences file_pref = mContext.getSharedPreferences(Utils.APP_PREF, Context.MODE_PRIVATE );
		boolean haveCopyedDB = file_pref.getBoolean(Utils.HAVE_COPYED_DB, false);
		LogUtil.d("haveCopyedb=" + haveCopyedDB);
		// Copies when the file is missing or the preference flag is unset, so a file present
		// without the flag is overwritten.
		if(!file.exists() || (file.exists() && !haveCopyedDB) ){
			FileOutputStream output = null;
			InputStream input = null;
			try {
				LogUtil.d("file " + Utils.DATABASE_NAME + " exists!!!");
				// openFileOutput in private mode truncates any existing file before the copy.
				output = mContext.openFileOutput(Utils.DATABASE_NAME, Context.MODE_PRIVATE);
				input = mContext.getResources().openRawResource(ResourceUtil.getRawId("city"));
				// Copies in 10 KB chunks until read returns no more bytes.
				byte[] bytes = new byte[10240];
				int read = -1;
				while ((read = input.read(bytes)) > 0) {
					output.write(bytes, 0, read);
				}
				SharedPreferences.Editor editor = file_pref.edit();
				// The flag is set only after the whole copy succeeds; after an IOException it
				// stays false and the next construction copies again.
				editor.putBoolean(Utils.HAVE_COPYED_DB, true);
				editor.commit();
				LogUtil.d("copy " + Utils.DATABASE_NAME + " successful!!!");
			} catch (FileNotFoundException e) {
				LogUtil.e("FileNotFoundException e");
			} catch (IOException e) {
				LogUtil.e("IOException e");
			} finally {
				try {
					if (input != null) {
						input.close();
					}
					if (output != null) {
						output.close();
					}
				} catch (IOException e2) {
				}
			}	
		}
	}
}
