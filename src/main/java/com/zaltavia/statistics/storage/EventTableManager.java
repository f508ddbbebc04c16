package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.manager.PreferenceOperator;

import java.util.HashMap;

/**
 * app_event与error_report表的读取:全部记录都上传
 */
public class EventTableManager extends EventDataManager {

    public EventTableManager(String tableName) {
        super(tableName, true);
    }

    @Override
    protected EventRecord toRecord(Cursor cursor) {
        // Only error_report maps to ErrorRecord; any other table name is read as AppEventRecord.
        if ("error_report".equals(getTableName())) {
            return ErrorRecord.fromCursor(cursor);
        }
        return AppEventRecord.fromCursor(cursor);
    }

    @Override
    protected void putIndex(HashMap<String, String> indexMap, long index) {
        // Stored as a decimal string; a later call for the same table overwrites it.
        indexMap.put(getTableName(), index + "");
    }

    @Override
    protected int queryMaxCount() {
        return PreferenceOperator.getInstance().getKeyPosition(getTableName());
    }

    @Override
    protected Cursor queryCursor() {
        return queryAll();
    }
}
