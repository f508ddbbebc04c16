/*
 * Activity-specific EventDataManager. It tells the base class how to turn rows into
 * ActivityRecord, how to record the read position and which rows to query. The newest row gets
 * special handling: when its duration is 0 it is left out of queries.
 */
package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.util.CursorUtils;

import java.util.HashMap;

public class ActivityTable extends EventDataManager {

    public ActivityTable(boolean isCriticalTable) {
        super("activity", isCriticalTable);
    }

    @Override
    protected EventRecord toRecord(Cursor cursor) {
        return ActivityRecord.fromCursor(cursor);
    }

    @Override
    protected void putIndex(HashMap<String, String> indexes, long position) {
        Cursor cursor = null;
        try {
            cursor = CursorUtils.getLastRecord("activity");
            long columnValue = CursorUtils.getLong(cursor, "_id");
            // If the newest row's _id equals position, the stored index is position - 1. For
            // example, position 10 with a last _id of 10 stores "9", while position 10 with a last
            // _id of 12 stores "10". An AgentException or any other failure also falls back to
            // position.
            if (columnValue == position) {
                indexes.put("activity", (columnValue - 1) + "");
                return;
            }
        } catch (AgentException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        indexes.put("activity", position + "");
    }

    @Override
    protected int queryMaxCount() {
        return PreferenceOperator.getInstance().getKeyPosition("activity");
    }


    /**
     * 最新一条记录的duration为0时,只查询该记录之前的数据,否则查询全部
     */
    @Override
    protected Cursor queryCursor() {
        Cursor cursor = null;
        try {
            cursor = CursorUtils.getLastRecord("activity");
            String durationString = "duration";
            // A zero duration on the newest row limits the query to rows before its _id. An
            // AgentException yields null. The finally block closes the cursor only after its
            // values have been read.
            if (CursorUtils.getInt(cursor, durationString) == 0) {
                return queryBefore(CursorUtils.getLong(cursor, "_id"));
            }
            return queryAll();
        } catch (AgentException e) {
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return null;
    }


}
