/*
 * Backs the "activity" table with an insert that keeps one updatable row. When the record policy
 * answers NOT_ALLOWED, TableOperator calls insert here, which overwrites the last stored row
 * instead of adding a new one, and only inserts when the table is empty.
 */
package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.storage.policy.RecordAction;
import com.zaltavia.statistics.storage.policy.RecordPolicy;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.LogUtils;

public class ActivityTable extends TableOperator {

    protected ActivityTable(SQLiteDatabase writeDb, SQLiteDatabase readDb) {
        super("activity", writeDb, readDb);
    }

    @Override
    protected long insert(ContentValues values) {

        Cursor c = null;
        try {
            // An empty table is reported by AgentException from these CursorUtils calls, which
            // sends control to the insertRow fallback; the cursor is closed in finally either way.
            c = CursorUtils.getLastRecord("activity");
            long id = CursorUtils.getLong(c, "_id");
            final String whereClause = "_id = ?";
            // The row is changed through update rather than insertRow, so the cached row count
            // stays the same.
            update(values, whereClause, new String[] { "" + id });
            return id;
        } catch (AgentException e) {
            LogUtils.debug("ActivityTableOperator", LogUtils.getMethodTrace("handleNotAllowedInsert") + " has no record ");
            return insertRow(null, values);
        } finally {
            CursorUtils.closeCursor(c);
        }
    }

    @Override
    protected RecordAction resolveInsertMode(Context context, long count, ContentValues values) {
        return RecordPolicy.getActionIfAllowed(context, count, values);
    }
}
