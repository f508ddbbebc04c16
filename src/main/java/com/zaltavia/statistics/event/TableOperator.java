/*
 * Wraps one SQLite table with a cached row count and a policy-driven insert. insertRecord asks the
 * subclass's resolveInsertMode for a RecordAction based on the current count. It then inserts
 * normally, deletes a row first, hands off to the subclass insert, or returns -1. The count starts
 * at -1, is loaded by a count(*) query, and is kept in step by insertRow and delete, which report
 * each change to an optional EventListener.
 */
package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.manager.listener.EventListener;
import com.zaltavia.statistics.storage.policy.RecordAction;
import com.zaltavia.statistics.util.CursorUtils;

public abstract class TableOperator {
    private String tableName;
    private SQLiteDatabase writeDb;
    private SQLiteDatabase readDb;
    private EventListener listener;
    /**
     * -1 means not yet counted; getCount replaces it with the queried value on first use.
     */
    private long recordCount = -1;
    private final Object lock = new Object();

    protected TableOperator(String tableName, SQLiteDatabase writeDb, SQLiteDatabase readDb) {
        this.tableName = tableName;
        this.writeDb = writeDb;
        this.readDb = readDb;
        recordCount = getCount();
    }

    /**
     * count current table
     */
    private int countRows() {
        Cursor cursor = readDb.rawQuery("select count(*) from " + tableName, null);
        try {
            // A null or empty cursor, or an error while reading it, yields 0 rows.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return 0;
    }

    private long insertDeletingOldest(String nullColumnHack, ContentValues values) {
        try {
            // The delete and the insert run in one transaction, which is committed when neither
            // throws; writeDb.insert reports failure as -1 rather than throwing. The cached count
            // is not changed here.
            writeDb.beginTransaction();
            deleteOldest();
            final long rowId = writeDb.insert(tableName, nullColumnHack, values);
            writeDb.setTransactionSuccessful();
            return rowId;
        } finally {
            writeDb.endTransaction();
        }
    }

    private void adjustCount(int delta) {
        // This subtracts, because delta is the number of rows deleted: deleting 3 rows turns a
        // count of 10 into 7.
        recordCount -= delta;
        notifyRemoved();
    }

    private void deleteOldest() {
        Cursor cur = null;
        try {
            // There is no ORDER BY, so the row removed is whichever one SQLite returns first.
            String sql = " select _id from " + tableName + " LIMIT 1";
            cur = writeDb.rawQuery(sql, null);
            if (cur != null && cur.moveToFirst()) {
                String key = CursorUtils.getString(cur, "_id");
                writeDb.delete(tableName, "_id = ?", new String[] { key });
            }
        } finally {
            CursorUtils.closeCursor(cur);
        }
    }

    private void notifyAdded() {
        if (listener != null) {
            listener.onCountIncreased(recordCount);
        }
    }

    private void notifyRemoved() {
        if (listener != null) {
            listener.onCountDecreased(recordCount);
        }
    }

    protected int update(ContentValues values, String whereClause, String[] whereArgs) {
        return writeDb.update(tableName, values, whereClause, whereArgs);
    }

    protected int delete(String whereClause, String[] whereArgs) {
        synchronized (lock) {
            int deleteCount = writeDb.delete(tableName, whereClause, whereArgs);
            adjustCount(deleteCount);
            return deleteCount;
        }
    }

    protected long getCount() {
        synchronized (lock) {
            if (recordCount == -1) {
                recordCount = countRows();
            }
            return recordCount;
        }
    }

    protected abstract long insert(ContentValues values);

    protected long insertRecord(Context context, String nullColumnHack, ContentValues values) {
        synchronized (lock) {
            // The policy sees the count from before this insert, and holding lock keeps that count
            // from changing until the chosen action finishes.
            RecordAction action = resolveInsertMode(context, getCount(), values);
            long rst = -1;
            switch (action) {
            case INSERT_NORAMAL:
                rst = insertRow(nullColumnHack, values);
                break;
            case DELETE_OLDEST:
                rst = insertDeletingOldest(nullColumnHack, values);
                break;
            case NOT_ALLOWED:
                // This is a subclass hook; ActivityTable uses it to update its last row rather
                // than add one.
                rst = insert(values);
                break;
            case UPDATE_OLD_RECORD:
                rst = insertNotAllowed(values);
                break;
            }
            return rst;
        }
    }

    protected long insertRow(String nullColumnHack, ContentValues values) {
        synchronized (lock) {
            long rowId = -1;
            try {
                // insertOrThrow turns a failed insert into an exception, so the count is raised
                // only after a row exists; any throwable is printed and -1 is returned.
                rowId = writeDb.insertOrThrow(tableName, nullColumnHack, values);
                addCount(1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return rowId;
        }
    }

    protected abstract RecordAction resolveInsertMode(Context context, long count, ContentValues values);

    protected void addCount(int delta) {
        recordCount += delta;
        notifyAdded();
    }

    protected void setListener(EventListener listener) {
        this.listener = listener;
    }

    protected long insertNotAllowed(ContentValues values) {
        return -1;
    }
}
