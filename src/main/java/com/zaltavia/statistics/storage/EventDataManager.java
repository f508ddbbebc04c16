/*
 * Reads one table's stored event rows and feeds them into an EventPackage until the space budget
 * runs out. Subclasses supply the query (queryCursor), the conversion from row to record
 * (toRecord), the priority source (queryMaxCount) and how the last included row id is recorded
 * (putIndex). appendCursorRecords sets remainingSize and walks the cursor through writeCursor,
 * which shrinks remainingSize and grows totalAddLength for each record. It then hands
 * lastRecordIndex to putIndex for the caller's map.
 */
package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.exception.DataException;
import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.util.HashMap;

/**
 * get data from database and put into byte array.
 *
 */
public abstract class EventDataManager implements EventSource {
    private String tableName;
    /**
     * Running total of bytes added; appendCursorRecords does not reset it between calls.
     */
    private int totalAddLength = 0;
    private int remainingSize = 0;
    private long lastRecordIndex = -1;
    private int maxCount = 0;
    private boolean enabled = true;

    protected EventDataManager(String tableName, boolean enabled) {
        this.tableName = tableName;
        // queryMaxCount runs inside the superclass constructor, before subclass field
        // initializers, so overrides must not rely on subclass fields.
        maxCount = queryMaxCount();
        this.enabled = enabled;
    }

    private int writeRecord(EventRecord record, EventPackage p) throws DataException {
        int result = p.appendRecord(record, remainingSize);
        return result;
    }

    private void writeCursor(Cursor cursor, EventPackage p) {
        // Only non-empty cursors reach here, so the do-while can read the first row before
        // checking moveToNext.
        cursor.moveToFirst();
        do {
            try {
                EventRecord record = toRecord(cursor);
                int length = writeRecord(record, p);
                remainingSize -= length;
                totalAddLength += length;
                // lastRecordIndex advances only after a record was appended, so it names the
                // newest row included.
                lastRecordIndex = CursorUtils.getLong(cursor, "_id");
            } catch (DataException e) {
                LogUtils.debug(tableName + "EventDataManager", LogUtils.getMethodTrace("putMaxSizeData") + e.getMessage());
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
    }

    // maxCount - 1, or 3 when that is negative
    private int computePriority() {
        // Example: maxCount 5 gives 4, and maxCount 0 gives -1, which becomes 3.
        int result = maxCount - 1;
        if (result < 0)
            result = 3;
        return result;
    }

    @Override
    public int getPriority() {
        return computePriority();
    }

    @Override
    public int appendCursorRecords(EventPackage pack, int size, HashMap<String, String> indexMap) {
        if (!enabled) {
            return 0;
        }
        // A non-positive budget returns at once without querying.
        if (size <= 0) {
            return 0;
        }
        remainingSize = size;
        Cursor cursor = null;
        try {
            cursor = queryCursor();
            if (CursorUtils.isEmpty(cursor)) {
                return 0;
            }
            writeCursor(cursor, pack);
            // putIndex runs even when no row fit; it then passes lastRecordIndex as left by
            // earlier calls, or -1.
            putIndex(indexMap, lastRecordIndex);
            LogUtils.debug(tableName, LogUtils.getMethodTrace("addEventData") + " mTotalAddLength = " + totalAddLength + " mLastRecordIndex = " + lastRecordIndex);
            return totalAddLength;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return 0;
    }

    protected Cursor queryBefore(long index) {
        // Selects rows whose _id is strictly below index, so the row with that id is excluded.
        String selection = "_id" + " < " + index;
        return Database.getInstance().query(tableName,
                null, selection, null, null,
                null, null);
    }

    protected abstract EventRecord toRecord(Cursor cursor);

    protected abstract void putIndex(HashMap<String, String> indexMap, long index);

    @Override
    public String getTableName() {
        return tableName;
    }

    protected abstract int queryMaxCount();

    protected abstract Cursor queryCursor();

    public int getMaxCount() {
        return maxCount;
    }

    protected Cursor queryAll() {
        return Database.getInstance().query(tableName,
                null, null,
                null, null,
                null, null);
    }

}
