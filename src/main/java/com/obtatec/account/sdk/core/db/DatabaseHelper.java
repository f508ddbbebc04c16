package com.obtatec.account.sdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The account database: host (accounts on this device), sns (bound social accounts), player
 * (a user's player in each app) and the record of registration SMS sent.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "gn_account.db";
    /**
     * Raising this calls onUpgrade, which runs no SQL, so any table change must also be written
     * there.
     */
    private static final int DB_VERSION = 1;
    private static final String HOST_TABLE = "host";
    private static final String SNS_TABLE = "sns";
    private static final String PLAYER_TABLE = "player";
    static final String SEND_SMS_TABLE = "send_sms";
    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create a single helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            // Keeps only the application context, so the singleton does not hold an activity
            // alive.
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public static String getAccountHostInfoTableName() {
        return HOST_TABLE;
    }

    public static String getSnsInfoTableName() {
        return SNS_TABLE;
    }

    public static String getPlayerInfoTableName() {
        return PLAYER_TABLE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table has a primary key or unique constraint, so duplicate rows stay unless callers
        // delete first.
        db.execSQL("create table " + HOST_TABLE + " (u text, tn text, host integer, na text, sty integer, ptr text,"
                + " ul integer, pk text, fl integer, e text, p text)");
        db.execSQL("create table " + SNS_TABLE + " (u text, type integer, gd integer, na text, ptr text, sid text, lt text)");
        db.execSQL("create table " + PLAYER_TABLE + " (u text, app_id text, pid text, na text, version integer)");
        // time holds epoch milliseconds, as written by SendSmsRecordDao.
        db.execSQL("create table " + SEND_SMS_TABLE + " (time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
