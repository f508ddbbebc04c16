/*
 * Decides how a new record should be stored, based on the current row count and the agent
 * configuration from ConfigManager. getActionIfAllowed first checks the block flag and otherwise
 * compares the count with the configured maximum. getUpdateAction first tries to turn the insert
 * into a repeat-count update of an existing error_report row with the same short hash, and only
 * then compares the count with the repeat maximum. The fallback and default entry points skip the
 * block check.
 */
package com.zaltavia.statistics.storage.policy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.cache.AgentConfig;
import com.zaltavia.statistics.cache.ConfigManager;
import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.util.CursorUtils;

public class RecordPolicy {

    public static boolean isBlocked(Context context) {
        return getConfig(context).isBlocked();
    }

    public static RecordAction getActionIfAllowed(Context context, long totalCount, ContentValues values) {
        if (!isAllowed(context)) {
            return RecordAction.NOT_ALLOWED;
        }

        return resolveAction(context, totalCount, values);
    }

    /**
     * Looks up error_report by the short_hash_code in values. When a row exists, it rewrites the
     * caller's values in place so they hold only repeat (the stored count plus one, e.g. 3 becomes
     * 4) and the hash, ready to be applied as an update. Returns false and leaves values untouched
     * when no row matches.
     */
    private static boolean bumpRepeatCount(Context context, ContentValues values) {
        String hashCode = values.getAsString("short_hash_code");
        Database database = Database.getInstance();
        String whereClause = "short_hash_code = ?";
        String[] whereArgs = new String[] {hashCode};

        Cursor cursor = null;
        try {
            cursor = database.query("error_report", null, whereClause, whereArgs, null, null, null);
            if (CursorUtils.isEmpty(cursor)) {
                return false;
            }

            cursor.moveToFirst();

            int repeat = cursor.getInt(cursor.getColumnIndex("repeat"));
            values.clear();
            values.put("repeat", repeat + 1);
            values.put("short_hash_code", hashCode);
            return true;
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }

    private static RecordAction resolveAction(Context context, long totalCount, ContentValues values) {
        AgentConfig config = getConfig(context);
        int maxRecords = config.getMaxRecords();
        return chooseAction(totalCount, maxRecords);
    }

    /**
     * A count at or above the limit asks the caller to drop the oldest record first: with a limit
     * of 1000, a count of 1000 gives DELETE_OLDEST and 999 gives INSERT_NORAMAL.
     */
    private static RecordAction chooseAction(long totalCount, int maxRecords) {
        if (totalCount >= maxRecords) {
            return RecordAction.DELETE_OLDEST;
        }

        return RecordAction.INSERT_NORAMAL;
    }

    private static AgentConfig getConfig(Context context) {
        return ConfigManager.getInstance().getConfig();
    }

    public static RecordAction getFallbackAction(Context context, long totalCount, ContentValues values) {
        return resolveAction(context, totalCount, values);
    }

    public static RecordAction getDefaultAction(Context context, long totalCount, ContentValues values) {
        return resolveAction(context, totalCount, values);
    }

    public static RecordAction getUpdateAction(Context context, long totalCount, ContentValues values) {
        if (bumpRepeatCount(context, values)) {
            return RecordAction.UPDATE_OLD_RECORD;
        }

        AgentConfig config = getConfig(context);
        int maxRepeatRecords = config.getMaxRepeatRecords();
        return chooseAction(totalCount, maxRepeatRecords);
    }

    public static boolean isAllowed(Context context) {
        return !isBlocked(context);
    }
}
