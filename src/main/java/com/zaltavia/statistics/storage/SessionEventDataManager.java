/*
 * Supplies session rows to EventDataManager. Rows are read as SessionRecord, the priority comes
 * from the preference key position for "session", and the last included _id is stored in the index
 * map under "session". queryCursor checks the newest session row to decide whether to send every
 * row or only the rows older than it.
 */
package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.util.HashMap;

public class SessionEventDataManager extends EventDataManager {

    public SessionEventDataManager() {
        super("session", true);
    }

    @Override
    protected EventRecord toRecord(Cursor cursor) {
        return SessionRecord.fromCursor(cursor);
    }

    @Override
    protected void putIndex(HashMap<String, String> hashMap, long index) {
        // The id is stored as its decimal string, e.g. 42 becomes "42".
        hashMap.put("session", index + "");
    }

    @Override
    protected int queryMaxCount() {
        return PreferenceOperator.getInstance().getKeyPosition("session");
    }

    @Override
    protected Cursor queryCursor() {
        Cursor cursor = null;
        try {
            // This cursor only inspects the newest row and is closed in finally; the returned
            // cursor comes from a separate query.
            cursor = CursorUtils.getLastRecord("session");
            int duration = CursorUtils.getInt(cursor, "duration");

            // last session has duration 0 and has not been uploaded: take all rows
            int prevSession = 0;
            try {
                prevSession = CursorUtils.getInt(cursor, "has_uploaded");
            } catch (Exception e) {
                // keep 0 when the column can't be read
            }
            if (duration == 0 && prevSession == 0) {
                return queryAll();
            } else {
                // Otherwise the newest row is left out by selecting only ids below its _id.
                long id = CursorUtils.getLong(cursor, "_id");
                return queryBefore(id);
            }
        } catch (AgentException e) {
            LogUtils.debug("session", LogUtils.getMethodTrace("getEventCursor") + e.toString());
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        // Reached after an AgentException; appendCursorRecords then passes the null cursor to
        // CursorUtils.isEmpty.
        return null;
    }

}
