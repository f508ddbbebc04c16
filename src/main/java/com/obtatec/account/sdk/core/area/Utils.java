/*
 * Names the tables, columns and column positions of the city database and the preference keys that
 * mark it as copied. NetWorkProvider and the list activities build their queries and row maps from
 * these values, so each index constant must match the column order of its table.
 */
package com.obtatec.account.sdk.core.area;

/**
 * Some constant tables in database
 */
public class Utils {
	public static final String URL = "/data/data/com.obtatec.customerhelper/files";
	/**
	 * Preference file and key that copyDBFiles uses to record a finished copy of the database.
	 */
	public static final String APP_PREF = "customer_helper_pref";
	public static final String HAVE_COPYED_DB = "have_copyed_db";
	/**
	 * File name of the database in the app's files directory, used both as the copy target and as
	 * the open path.
	 */
	public static final String DATABASE_NAME = "city.db";
	
	public static final class CityList {
    	public static final String VERSION_TABLE = "version";
    	public static final String PROVICES_TABLE = "provices";
    	public static final String CITYS_TABLE = "citys";
    	public static final String HOTCITYS_TABLE = "hotcitys";

        /**
         * Column names shared by the provinces and citys tables; the adapter and activities also
         * use them as the map keys of each row.
         */
        public static class City {
        	public static final String _ID = "_id";
        	public static final String ID = "id";
        	public static final String HANZI = "hanzi";
        	public static final String PINYIN = "pinyin";
        	public static final String SHORTPINYIN = "shortpinyin";
    		public static final String STATUS = "status";
    		public static final String PROVICEID = "proviceid";
        }

        /**
         * Positions queryprovices reads by: proviceid at 1, hanzi at 2, pinyin at 3 and short
         * pinyin at 4.
         */
        public static final class Provices extends City {
        	public static final int ID_INDEX = 0;
        	public static final int PROVICEID_INDEX = 1;
    		public static final int HANZI_INDEX = 2;
    		public static final int PINYIN_INDEX = 3;
    		public static final int SHORTPINYIN_INDEX = 4;
		}
        
        /**
         * Map keys for search result rows; both activities read the city name from CITYSHANZI.
         */
        public static final class ProvicesCitys extends City {
        	public static final String PROVICESHANZI = "proviceshanzi";
        	public static final String PROVICESPINYIN = "provicespinyin";
        	public static final String PROVICESSHORTPINYIN = "provicesshortpinyin";
        	public static final String CITYSHANZI = "cityshanzi";
        	public static final String CITYSPINYIN = "cityspinyin";
        	public static final String CITYSSHORTPINYIN = "citysshortpinyin";
		}

        public static final class ProvicesCity {
        	public static final String PROVICE = "provice";
    		public static final String CITYS = "citys";
        }
        
        /**
         * Positions in the citys table; queryCityByProviceId reads hanzi, pinyin and short pinyin
         * at 2 to 4 and the province id at 6.
         */
        public static final class Citys extends City {
        	public static final int ID_INDEX = 0;
        	public static final int CITYID_INDEX = 1;
    		public static final int HANZI_INDEX = 2;
    		public static final int PINYIN_INDEX = 3;
    		public static final int SHORTPINYIN_INDEX = 4;
    		public static final int STATUS_INDEX = 5;
    		public static final int PROVICEID_INDEX = 6;
        }
        
        public static final class Hotcitys {
        	public static final int ID_INDEX = 0;
        	public static final int PROVICESID_INDEX = 1;
    		public static final int HANZI_INDEX = 2;
    		public static final String _ID = "_id";
    		public static final String PROVICESID = "proviceid";
    		public static final String HANZI = "hanzi";
		}
    }

	public static final class NetworkList {
		public static final String NETWORKS_TABLE = "networks";
		public static final String DATA_TIME_TABLE = "data_time";

		public static final class DATA_TIME {
			public static final String DATA_KEY = "data_key";
			/**
			 * The value column shares its name, "data_time", with its table.
			 */
			public static final String DATA_VALUE = "data_time";
		}
		
		/**
		 * Columns insertRowOfXMLToDB fills for each network row, with the index constants giving
		 * their positions from _id at 0 to phone at 6.
		 */
		public static final class Networks {
			public static final String _ID = "_id";
			public static final String POI_NAME = "poi_name";
			public static final String PROVICE = "provice";
			public static final String CITY = "city";
			public static final String TOWN = "town";
			public static final String POI_ADDRESS = "poi_address";
			public static final String PHONE = "phone";

			public static final int ID_INDEX = 0;
			public static final int POI_NAME_INDEX = 1;
			public static final int PROVICE_INDEX = 2;
			public static final int CITY_INDEX = 3;
			public static final int TOWN_INDEX = 4;
			public static final int POI_ADDRESS_INDEX = 5;
			public static final int PHONE_INDEX = 6;
		}
	}
}
