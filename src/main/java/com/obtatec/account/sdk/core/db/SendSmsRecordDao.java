package com.obtatec.account.sdk.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import java.util.Calendar;

/**
 * Counts the registration SMS sent today, one row per SMS.
 */
public class SendSmsRecordDao {

    private SQLiteDatabase getDb() {
        return DatabaseHelper.getInstance(GNAccountSDKApplication.getInstance().getContext()).getWritableDatabase();
    }

    public int getSendSmsCountToday() {
        // Counts rows from local midnight in the device time zone onward; at 15:00 that means
        // every row since 00:00 today.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Cursor cursor = getDb().rawQuery("select count(*) from " + DatabaseHelper.SEND_SMS_TABLE + " where time >= ?",
                new String[] { String.valueOf(today.getTimeInMillis()) });
        try {
            // count(*) always yields exactly one row, so this move cannot fail.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    public void RecordOnce() {
        // Rows are never deleted here, so the table grows by one per SMS.
        getDb().execSQL("insert into " + DatabaseHelper.SEND_SMS_TABLE + " (time) values (?)",
                new Object[] { System.currentTimeMillis() });
    }
}
