/*
 * Creates and opens the download.db SQLite file that holds the downloadDB table used by
 * DownloadDao. Any version change drops the table and recreates it empty.
 */
package com.obtatec.gameservice.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number runs onUpgrade on existing installs, and that deletes every stored
     * download record.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "download.db";


    /**
     * DOWNLOAD_ID is the TEXT primary key, so DownloadDao.replace overwrites a row that has the
     * same id instead of adding another.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE IF NOT EXISTS \"downloadDB\" " +
            "(\"DOWNLOAD_ID\" TEXT PRIMARY KEY NOT NULL ," +
            "\"TOOL_SIZE\" INTEGER," +
            "\"COMPLETED_SIZE\" INTEGER," +
            "\"URL\" TEXT," +
            "\"SAVE_DIR_PATH\" TEXT," +
            "\"FILE_NAME\" TEXT," +
            "\"DOWNLOAD_STATUS\" INTEGER" +
                ");";



    public DownloadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        System.out.println("MySQLiteHelper downloadDB");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
        System.out.println("onCreate downloadDB");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DownloadDbHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Dropping the table before onCreate means no data carries over from the old schema.
        db.execSQL("DROP TABLE IF EXISTS downloadDB");
        onCreate(db);
    }

}
