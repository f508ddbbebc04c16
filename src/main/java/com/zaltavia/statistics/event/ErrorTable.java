package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.storage.policy.RecordAction;
import com.zaltavia.statistics.storage.policy.RecordPolicy;

/**
 * error_report表:同一错误(short_hash_code相同)只累加repeat
 */
class ErrorTable extends EventTable {

    ErrorTable(SQLiteDatabase db) {
        super("error_report", db);
    }

    @Override
    protected RecordAction resolveInsertMode(Context context, long count, ContentValues values) {
        return RecordPolicy.getUpdateAction(context, count, values);
    }

    /**
     * When the policy refuses a new row, the row with the same short_hash_code is updated instead,
     * so values must carry short_hash_code.
     */
    @Override
    protected long insertNotAllowed(ContentValues values) {
        return update(values, "short_hash_code = ?", new String[] {values.getAsString("short_hash_code")});
    }
}
