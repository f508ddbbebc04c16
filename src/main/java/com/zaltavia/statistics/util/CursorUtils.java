package com.zaltavia.statistics.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.exception.AgentException;

public class CursorUtils {

    /**
     * @return 表中最新的一条记录,游标已指向该行
     * @throws AgentException 表中没有记录
     */
    public static Cursor getLastRecord(String table) throws AgentException {
        // Latest means highest _id; the caller must close the returned cursor.
        Cursor cursor = Database.getInstance().query(table, null, null, null, null, null, "_id DESC LIMIT 1");
        // A null or empty cursor is closed before throwing.
        if (isEmpty(cursor)) {
            closeCursor(cursor);
            throw new AgentException("no record in " + table);
        }
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * 查询其他应用的ContentProvider,游标已指向第一行
     */
    public static Cursor query(String uri, Context context) {
        // The caller must close the cursor; with no rows, moveToFirst leaves it without a current
        // row.
        Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    public static String getString(Cursor cursor, String column) {
        // Throws IllegalArgumentException if the column is missing.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static boolean isEmpty(Cursor cursor) {
        return cursor == null || cursor.getCount() == 0;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void updateById(String table, long id, ContentValues values) {
        // Goes through Database.update, so no table operator is involved.
        Database.getInstance().update(table, values, "_id = ?", new String[] {String.valueOf(id)});
    }
}
