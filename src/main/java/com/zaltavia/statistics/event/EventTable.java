package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.storage.policy.RecordAction;
import com.zaltavia.statistics.storage.policy.RecordPolicy;

/**
 * session与app_event表:超过上限时删除最旧的记录
 */
class EventTable extends TableOperator {

    EventTable(String tableName, SQLiteDatabase db) {
        super(tableName, db, db);
    }

    @Override
    protected long insert(ContentValues values) {
        return insertRow(null, values);
    }

    /**
     * session and app_event use the default policy; ErrorTable overrides this with the update
     * policy.
     */
    @Override
    protected RecordAction resolveInsertMode(Context context, long count, ContentValues values) {
        return RecordPolicy.getDefaultAction(context, count, values);
    }
}
